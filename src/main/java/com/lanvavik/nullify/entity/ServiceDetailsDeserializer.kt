/*
 * Gson deserializer that turns a JSON array of service records into a list of ServiceDetails
 * subclasses. It picks each element's class from its commodityType and hands the field mapping
 * back to the Gson context.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

@Keep
class ServiceDetailsDeserializer : JsonDeserializer<List<ServiceDetails>> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): List<ServiceDetails> {
        val jsonArray = json.asJsonArray
        val itemArray: MutableList<ServiceDetails> = ArrayList(jsonArray.size())
        for (element in jsonArray) {
            // Every element must be a JSON object with a numeric commodityType.
            val typeId = element.asJsonObject["commodityType"].asInt
            // Codes follow Status.Common.CommodityType, where 303 is BUY_MEDICINE_ONLINE. Any
            // other code, such as 0 or 10, is skipped, so the result can be shorter than the
            // array.
            when (typeId) {
                303 -> itemArray.add(context.deserialize(element, Medicine::class.java))
                8 -> itemArray.add(context.deserialize(element, Graphic::class.java))
                4, 9 -> itemArray.add(context.deserialize(element, Audio::class.java))
                11, 12 -> itemArray.add(context.deserialize(element, FollowupAV::class.java))
                5, 6, 7 -> itemArray.add(context.deserialize(element, Reports::class.java))
                else -> {
                }
            }
        }
        return itemArray
    }
}
