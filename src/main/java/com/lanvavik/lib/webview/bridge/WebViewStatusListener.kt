/*
 * Receives the three page-loading events that BridgeWebView's own WebViewClient passes on
 * unchanged, to a single listener.
 */
package com.lanvavik.lib.webview.bridge

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Follows the loading of a BridgeWebView's pages.
 */
interface WebViewStatusListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}
