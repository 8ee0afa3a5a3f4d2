package com.lanvavik.zero.common.http.adapter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Enqueues [call] and sends its result into this [ProducerScope].
 */
fun <R> ProducerScope<in R>.enqueueToChannel(call: Call<R>) {
    call.enqueue(object : Callback<R> {
        override fun onFailure(call: Call<R>, t: Throwable) {
            // Failure cancels rather than closes, so the collector sees a CancellationException
            // with t as its cause.
            cancel(CancellationException(t.localizedMessage, t))
        }

        override fun onResponse(call: Call<R>, response: Response<R>) {
            sendResponse(response)
        }
    })
}

/**
 * Executes [call] on the current thread and sends its result into this [ProducerScope].
 */
fun <R> ProducerScope<in R>.executeToChannel(call: Call<R>) {
    try {
        // execute() blocks the calling thread until the response arrives.
        val response = call.execute()
        sendResponse(response)
    } catch (t: Throwable) {
        cancel(CancellationException(t.localizedMessage, t))
    }
}

/**
 * Sends a successful body and closes the channel; otherwise cancels the scope with the error.
 */
fun <R> ProducerScope<in R>.sendResponse(response: Response<R>) {
    val body = response.body()
    // A successful status with a null body, such as 204, falls to the error branch.
    if (response.isSuccessful && body != null) {
        val result = trySendBlocking(body)
        if (result.isSuccess) {
            // One value per call: the channel closes right after the body is accepted.
            close()
        }
        if (result.isClosed) {
            val cause = result.exceptionOrNull()
            cancel(CancellationException(cause?.localizedMessage, cause))
        }
        if (result.isFailure) {
            val cause = result.exceptionOrNull()
            cancel(CancellationException(cause?.localizedMessage, cause))
        }
    } else {
        val cause = HttpException(response)
        cancel(CancellationException(cause.localizedMessage, cause))
    }
}
