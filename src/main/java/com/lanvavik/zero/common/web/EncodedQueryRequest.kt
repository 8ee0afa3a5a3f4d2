/*
 * Turns a JSON parameter object into a query string and appends it after "?" to a base URL that
 * each subclass supplies. Encoding is optional, using UTF-8 form encoding.
 */
package com.lanvavik.zero.common.web

import com.fasterxml.jackson.databind.ObjectMapper

import java.net.URLEncoder

import org.json.JSONObject

abstract class EncodedQueryRequest(protected open val path: String,
                                   protected open val params: JSONObject) {

    open fun buildFullUrl(encode: Boolean) = getBaseUrl() + "?" + buildQueryString(encode)

    open fun buildQueryString(encode: Boolean = true): String {
        val mapper = ObjectMapper()
        // The JSON is serialized and reparsed by Jackson to get a plain map; a top-level key order
        // is not guaranteed.
        val map: HashMap<*, *> = mapper.readValue(params.toString(), HashMap::class.java)
        return map.map {
            if (encode) {
                with(it) {
                    // Every value must be a JSON string, because numbers or nested objects fail
                    // this cast; e.g. {"title":"a b"} gives "title=a+b".
                    key.toString() + "=" + URLEncoder.encode(value as String, "utf-8")
                }
            } else {
                with(it) {
                    key.toString() + "=" + (value as String)
                }
            }
        }.joinToString(separator = "&")
    }

    abstract fun getBaseUrl(): String
}
