package com.lanvavik.nullify.util

import com.google.gson.Gson

/**
 * Gson reading into a given class.
 */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)
}
