/*
 * Generic Gson-mapped response holding a code, a message and a payload, read from "message" or
 * "msg" and from "data" or "t", and successful only when the code is 200.
 */
package com.lanvavik.device.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HttpResult<T>(
    val code: Int,
    @SerializedName(value = "message", alternate = ["msg"])
    val msg: String,
    @SerializedName(value = "data", alternate = ["t"])
    val data: T
) {
    val isSuccess: Boolean
        get() = code == 200
}
