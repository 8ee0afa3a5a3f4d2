/*
 * Error response model. message accepts either the "message" key or the "msg" key, and error holds
 * a nested field and resource pair.
 */
package com.lanvavik.nullify.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class HttpExceptionEntity {
    @SerializedName("error")
    var error: HTTPError? = null

    @SerializedName(value = "message", alternate = ["msg"])
    var message: String? = null

    @Keep
    inner class HTTPError {
        var field: String? = null
        var resource: String? = null

    }
}
