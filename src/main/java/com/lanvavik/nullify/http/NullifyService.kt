/*
 * Declares Retrofit endpoints whose paths are built from ApiPaths and ApiVersionPaths constants.
 * Each path is resolved against the base URL of the Retrofit instance that NullifyServiceHolder
 * uses to create the proxy. Most calls return a Flowable of BaseResp, so callers read code, msg
 * and data from one envelope. @JvmSuppressWildcards on the two Map bodies keeps their JVM type as
 * Map<String, Object> instead of a wildcard type. The HashMap parameters are invariant and get no
 * wildcard.
 */
package com.lanvavik.nullify.http

import com.lanvavik.nullify.entity.AllServicePagination
import com.lanvavik.nullify.entity.Device
import com.lanvavik.nullify.entity.NullifyDeviceStatus
import com.lanvavik.nullify.entity.ProjectService
import com.lanvavik.nullify.entity.ServicesStatistic
import io.reactivex.Flowable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * <pre>
 *     desc: nullify retrofit接口
 * </pre>
 */
interface NullifyService {

    /**
     * Retrofit leaves a null deviceTypes out of the query string.
     */
    @GET("${ApiVersionPaths.INTEGRATE_V3_PATH}device/mime")
    fun getDeviceMime(@Query("deviceTypes") deviceTypes: String?): Flowable<BaseResp<List<Device>>>

    //检查短信验证码
    @POST("${ApiPaths.MESSAGE_CENTER_PATH}sms/check-code")
    @JvmSuppressWildcards
    fun checkSmsCode(@Body body: Map<String, Any>): Flowable<BaseResp<Any>>

    //检查短信验证码(安全)
    @POST("${ApiPaths.MESSAGE_CENTER_PATH}sms/secure-check-code")
    @JvmSuppressWildcards
    fun checkSecureSmsCode(@Body body: Map<String, Any>): Flowable<BaseResp<Any>>

    //获取短信验证开关
    @GET("${ApiPaths.MESSAGE_CENTER_PATH}sms/verification-switch")
    fun getSmsVerificationSwitch(@Query("mobile") mobile: String?): Flowable<BaseResp<Boolean>>

    @GET("${ApiPaths.APPLETS_PATH}user/userServiceStatistics")
    fun getServicesStatistic(): Flowable<BaseResp<ServicesStatistic>>

    /**
     * Single emits one value or an error, unlike the Flowable calls here.
     */
    @GET("${ApiPaths.APPLETS_PATH}user/orderIrreversible")
    fun getOrderIrreversible(): Single<BaseResp<Any>>

    @POST("${ApiPaths.APPLETS_PATH}user/userProjectServiceCancel")
    fun cancelProjectService(): Flowable<BaseResp<Any>>

    /**
     * Unlike the other calls, its payload is not wrapped in BaseResp. Passing both filters as null
     * sends the path with no query string.
     */
    @GET("${ApiPaths.APPLETS_PATH}user/orderStateTypeOders")
    fun getOrdersByState(
        @Query("commodityType") commodityType: Int?,
        @Query("orderState") orderState: Int?,
    ): Flowable<AllServicePagination>

    /**
     * Each map entry becomes one query parameter on message_center/v3_1/sms/checkcode.
     */
    @GET("${ApiPaths.MESSAGE_CENTER_PATH}${ApiVersionPaths.V3_1_PATH}sms/checkcode")
    fun checkSmsCodeV31(@QueryMap params: HashMap<String, Any>): Flowable<BaseResp<Any>>

    @POST("${ApiPaths.APPLETS_PATH}user/userServiceCancel")
    fun cancelService(@Body body: HashMap<String, Any>): Flowable<BaseResp<Any>>

    /**
     * Retrofit URL-encodes id into the {id} slot of the path.
     */
    @PUT("${ApiPaths.USER_CENTER_PATH}${ApiVersionPaths.V3_1_PATH}logoff/{id}/commit")
    fun commitLogoff(
        @Path("id") id: String,
        @Body body: HashMap<String, Any>
    ): Flowable<BaseResp<Any>>

    @GET("${ApiPaths.APPLETS_PATH}user/userProjectService")
    fun getProjectServices(): Flowable<BaseResp<List<ProjectService>>>

    @PUT("${ApiVersionPaths.NGS_DEVICE_PATH}device/logoff/batchUnbind")
    fun batchUnbindDevices(
        @Body body: HashMap<String, Any>
    ): Flowable<BaseResp<List<NullifyDeviceStatus>>>
}
