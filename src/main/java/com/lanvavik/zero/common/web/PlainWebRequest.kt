/*
 * A JSON request that uses the given path unchanged as its full URL.
 */
package com.lanvavik.zero.common.web

import org.json.JSONObject

class PlainWebRequest(path: String, jsonParams: JSONObject) :
        JsonWebRequest(path, jsonParams) {

    override fun buildUrl() = path
}
