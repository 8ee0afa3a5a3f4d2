/*
 * Retrofit endpoints for detection: a POST uploads a list of DetectionData records, and a GET
 * fetches the tremor standard chart for a version number placed into the path.
 */
package com.lanvavik.spoon.api

import com.lanvavik.spoon.model.DetectionData
import com.lanvavik.spoon.model.TremorChart
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DetectionApi {
    /**
     * 上传检测数据
     */
    @POST("integrate/v3_1/feedback/detectionData/upload")
    suspend fun uploadDetectionData(@Body detectionData: List<DetectionData>): BaseResponse<Any>?

    /**
     * 设备检测请求参数
     */
    @GET("integrate/v3/device/tremorStandardData/{version}")
    suspend fun getTremorStandardData(@Path("version") version: Int): BaseResponse<TremorChart>?
}
