/*
 * Reads and writes JSON through one shared Gson, also offered as extensions on String and Any.
 */
package com.lanvavik.nullify.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Gson reading into the type the caller expects.
 */
object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}

fun <T> String.fromJson(type: Type): T = JsonUtil.fromJson(this, type)

fun Any.toJson(): String = JsonUtil.toJson(this)
