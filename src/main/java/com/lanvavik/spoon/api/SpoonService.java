package com.lanvavik.spoon.api;

import com.lanvavik.spoon.model.Code;
import com.lanvavik.device.entity.Device;
import com.lanvavik.spoon.model.Drug;
import com.lanvavik.spoon.model.FileInfo;
import com.lanvavik.spoon.model.LoginEntity;
import com.lanvavik.spoon.model.PurchaseChannel;
import com.lanvavik.spoon.model.Token;
import com.lanvavik.spoon.model.Tremor;
import com.lanvavik.spoon.model.User;
import com.lanvavik.spoon.ui.fragment.spoon.entity.UserGroup;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The spoon app's account and tremor API (behind {@link ApiClient#getSpoonApi()}).
 */
public interface SpoonService {

    /** Signs in with cc, mobile and the MD5 password; 302/303 refuse it, 451 means a pending cancellation. */
    @POST("user_center/user/login")
    Flowable<BaseResponse<LoginEntity>> login(@Body Map<String, Object> params);

    @POST("user_center/user/register")
    Flowable<BaseResponse<LoginEntity>> register(@Body Map<String, Object> params);

    /** The signed-in user. */
    @GET("user_center/user/current")
    Flowable<BaseResponse<User>> getCurrentUser();

    /** The signed-in user (the same as {@link #getCurrentUser()}). */
    @GET("user_center/user/current")
    Flowable<BaseResponse<User>> getUserInfo();

    /** Gives the account the role again, which withdraws its pending cancellation. */
    @PUT("user_center/user/{lanvavikId}/role")
    Flowable<BaseResponse<Object>> bindRole(@Path("lanvavikId") String lanvavikId, @Body Map<String, Object> params);

    /** Answers 200 when cc and mobile have an account, 404 when not. */
    @GET("user_center/user/exist")
    Flowable<BaseResponse<Object>> sendCheckCode(@QueryMap Map<String, Object> params);

    /** Checks an SMS code of cc, mobile and category (answers true). */
    @GET("message_center/v3_1/sms/checkcode")
    Flowable<BaseResponse<Object>> verifyCheckCode(@QueryMap Map<String, Object> params);

    /** The codes last sent to the mobile (for testing environments). */
    @GET("message_center/sms/codes")
    Flowable<BaseResponse<List<Code>>> getCheckCode(@QueryMap Map<String, Object> params);

    @PUT("user_center/user/password/reset")
    Flowable<BaseResponse<Object>> resetPassword(@Body Map<String, Object> params);

    @PUT("user_center/user/{id}/password")
    Flowable<BaseResponse<Token>> changePassword(@Path("id") int userId, @Body Map<String, Object> params);

    @PUT("user_center/user/{id}")
    Flowable<BaseResponse<Object>> updateUser(@Path("id") int userId, @Body Map<String, Object> params);

    @Multipart
    @POST("file/upload/withParams2")
    Flowable<BaseResponse<List<FileInfo>>> uploadFile(@Part MultipartBody.Part file, @Part("fileList") RequestBody fileList);

    /** Whether the slider captcha must come before an SMS. */
    @GET("message_center/sms/verification-switch")
    Flowable<BaseResponse<Boolean>> getSmsVerificationSwitch(@Query("mobile") String phone);

    @POST("message_center/sms/check-code")
    Flowable<BaseResponse<Object>> sendSmsCode(@Body Map<String, Object> params);

    /** Sends the SMS once the captcha's signatureVerify is given. */
    @POST("message_center/sms/secure-check-code")
    Flowable<BaseResponse<Object>> verifySecureSmsCode(@Body Map<String, Object> params);

    /** The user's devices of a category ("2": the spoon). */
    @GET("integrate/v3/device/mime")
    Flowable<BaseResponse<List<com.lanvavik.device.entity.Device>>> getDeviceList(@Query("category") String category);

    @GET("applets/devices/datas")
    Flowable<BaseResponse<List<Tremor>>> getTremorList(@QueryMap Map<String, Object> params);

    @GET("integrate/v3/snapshot/drugRecords")
    Flowable<BaseResponse<List<Drug>>> getDrugList(@QueryMap Map<String, Object> params);

    @POST("integrate/v3/snapshot/drugRecord")
    Flowable<BaseResponse<Object>> addDrugRecord(@Body Map<String, Object> params);

    @PUT("integrate/v3/snapshot/drugRecords/{id}")
    Flowable<BaseResponse<Object>> updateDrugRecord(@Path("id") long id, @Body Map<String, Object> params);

    @DELETE("integrate/v3/snapshot/drugRecords/{id}")
    Flowable<BaseResponse<Object>> deleteDrugRecord(@Path("id") long id);

    /** The days of the patient that have records. */
    @GET("applets/devices/devicesDatasCalendar/{patientId}")
    Flowable<BaseResponse<List<Long>>> getRecordDays(@Path("patientId") String patientId, @QueryMap Map<String, Object> params);

    @GET("applets/devices/devicesDatasCalendar/{patientId}")
    Flowable<BaseResponse<List>> getRecordDates(@Path("patientId") String patientId, @QueryMap Map<String, Object> params);

    @GET("applets/tremorBaselineStandard/tremorBaselineStandard")
    Flowable<BaseResponse<UserGroup>> getUserGroup();

    @POST("applets/tremorBaselineStandard/tremorBaselineStandard")
    Flowable<BaseResponse<Object>> updateUserType(@Body Map<String, Object> params);

    /** Binds the scanned spoon (chId) to the signed-in account. */
    @POST("integrate/v3/device/bind")
    Flowable<BaseResponse<Device>> bindDevice(@Body Map<String, Object> params);

    /** The shops that sell the product; hidden ones only with all. */
    @GET("integrate/v3/purchase/channels")
    Flowable<BaseResponse<List<PurchaseChannel>>> getPurchaseChannels(@Query("all") boolean all);
}
