/*
 * Base for requests that carry their parameters as one JSON string; subclasses choose how the URL
 * is formed.
 */
package com.lanvavik.zero.common.web

import java.util.HashMap

import org.json.JSONObject

abstract class JsonWebRequest(
        protected open val path: String,
        protected open val jsonParams: JSONObject) {

    open fun getUserDataJson(): String {
        return jsonParams.toString()
    }

    open fun buildUserDataMap(): HashMap<String, String> {
        // Callers receive the whole parameter object under the single key "userData".
        return hashMapOf("userData" to getUserDataJson())
    }

    abstract fun buildUrl(): String
}
