/*
 * A WebView that sends the app's version name as a "versionName" HTTP header on requests started
 * through either loadUrl overload, so the loaded page can read it.
 */
package com.lanvavik.lib.webview.common

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.lanvavik.zero.common.AppContext

open class InjectHeaderWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    companion object {
        private const val HEADER_KEY = "versionName"
    }

    override fun loadUrl(url: String) {
        loadUrl(url, mutableMapOf(HEADER_KEY to AppContext.versionName))
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        // A versionName header the caller already supplied is kept. The caller's map is changed in
        // place, so the caller can see the added entry.
        if (!additionalHttpHeaders.containsKey(HEADER_KEY)) {
            additionalHttpHeaders[HEADER_KEY] = AppContext.versionName
        }
        super.loadUrl(url, additionalHttpHeaders)
    }
}
