/*
 * Checks ApiManager's environment setup and its ydl Retrofit client. The first test reads the base
 * URLs already written to preferences, then sets GlobalFlags.enabled and calls initEnv again to
 * see the release URLs replace them. The second test rebuilds ydlApi with a MockWebServer base URL
 * and checks, in order: the request path and headers, the wrapping of a bare JSON body into a
 * BaseResponse, the parsing of a 400 body into V3CustomErrorResponse, and a logout after a 401.
 */
package com.lanvavik.zero.common.http

import com.lanvavik.backend.TestBackend
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.account.BaseUserInfo
import com.lanvavik.zero.common.account.LoginStatus
import com.lanvavik.zero.common.http.entity.BaseResponse
import com.lanvavik.zero.common.http.entity.V3CustomErrorResponse
import com.lanvavik.zero.common.http.error.subscriber.ErrorResponseSubscriber
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.GlobalFlags
import com.lanvavik.zero.common.util.PreferenceUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import rx.Observable

@RunWith(RobolectricTestRunner::class)
class ApiManagerTest {

    /**
     * The path starts at integrate/v3; the test expects the client to send it without the
     * service_app_im segment of its base URL.
     */
    interface ItemService {
        @GET("integrate/v3/items")
        fun items(): Observable<BaseResponse<Map<String, String>>>
    }

    /**
     * Reads a string preference through the application context.
     */
    private fun pref(key: String) = PreferenceUtils.getString(AppContext.context, key)

    @Test
    fun startWritesTheSelectedEnvironmentsUrlsAndAReleaseBuildTheReleaseOnes() {
        // This debug build takes the environment chosen on the recovery screen, test2 at first.
        assertEquals("https://app-test2.health-app.example/service_app_im/", pref("environment_ydl"))
        assertEquals("https://app-test2.health-app.example/", pref("environment_admin"))
        assertEquals("https://h5-test2.patient-portal.example/", pref("environment_new_h5"))
        assertEquals("test2", pref("current_environment"))
        assertTrue(AppType.isPatient)

        // The flag must be set before initEnv runs again; environment_ry is checked only after the
        // switch to release.
        GlobalFlags.enabled = true
        ApiManager.getInstance().initEnv(AppContext.application)
        assertEquals("https://app.health-app.example/service_app_im/", pref("environment_ydl"))
        assertEquals("https://api.health-app.example/", pref("environment_ry"))
        assertEquals("release", pref("current_environment"))
    }

    @Test
    fun ydlApiAddsHeadersDropsServicePrefixAndWrapsV3Responses() {
        val server = MockWebServer()
        server.start()
        try {
            // The app's Retrofit instances keep the first base URL they read, so they are pointed
            // at the shared backend stand-in; these calls go to this server with the ydl client.
            TestBackend.pointAppAt(AppContext.context)
            PreferenceUtils.putString(AppContext.context, "key_user_system_token", "tok-1")
            // Retrofit's newBuilder keeps the instance's client, converters and call adapters, so
            // only the base URL changes.
            val service = ApiManager.getInstance().ydlApi.newBuilder()
                .baseUrl(server.url("/service_app_im/")).build().create(ItemService::class.java)

            server.enqueue(MockResponse().setBody("{\"a\":\"1\"}"))
            // toBlocking().single() waits for exactly one emission and fails on none or more.
            val ok = service.items().toBlocking().single()
            val request = server.takeRequest()
            // The asserted path shows that the service_app_im segment of the base URL is not sent.
            assertEquals("/integrate/v3/items", request.path)
            assertEquals("Bearer tok-1", request.getHeader("Authorization"))
            assertEquals("Android", request.getHeader("Platform"))
            // The bare body {"a":"1"} arrives wrapped as a BaseResponse with code 200, the body as
            // data and the message "Submitted".
            assertEquals(200, ok.code)
            assertEquals("1", ok.data!!["a"])
            assertEquals("Submitted", ok.message)

            server.enqueue(MockResponse().setResponseCode(400)
                .setBody("{\"message\":\"Phone taken\",\"error\":{\"resource\":\"user\",\"field\":\"phone\"}}"))
            // Assigned inside the subscriber and read right after subscribe, so these checks rely
            // on the call finishing before subscribe returns.
            var error: V3CustomErrorResponse? = null
            service.items().subscribe(object : ErrorResponseSubscriber<BaseResponse<Map<String, String>>>() {
                override fun onErrorResponse(errorResponse: V3CustomErrorResponse) {
                    error = errorResponse
                }
            })
            assertEquals("Phone taken", error!!.message)
            assertEquals(400, error!!.code)
            // errorBody holds only the error object's field value, "phone", and httpUrl is the
            // requested URL.
            assertEquals("phone", error!!.errorBody)
            assertTrue(error!!.httpUrl!!.endsWith("/integrate/v3/items"))

            // An expired session (401) logs the user out.
            AccountManager.login(BaseUserInfo("Ann", "u1", "tok-1", "5550100", "1", "ch"))
            server.enqueue(MockResponse().setResponseCode(401))
            service.items().subscribe(object : ErrorResponseSubscriber<BaseResponse<Map<String, String>>>() {})
            assertEquals(LoginStatus.LOGGED_OUT, AccountManager.loginStatus)
        } finally {
            // In finally, so the server stops even when an assertion fails.
            server.shutdown()
        }
    }
}
