/*
 * A request from page script naming a native function with free-form JSON arguments. Either field
 * may be null.
 */
package com.lanvavik.lib.webview.entity

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
internal class JsCallNative(

    /**
     * 需要调取的原生方法
     */
    val function: String?,

    /**
     * 原生方法需要的参数数据
     */
    val data: JsonElement?



)
