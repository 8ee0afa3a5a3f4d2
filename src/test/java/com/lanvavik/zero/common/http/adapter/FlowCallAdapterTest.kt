/*
 * Checks how FlowCallAdapterFactory.createSync adapts Retrofit calls to Flow under each
 * FlowOptions setting. Each test queues one MockWebServer response for the same endpoint. A method
 * without the annotation emits the parsed body once. throwOut = true shows an error toast and
 * rethrows the HttpException. A bare FlowOptions shows a timeout toast and completes without
 * emitting. The 300 ms read timeout keeps the no-response case short.
 */
package com.lanvavik.zero.common.http.adapter

import android.os.Looper
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import options.FlowOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FlowCallAdapterTest {

    interface FlowService {
        @GET("a")
        fun plain(): Flow<Map<String, String>>

        @FlowOptions(throwOut = true)
        @GET("a")
        fun thrown(): Flow<Map<String, String>>

        @FlowOptions
        @GET("a")
        fun swallowed(): Flow<Map<String, String>>
    }

    /**
     * JUnit makes one test instance per test, so each test gets a fresh server, started in setUp
     * and shut down in tearDown.
     */
    private val server = MockWebServer()
    private lateinit var service: FlowService

    @Before
    fun setUp() {
        server.start()
        service = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .client(OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(FlowCallAdapterFactory.createSync())
            .build().create(FlowService::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun latestToast(): String? {
        // A toast posted to the main looper is recorded only once the looper is drained, so idle
        // runs first.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun bodyIsEmittedOnce() = runBlocking {
        server.enqueue(MockResponse().setBody("{\"a\":\"1\"}"))
        assertEquals(listOf(mapOf("a" to "1")), service.plain().toList())
    }

    @Test
    fun throwOutShowsTheErrorAndRethrowsItsCause() {
        server.enqueue(MockResponse().setResponseCode(500))
        // runCatching around runBlocking captures what collecting the flow throws; null would mean
        // the flow completed.
        val error = runCatching { runBlocking { service.thrown().toList() } }.exceptionOrNull()
        assertTrue(error is HttpException)
        assertEquals(500, (error as HttpException).code())
        assertEquals(AppContext.context.getString(R.string.error_server_error), latestToast())
    }

    @Test
    fun withoutThrowOutATimeoutIsShownAndTheFlowEndsEmpty() = runBlocking {
        // NO_RESPONSE keeps the connection silent, so the 300 ms read timeout fires.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        assertEquals(emptyList<Map<String, String>>(), service.swallowed().toList())
        assertEquals(AppContext.context.getString(R.string.error_server_connect_timeout), latestToast())
    }
}
