/*
 * Gson model of an HTTP error body: the message is read from either "message" or "msg", plus an
 * optional nested error naming a resource and field.
 */
package com.lanvavik.spoon.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class HttpExceptionEntity {
    @JvmField
    @SerializedName(value = "message", alternate = ["msg"])
    var message: String? = null

    @JvmField
    @SerializedName("error")
    var error: HTTPError? = null

    @Keep
    inner class HTTPError {
        var resource: String? = null

        @JvmField
        var field: String? = null
    }
}
