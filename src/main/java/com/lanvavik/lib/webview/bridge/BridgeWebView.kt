package com.lanvavik.lib.webview.bridge

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.lanvavik.lib.webview.common.InjectHeaderWebView
import com.lanvavik.lib.webview.entity.JsCallNative
import org.json.JSONObject

/**
 * A web view whose page and native code call each other. The page calls native through the
 * "lanvavik" script interface; native calls the page's functions by name.
 */
open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : InjectHeaderWebView(context, attrs, defStyleAttr) {

    private val handlers = mutableMapOf<String?, (String?, BridgeCallback?) -> Unit>()
    private var statusListener: WebViewStatusListener? = null

    /**
     * Takes the page's calls to names that no handler is registered for.
     */
    var defaultHandler: ((String, JsonElement, BridgeCallback) -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(PageInterface(), "lanvavik")
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                statusListener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                statusListener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                statusListener?.onReceivedError(view, request, error)
            }
        }
    }

    fun setOnWebViewStatusListener(listener: WebViewStatusListener?) {
        statusListener = listener
    }

    /**
     * Answers the page's calls to [name]; the handler gets the call's data as JSON text.
     */
    fun registerHandler(name: String?, handler: (String?, BridgeCallback?) -> Unit) {
        handlers[name] = handler
    }

    /**
     * Calls the page's function [name] with [data] as a string; [callback] gets what it returns.
     */
    @JvmOverloads
    fun callHandler(name: String?, data: String?, callback: BridgeCallback? = null) {
        evaluateJavascript("$name(${JSONObject.quote(data)})") { callback?.onCallBack(it) }
    }

    /**
     * Pushes [data] to the page's function [name].
     */
    fun sendJs(name: String?, data: String?) = callHandler(name, data)

    /**
     * What the page's script calls: lanvavik.jsCallNative(json, callbackName), json being
     * {"function": name, "data": ...}. The answer goes to the page's function callbackName.
     */
    inner class PageInterface : JavascriptInterface {
        @android.webkit.JavascriptInterface
        fun jsCallNative(json: String, callbackName: String?) {
            // The page calls on a thread of its own; the handlers run on the main thread.
            post {
                val call = Gson().fromJson(json, JsCallNative::class.java)
                val callback = BridgeCallback { answer -> callbackName?.let { callHandler(it, answer) } }
                val handler = handlers[call.function]
                if (handler != null) {
                    handler(call.data?.toString(), callback)
                } else {
                    defaultHandler?.invoke(call.function.orEmpty(), call.data ?: JsonNull.INSTANCE, callback)
                }
            }
        }
    }
}
