/*
 * Buffers OkHttp interceptor lines and emits each finished block as one error-level Logger entry
 * tagged OkHttpClient.
 */
package com.lanvavik.zero.common.log

import com.orhanobut.logger.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal class OkHttpLogBuffer : HttpLoggingInterceptor.Logger {

    private val buffer: StringBuffer = StringBuffer()

    override fun log(message: String) {
        if (buffer.isNotEmpty()) {
            buffer.append("\n")
        }
        buffer.append(message)

        // Any line that does not start with an END or HTTP FAILED marker only stays in the buffer
        // until such a marker arrives.
        if (!message.startsWith("--> END")
                && !message.startsWith("<-- END")
                && !message.startsWith("<-- HTTP FAILED")) {
            return
        }
        Logger.t(OkHttpClient::class.java.simpleName).e(buffer.toString())
        buffer.delete(0, buffer.length)
    }

}
