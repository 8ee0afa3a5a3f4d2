package com.lanvavik.lib.webview.bridge

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lanvavik.lib.webview.BaseWebViewActivity
import com.lanvavik.lib.webview.entity.JsCallNative

/**
 * 描述: 前端路由解析器
 */
object RouterParser {

    private data class Router(val scheme: String, val path: String, val params: JsonObject?)

    /**
     * 解析前端路由
     * @param jcn JsCallNative
     * @return Router?
     */
    private fun parseRouter(jcn: JsCallNative): Router? {
        /**
         * The expected input is data with a "router" string whose scheme is lanvavik and whose path
         * is not blank; anything else yields null.
         */
        return if (jcn.data?.isJsonObject == true) jcn.data.asJsonObject.get("router").let {
            val uri = Uri.parse(it?.asString)
            val scheme = uri.scheme
            if ("lanvavik" != scheme) return null
            val path = uri.path
            if (path.isNullOrBlank()) return null
            var params: JsonObject? = null
            try {
                // params stays null when the data query is missing or is not a JSON object, and
                // parse errors are ignored.
                val s = uri.getQueryParameter("data")
                params = Gson().fromJson(s, JsonObject::class.java)
            } catch (ignored: Exception) {
            }
            Router(scheme, path!!, params)
        } else null
    }

    /**
     * 派发JsCallNative到对应触发器执行
     */
    internal fun dispatchJsCall(
        webActivity: BaseWebViewActivity,
        jsCallNative: JsCallNative,
        nativeCallJsFunc: BridgeCallback
    ) {
        // Only "userData" gets a callback; other function names are left unanswered.
        if ("userData" == jsCallNative.function) {
            nativeCallJsFunc.onCallBack(NativeCallJs.success(data = UserDataProvider.getUserData()).toJson())
        }
    }
}
