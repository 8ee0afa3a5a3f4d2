/*
 * A JSON request whose URL is the "environment_new_h5" preference plus the path, joined with no
 * separator.
 */
package com.lanvavik.zero.common.web

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.util.PreferenceUtils

import org.json.JSONObject

open class NewH5WebRequest(path: String, jsonParams: JSONObject) : JsonWebRequest(path, jsonParams) {
    override fun buildUrl(): String {
        return PreferenceUtils.getString(AppContext.context, "environment_new_h5") + path
    }
}
