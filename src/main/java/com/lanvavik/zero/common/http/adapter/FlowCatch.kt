/*
 * Builds the catch handler that FlowCallAdapter uses. It unwraps the real error, logs it and maps
 * it to a user-facing message. It shows that message as a short toast unless the message is blank,
 * and rethrows the error when throwOut is set. Error types map to string resources; an unmatched
 * type or a null parsed message falls back to unknown_server_error.
 */
package com.lanvavik.zero.common.http.adapter

import com.google.gson.stream.MalformedJsonException
import com.google.gson.JsonSyntaxException
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.http.api.ApiVersions
import com.lanvavik.zero.common.http.entity.ErrorResponse
import com.lanvavik.zero.common.util.GlobalToast
import com.lanvavik.zero.common.util.JsonUtils
import com.lanvavik.zero.common.util.getString2
import com.orhanobut.logger.Logger
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

fun caught(throwOut: Boolean): suspend FlowCollector<*>.(Throwable) -> Unit {
    return { throwable ->
        val cause = throwable.cause
        // The channel helpers cancel with a CancellationException that wraps the real failure, so
        // the cause is used instead; on the JVM, kotlinx's CancellationException is this
        // java.util.concurrent type.
        val currentError = if (throwable is CancellationException && cause != null) {
            cause
        } else {
            throwable
        }
        Logger.t("dodo").w(currentError.toString())
        // ConnectException is a subclass of SocketException, so it must be matched before the
        // SocketException branch to get the no-network message.
        val errMsg: CharSequence? = when (currentError) {
            is UnknownHostException,
            is ConnectException -> R.string.error_no_network.getString2()

            is SocketException -> R.string.error_server_connect_fail.getString2()

            is SocketTimeoutException -> R.string.error_server_connect_timeout.getString2()

            is HttpException -> {
                when (currentError.code()) {
                    // An empty string is not null, so the fallback is skipped and the blank check
                    // below suppresses the toast for codes 401 and 452.
                    401 -> "" // 401 unauthorized 用户授权失败
                    452 -> ""
                    in 400 until 500 -> {
                        val response = currentError.response()!!
                        val body = response.raw().request().url()
                        try {
                            // Only URLs that match the API version pattern have the exception's
                            // message() parsed as ErrorResponse JSON. Other 4xx URLs get the
                            // no-network text, and any parse error yields error_server_error.
                            if (ApiVersions.VERSION_PATTERN.matcher(body.url().toString()).find()) {
                                val errorResponse =
                                    JsonUtils.fromJson(currentError.message(), ErrorResponse::class.java)
                                errorResponse.message
                            } else {
                                R.string.error_no_network.getString2()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            R.string.error_server_error.getString2()
                        }
                    }
                    else -> R.string.error_server_error.getString2()
                }
            }

            is SSLHandshakeException -> R.string.network_security_risks.getString2()

            is JsonSyntaxException,
            is MalformedJsonException -> R.string.network_or_server_error.getString2()

            else -> null
        } ?: R.string.unknown_server_error.getString2()

        if (!errMsg.isNullOrBlank()) {
            GlobalToast.showShort(errMsg)
        }
        // Rethrowing the unwrapped error lets downstream code see the real exception; otherwise
        // the flow ends normally without emitting a value.
        if (throwOut) {
            throw currentError
        }
    }
}
