/*
 * Feeds errors through a ToastErrorSubscriber and reads the toast it shows from Robolectric's
 * ShadowToast. A client error's text comes from its body, either as a JSON message field or as
 * plain text. A socket timeout shows the app's connect-timeout string.
 */
package com.lanvavik.zero.common.widget.progress

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.R
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import rx.Observable
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class ToastErrorSubscriberTest {

    private fun toastFor(error: Throwable): String? {
        // Observable.error reaches the subscriber during subscribe on this thread, so the toast
        // already exists when the next line reads it.
        Observable.error<Int>(error).subscribe(object : ToastErrorSubscriber<Int>(AppContext.context) {})
        return ShadowToast.getTextOfLatestToast()
    }

    /** A 4xx as ResponseWrapInterceptor2 leaves it: the error body is the status message. */
    private fun clientError(url: String, body: String) = HttpException(Response.error<Any>(
        ResponseBody.create(null, body),
        okhttp3.Response.Builder().code(400).message(body).protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url(url).build()).build()))

    @Test
    fun errorsAreToastedWithTheServerMessageOrTheirOwnText() {
        assertEquals("Phone taken",
            toastFor(clientError("http://localhost/integrate/v3/items", "{\"message\":\"Phone taken\"}")))
        assertEquals("Try later", toastFor(clientError("http://localhost/v2/items", "Try later")))
        assertEquals(AppContext.context.getString(R.string.error_server_connect_timeout),
            toastFor(SocketTimeoutException()))
    }
}
