/*
 * A query-string request whose base URL is the "environment_new_h5" preference plus the path,
 * joined with no separator.
 */
package com.lanvavik.zero.common.web

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.util.PreferenceUtils

import org.json.JSONObject

class NewH5QueryRequest(path: String, params: JSONObject) : EncodedQueryRequest(path, params) {

    override fun getBaseUrl(): String {
        return PreferenceUtils.getString(AppContext.context, "environment_new_h5") + path
    }
}
