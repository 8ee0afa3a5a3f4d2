/*
 * Turns a failed request into a short toast, then runs subclass hooks and closes the progress
 * display. Its constructors pass straight to ProgressObserver, which also supplies context and
 * dismissProgress. onError picks the message by exception type. For HTTP 4xx it tries to show the
 * server's own message, parsed from the error body as HttpExceptionEntity. Every branch ends with
 * onErrorHandled and then dismissProgress, so subclasses see the error while the progress display
 * is still up.
 */
package com.lanvavik.nullify.progress

import android.content.Context
import android.widget.Toast

import com.lanvavik.nullify.R
import com.lanvavik.nullify.http.ApiVersionPaths
import com.lanvavik.nullify.http.HttpExceptionEntity
import com.lanvavik.nullify.util.JsonUtils

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

abstract class ApiErrorObserver<T : Any> : ProgressObserver<T> {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, reqsId: String?) : super(context, reqsId)
    constructor(context: Context?, cancelable: Boolean) : super(context, cancelable)

    constructor(context: Context?, cancelable: Boolean, cancelOnTouchOutside: Boolean) : super(
        context,
        cancelable,
        cancelOnTouchOutside
    )

    constructor(
        context: Context?,
        reqsId: String?,
        cancelable: Boolean,
        cancelOnTouchOutside: Boolean
    ) : super(context, reqsId, cancelable, cancelOnTouchOutside)

    override fun onError(throwable: Throwable) {
        when (throwable) {
            is SocketException -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.security_error_server_connect_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is SocketTimeoutException -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.security_error_server_connect_timeout),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is HttpException -> {
                val httpException = throwable
                val code = httpException.code()
                // Only client errors try to show the server's message. For example, a 404 goes on
                // to parse the error body, while a 500 goes to the else branch and shows the
                // generic server error.
                if (code in 400..499) {
                    try {
                        // The !! makes a missing response throw into the catch below, which shows
                        // the generic server error; a failed JSON parse lands there too.
                        val url = throwable.response()!!.raw().request().url()
                        // OkHttp lets a response body be read as a string only once. If there is
                        // no error body, the exception's message text is parsed instead.
                        val entity =
                            JsonUtils.fromJson(
                                throwable.response()?.errorBody()?.string() ?: httpException.message(),
                                HttpExceptionEntity::class.java
                            )
                        if (ApiVersionPaths.getV31Pattern().matcher(url.url().toString()).find()) {
                            Toast.makeText(context, entity.message, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, entity.message, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            context,
                            R.string.security_error_server_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.security_error_server_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Runs for every HTTP status after the toast, so overrides can react to the code
                // without showing a second message.
                onHttpError(code, httpException.message())
            }

            is UnknownHostException -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.security_error_no_network),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.security_error_network_error),
                    Toast.LENGTH_SHORT
                ).show()
                throwable.printStackTrace()
            }
        }
        onErrorHandled(throwable)
        dismissProgress()
    }

    /**
     * Both hooks are empty by default; subclasses override only the ones they need.
     */
    open fun onHttpError(code: Int, message: String?) {}

    open fun onErrorHandled(throwable: Throwable?) {}
}
