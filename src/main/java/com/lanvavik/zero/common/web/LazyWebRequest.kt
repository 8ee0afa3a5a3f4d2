/*
 * A request that keeps its parameter-building function as well as the result of one call to it.
 */
package com.lanvavik.zero.common.web

import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.util.PreferenceUtils

import org.json.JSONObject

open class LazyWebRequest(path: String, val block: () -> JSONObject) :
        NewH5WebRequest(path, block()) {

    override fun buildUrl(): String {
        return PreferenceUtils.getString(AppContext.context, "environment_new_h5") + path
    }

    /**
     * Exposes the block itself so a caller can rebuild the parameters at load time.
     */
    open fun getUserDataBlocks(): HashMap<String, () -> JSONObject> {
        return hashMapOf("userData" to block)
    }
}
