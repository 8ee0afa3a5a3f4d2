/*
 * onCreate sets the layout and then calls initViews, which assigns the lateinit views that every
 * other method reads. An override of initViews has to call through, or the first use of those
 * views throws. initViews wires the toolbar buttons and sends page calls with no registered
 * handler to handleNativeAction through the web view's defaultHandler. It also resets the close
 * button each time a page finishes loading. Back steps through the web history before leaving the
 * activity, while close always finishes it.
 */
package com.lanvavik.lib.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.lanvavik.lib.webview.bridge.BridgeCallback
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.lib.webview.bridge.RouterParser
import com.lanvavik.lib.webview.bridge.WebViewStatusListener
import com.lanvavik.lib.webview.entity.JsActionNames
import com.lanvavik.lib.webview.entity.JsCallNative
import com.lanvavik.lib.webview.entity.ToolbarRightConfig
import com.lanvavik.spoon.R
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * An H5 page under a toolbar (back, close, title and a right action) in a [BridgeWebView]. The
 * page's calls that no handler takes come to [handleNativeAction].
 */
abstract class BaseWebViewActivity : RxAppCompatActivity() {

    protected lateinit var webView: BridgeWebView
    protected lateinit var closeButton: View
    protected lateinit var toolbarRightView: TextView
    /**
     * Set only in initViews, so setTitleText before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)
        initViews(savedInstanceState)
    }

    protected open fun initViews(savedInstanceState: Bundle?) {
        webView = findViewById(R.id.webview_page)
        closeButton = findViewById(R.id.webview_close)
        toolbarRightView = findViewById(R.id.webview_toolbar_right)
        titleView = findViewById(R.id.webview_title)
        findViewById<View>(R.id.webview_back).setOnClickListener { onBackPressed() }
        closeButton.setOnClickListener { onCloseClick() }
        toolbarRightView.setOnClickListener { onToolbarRightClick() }
        // The function reference keeps overrides of handleNativeAction in effect, because the call
        // is dispatched on this activity.
        webView.defaultHandler = ::handleNativeAction
        webView.setOnWebViewStatusListener(object : WebViewStatusListener {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }

            // Once the page has a history to go back through, close leaves it at once.
            override fun onPageFinished(view: WebView?, url: String?) {
                // orEmpty hands overrides of setCloseVisible an empty string when the event
                // reports no url.
                setCloseVisible(webView.canGoBack(), url.orEmpty())
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            }
        })
    }

    protected fun setTitleText(title: String) {
        titleView.text = title
    }

    /**
     * The base version ignores url; overrides can use it to decide per page.
     */
    protected open fun setCloseVisible(visible: Boolean, url: String) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected open fun onCloseClick() {
        finish()
    }

    /**
     * Empty here; the page shows the right view through SHOW_TOOLBAR_RIGHT, and subclasses give
     * its click a meaning.
     */
    protected open fun onToolbarRightClick() {
    }

    /**
     * The page's own actions (toolbar, history, finish); any other call goes to [RouterParser].
     */
    protected open fun handleNativeAction(functionName: String, data: JsonElement, nativeCallJsFunc: BridgeCallback) {
        when (functionName) {
            JsActionNames.SHOW_TOOLBAR_RIGHT -> {
                // When the data is JSON null, Gson returns null, so the text is set to null and
                // the view is still shown.
                toolbarRightView.text = Gson().fromJson(data, ToolbarRightConfig::class.java)?.toolbarRightText
                toolbarRightView.visibility = View.VISIBLE
            }
            JsActionNames.HIDE_TOOLBAR_RIGHT -> toolbarRightView.visibility = View.GONE
            // After this the back list is empty, so onBackPressed leaves the activity instead of
            // going to earlier pages.
            JsActionNames.CLEAR_WEBVIEW_HISTORY -> webView.clearHistory()
            JsActionNames.FINISH -> finish()
            else -> RouterParser.dispatchJsCall(this, JsCallNative(functionName, data), nativeCallJsFunc)
        }
    }

    override fun onBackPressed() {
        // Pages the page itself navigated through are walked back one at a time before the
        // activity closes.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy, and nothing may use it after this.
        webView.destroy()
        super.onDestroy()
    }
}
