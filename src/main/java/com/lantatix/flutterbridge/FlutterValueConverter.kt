package com.lantatix.flutterbridge

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

/**
 * Turns values between the forms the channel carries (null, booleans, numbers, strings, lists and
 * maps) and the app's own classes, field by field as Gson names them.
 */
object FlutterValueConverter {

    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    /**
     * Without a type, or when the value already is one, it passes unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> convert(value: Any?, type: Class<T>?): T =
        if (value == null || type == null || (type as Class<Any>).kotlin.javaObjectType.isInstance(value)) value as T
        else gson.fromJson(gson.toJsonTree(value), type)

    /**
     * An object as the map of its fields (lists for arrays), in the channel's forms.
     */
    fun toChannelValue(value: Any): Any? = gson.fromJson(gson.toJsonTree(value), Any::class.java)
}
