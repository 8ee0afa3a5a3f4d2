/*
 * Checks how BaseResponseSubscriber maps results, using a recorder subclass with toasts turned
 * off. Errors from an Observable become message and code pairs: a timeout, 404 and 502 map to
 * string resources, while 401 and 452 map to an empty message. A body code of 200 passes the data
 * to onSuccess, and another code passes the body's message and code to onBaseRespError.
 * Unsubscribing reports a cancel error and detaches from the source.
 */
package com.lanvavik.zero.common.http.error.subscriber

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.http.entity.BaseResponse
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import rx.Observable
import rx.subjects.PublishSubject
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class CancelableSubscriberTest {

    /** Records what BaseResponseSubscriber hands on, without toasts. */
    private class Recorder : BaseResponseSubscriber<String>(showToast = false) {
        /**
         * Each onBaseRespError call appends one pair, in call order.
         */
        val errors = mutableListOf<Pair<String, Int>>()
        var data: String? = null
        override fun onSuccess(data: String?) {
            this.data = data
        }

        override fun onBaseRespError(message: String, code: Int) {
            errors += message to code
        }
    }

    /**
     * single() requires exactly one error callback for each failure.
     */
    private fun errorOf(error: Throwable) = Recorder().also {
        Observable.error<BaseResponse<String>>(error).subscribe(it)
    }.errors.single()

    /**
     * An HTTP error with an empty body and no media type; only its status code is used.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "")))

    @Test
    fun networkAndHttpErrorsBecomeMessages() {
        assertEquals(AppContext.context.getString(R.string.error_server_connect_timeout),
            errorOf(SocketTimeoutException()).first)
        assertEquals(AppContext.context.getString(R.string.check_your_network_connection),
            errorOf(httpError(404)).first)
        assertEquals(AppContext.context.getString(R.string.error_server_error), errorOf(httpError(502)).first)
        // 401 and 452 are left without a message, so no toast is shown for them.
        assertEquals("", errorOf(httpError(401)).first)
        assertEquals("", errorOf(httpError(452)).first)
    }

    @Test
    fun bodyCodeDecidesSuccessAndCancellingReportsAnError() {
        val ok = Recorder()
        Observable.just(BaseResponse<String>().apply { code = 200; data = "d" }).subscribe(ok)
        assertEquals("d", ok.data)

        val failed = Recorder()
        Observable.just(BaseResponse<String>().apply { code = 500; message = "busy" }).subscribe(failed)
        assertEquals(listOf("busy" to 500), failed.errors)

        val cancelled = Recorder()
        // Observable.never neither emits nor terminates, so the only callback can come from the
        // unsubscribe.
        Observable.never<BaseResponse<String>>().subscribe(cancelled).unsubscribe()
        assertEquals("request canceled!", cancelled.errors.single().first)
        // The cancel reaches the request too, so nothing comes after it.
        val reply = PublishSubject.create<BaseResponse<String>>()
        reply.subscribe(Recorder()).unsubscribe()
        // hasObservers being false shows that the subscription to the subject was removed.
        assertFalse(reply.hasObservers())
    }
}
