/*
 * Retrofit endpoint that fetches the list of OTA release notes for a device category and chId,
 * both sent as query parameters.
 */
package com.lanvavik.spoon.api

import com.lanvavik.spoon.model.DeviceReleaseNotes
import retrofit2.http.GET
import retrofit2.http.Query

interface OtaReleaseApi {

    /**
     * 获取ota列表
     *
     * @param category 选设备的分类id
     */
    @GET("ngs-file/device/otaList")
    suspend fun getOtaList(
        @Query("category") category: Int,
        @Query("chId") chId: String
    ): ArrayList<DeviceReleaseNotes>?
}
