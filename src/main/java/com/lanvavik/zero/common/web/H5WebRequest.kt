/*
 * A request whose URL is the preference-stored "environment_h5" base with the path appended
 * directly.
 */
package com.lanvavik.zero.common.web

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.util.PreferenceUtils

import org.json.JSONObject

class H5WebRequest(path: String, jsonParams: JSONObject) : JsonWebRequest(path, jsonParams) {
    override fun buildUrl(): String {
        // No separator is added, so the stored base must end with "/" if the path lacks one.
        return PreferenceUtils.getString(AppContext.context, "environment_h5") + path
    }
}
