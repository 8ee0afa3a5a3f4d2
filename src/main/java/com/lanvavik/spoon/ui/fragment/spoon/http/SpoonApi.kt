/*
 * Declares the HTTP endpoints for the spoon feature: service validity and report status, trend and
 * evaluation reports, tremor baselines and baseline standards, doctor suggestions, device data and
 * its calendar, and medication records. Each method returns an RxJava 1 Observable. Most wrap the
 * server's entity in BaseResponse, while deleteDrugRecord yields TypeStatus instead. Paths are
 * relative, so the base URL and converters come from whatever builds the implementation. Callers
 * build the query maps and JSON bodies and choose their keys, and several methods take nullable
 * maps or return nullable Observables.
 */
package com.lanvavik.spoon.ui.fragment.spoon.http

import com.alibaba.fastjson.JSONObject
import com.lanvavik.spoon.model.Drug
import com.lanvavik.spoon.model.Tremor
import com.lanvavik.spoon.ui.fragment.spoon.entity.BaseLineEntity
import com.lanvavik.spoon.ui.fragment.spoon.entity.PrescriptionEntity
import com.lanvavik.spoon.ui.fragment.spoon.entity.ReportInfo
import com.lanvavik.spoon.ui.fragment.spoon.entity.ReportItemEntity
import com.lanvavik.spoon.ui.fragment.spoon.entity.ReportSummary
import com.lanvavik.spoon.ui.fragment.spoon.entity.ReportsEffectiveness
import com.lanvavik.spoon.ui.fragment.spoon.entity.UserGroup
import com.lanvavik.zero.common.http.entity.BaseResponse
import com.lanvavik.zero.common.http.entity.TypeStatus
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

interface SpoonApi {

    /**
     * 我的服务/根据当前登录用户获取版本号及服务截止日期
     * @param commodityType 商品类别， 0 原有的服务文件接口，1 = 评估之外的服务
     */
    @GET("applets/userpayorderinfo/userService")
    fun getReportsEffectiveness(@Query("commodityType") commodityType: Int): Observable<BaseResponse<ReportsEffectiveness>>

    /**
     * 趋势报告/智能调药/获取震颤图像数据
     * @param reportId 准点报告id
     */
    @GET("applets/report/efficacyReportParamsDiaryDoses")
    fun getDiaryDoses(@Query("reportId") reportId: Int): Observable<BaseResponse<MutableList<PrescriptionEntity>>>

    /**
     * 趋势报告/智能调药/获取历史趋势报告
     * @param queryMap limit 条数
     *                 orderNumber 查询时用
     */
    @GET("applets/report/orderReportParams")
    fun getOrderReportParams(@QueryMap queryMap: Map<String, Any>): Observable<BaseResponse<MutableList<ReportItemEntity>>>

    /**
     * ECT评估报告/单个功能评估
     * 用户初始评估测基线
     */
    @POST("applets/tremorBaseline/tremorBaseline")
    fun saveBaseline(@Body req:JSONObject): Observable<BaseResponse<Any>>

    /**
     * ECT评估报告/单个功能评估
     * 用户基线
     */
    @GET("applets/tremorBaseline/tremorBaselines")
    fun baseLines(): Observable<BaseResponse<List<BaseLineEntity>>>

    /**
     * ECT评估报告/单个功能评估
     * 用户测基线标准值
     */
    @POST("applets/tremorBaselineStandard/tremorBaselineStandard")
    fun postTremorBaselineStandard(@Body req:Map<String, Any>?): Observable<BaseResponse<Any>>

    /**
     * ECT评估报告/单个功能评估
     * 用户基线标准值
     */
    @GET("applets/tremorBaselineStandard/tremorBaselineStandard")
    fun getTremorBaselineStandard(): Observable<BaseResponse<UserGroup>>

    /**
     * ECT评估报告/调药建议/获取评估报告数据
     * @param queryMap limit 条数
     *                 orderNumber 查询时用
     */
    @GET("applets/report/efficacyReportParams")
    fun getEfficacyReportParams(@QueryMap queryMap: Map<String, Any>): Observable<BaseResponse<ReportInfo>>

    /**
     * ECT评估报告/调药建议
     * 调药建议
     */
    @PUT("applets/report/updateDoctorSuggest")
    fun updateDoctorSuggest(@Body req: HashMap<String, Any>): Observable<BaseResponse<Any>>

    /**
     * 趋势报告/震颤图像/获取具有数据的日期：年月维度
     */
    @GET("applets/devices/devicesDatasCalendar/{patientId}")
    fun getDeviceDataCalendarRange(
        @Path("patientId") patientId: String,
        @Query("startedAt") startedAt: Long,
        @Query("endedAt") endedAt: Long,
    ): Observable<BaseResponse<List<Long>>>

    /**
     * 用药状态/获取指定时间范围病人的用药记录列表（勾选后的结果）
     */
    @GET("integrate/v3/snapshot/drugRecords")
    fun getDrugRecords(@QueryMap paramMap: Map<String, Any>?): Observable<BaseResponse<MutableList<Drug>>>?

    /**
     * 提交用药记录（勾选）
     */
    @POST("integrate/v3/snapshot/drugRecord")
    fun postDrugRecord(@Body paramMap: Map<String, Any>?): Observable<BaseResponse<Any>>

    /**
     * 提交用药记录（勾选）
     */
    @PUT("integrate/v3/snapshot/drugRecords/{id}")
    fun updateDrugRecord(@Path("id") id: Long,
                         @Body paramMap: Map<String, Any>?
    ): Observable<BaseResponse<Any>>

    /**速溶匙/获取指定时间范围内的数据（震颤图像等）*/
    @GET("applets/devices/datas")
    fun getDeviceDatas(@QueryMap queryMap: Map<String, Any>?): Observable<BaseResponse<MutableList<Tremor>>>?

    @DELETE("integrate/v3/snapshot/drugRecords/{id}")
    fun deleteDrugRecord(
        @Path("id") id : Long
    ): Observable<TypeStatus>

    /**调药/获取各项目报告状态*/
    @GET("applets/userpayorderinfo/reportService")
    fun getReportSummary(@Query("orderNumber") orderNumber: String): Observable<BaseResponse<ReportSummary>>

    /**趋势图/获取具有数据的日期：月维度*/
    @GET("applets/devices/devicesDatasCalendar/{patientId}")
    fun getDeviceDataCalendar(
        @Path("patientId") patientId: String?,
        @QueryMap queryMap: Map<String, Any?>?
    ): Observable<BaseResponse<List<Long>>>?

}
