/*
 * Gson deserializer that turns a date value into a display string through DateUtils.formatYMdHm.
 */
package com.lanvavik.nullify.entity.deserializer

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lanvavik.nullify.util.DateUtils
import java.lang.reflect.Type

@Keep
class YMdHmDeserializer : JsonDeserializer<String> {
    /**
     * Never returns null: a missing element or a null formatter result both yield "-".
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): String = json?.run { DateUtils.formatYMdHm(asString) ?: "-" } ?: "-"
}
