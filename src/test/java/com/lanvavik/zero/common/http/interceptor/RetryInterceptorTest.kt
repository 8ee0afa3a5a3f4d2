/*
 * Checks RetryInterceptor on an OkHttp client behind a Retrofit service pointed at a
 * MockWebServer. A method marked @Retry is sent again after a failed response until one succeeds
 * or the count runs out. A method without the annotation is sent once. Queued responses are served
 * in order, and the request count adds up over all calls in one test.
 */
package com.lanvavik.zero.common.http.interceptor

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

class RetryInterceptorTest {

    interface RetryService {
        /**
         * retryCount = 3 means three requests in all, as the counts below show: two 500s and then
         * a 200 take 3 requests.
         */
        @Retry(retryCount = 3, timeout = 5)
        @GET("r")
        fun retried(): Call<ResponseBody>

        @GET("r")
        fun once(): Call<ResponseBody>
    }

    private val server = MockWebServer().apply { start() }
    private val service = Retrofit.Builder().baseUrl(server.url("/"))
        .client(OkHttpClient.Builder().addInterceptor(RetryInterceptor()).build())
        .build().create(RetryService::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun failedResponsesAreRetriedUpToTheCount() {
        repeat(2) { server.enqueue(MockResponse().setResponseCode(500)) }
        server.enqueue(MockResponse().setBody("ok"))
        assertEquals(200, service.retried().execute().code())
        assertEquals(3, server.requestCount)

        repeat(3) { server.enqueue(MockResponse().setResponseCode(503)) }
        // Three 503s use up the count, so the last failed response is returned rather than an
        // error, and the total reaches 3 + 3 = 6.
        assertEquals(503, service.retried().execute().code())
        assertEquals(6, server.requestCount)

        // A failed response is closed before the next try, or OkHttp refuses to send it.
        server.enqueue(MockResponse().setResponseCode(500).setBody("busy"))
        server.enqueue(MockResponse().setBody("ok"))
        assertEquals("ok", service.retried().execute().body()!!.string())
    }

    @Test
    fun unauthorizedAndUnannotatedCallsAreSentOnce() {
        // The annotated method gets a 401 that is not retried, so the total of 2 requests proves
        // both calls went out once.
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(401, service.retried().execute().code())
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(500, service.once().execute().code())
        assertEquals(2, server.requestCount)
    }
}
