/*
 * Retries Retrofit calls whose service method carries @Retry, giving each attempt the annotation's
 * timeout in seconds. Success or an authorization failure ends the loop at once. Other failed
 * statuses are retried, and the last one is returned when attempts run out. Network exceptions are
 * retried too, and other exceptions propagate at once. Calls without the annotation proceed once,
 * unchanged.
 */
package com.lanvavik.zero.common.http.interceptor

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null

        // Thrown when no attempt produced a response; with retryCount 0 the loop never runs, so
        // this placeholder is what gets thrown.
        var exception = Exception("RetryTimeoutException")

        val invocation = request.tag(Invocation::class.java)
        // Retrofit tags each request with its Invocation, which gives access to the called
        // method's annotations.
        val retry = invocation?.method()?.getAnnotation(Retry::class.java)
        if (retry != null) {
            for (i in 0 until retry.retryCount) {
                try {
                    // OkHttp sends no new request while the previous response is open.
                    response?.close()
                    // Clearing first means an attempt that throws cannot leave the earlier,
                    // already closed response to be returned.
                    response = null
                    response = proceedWithTimeout(chain, request, retry.timeout)
                    // Example: with retryCount 3, two timeouts followed by a 500 return that 500;
                    // a 401 on the first try returns at once.
                    if (response.isSuccessful || response.isUnauthorized()) {
                        break
                    }
                } catch (e: Exception) {
                    exception = e
                    // only network failures are retried
                    if (!(e is UnknownHostException
                        || e is SocketTimeoutException
                        || e is ConnectException
                        || e is SocketException)
                    ) {
                        throw e
                    }
                }
                // The pause also follows the final failed attempt.
                if (retry.retryInterval > 0) SystemClock.sleep(retry.retryInterval)
            }
            // Null means the last attempt threw, so its network exception is rethrown.
            if (response == null) {
                throw exception
            }
        }
        // Reached with a response from the retry loop, or with null only when the method has no
        // @Retry.
        return response ?: chain.proceed(request)
    }

    private fun proceedWithTimeout(
        chain: Interceptor.Chain,
        request: Request,
        timeout: Int
    ): Response {
        return chain.withConnectTimeout(timeout, TimeUnit.SECONDS)
            .withReadTimeout(timeout, TimeUnit.SECONDS)
            .withWriteTimeout(timeout, TimeUnit.SECONDS)
            .proceed(request)
    }
}
