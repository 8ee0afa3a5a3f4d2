package com.lanvavik.spoon.captcha

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

internal class Callback(private val callback: (String) -> Unit) {

    /**
     * Page script calls this as lanvavik.aliSwipeCaptcha; it runs on a WebView thread, not the main
     * thread.
     */
    @JavascriptInterface
    @Keep
    fun aliSwipeCaptcha(data: String) = callback(data)
}
