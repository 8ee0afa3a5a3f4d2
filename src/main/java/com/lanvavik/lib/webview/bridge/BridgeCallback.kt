package com.lanvavik.lib.webview.bridge

/**
 * Takes the answer to a bridge call: native's answer to the page, or the page's to native.
 */
fun interface BridgeCallback {
    fun onCallBack(data: String?)

    fun callback(data: String?) = onCallBack(data)
}
