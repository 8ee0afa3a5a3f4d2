/*
 * Wraps a JsCaller, whose callJs takes a function name plus optional args and an optional
 * BridgeCallback.
 */
package com.lanvavik.lib.webview

import com.lanvavik.lib.webview.bridge.BridgeCallback

data class NativeCallResult(
        val nativeCallJs: JsCaller
) {

    override fun toString(): String {
        return "Result(nativeCallJs=$nativeCallJs)"
    }

    interface JsCaller{
        fun callJs(function: String, args: String? = null, callback: BridgeCallback? = null)
    }

}
