/*
 * Generic response envelope holding a code, a message and a typed data payload.
 */
package com.lanvavik.nullify.http

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * <pre>
 *     desc: 接口公共返回参数
 * </pre>
 */
@Keep
class BaseResp<T> {
    @Expose
    @SerializedName("code")
    var code: Int = 0

    /**
     * Reads either the "msg" key or the "message" key.
     */
    @Expose
    @SerializedName(value = "msg", alternate = ["message"])
    var msg: String? = null

    /**
     * Stays null when the response carries no data.
     */
    @Expose
    @SerializedName("data")
    var data: T? = null

}
