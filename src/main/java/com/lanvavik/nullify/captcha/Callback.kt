/*
 * Lets a web page call aliSwipeCaptcha and hands the string it passes, unchanged, to a Kotlin
 * lambda.
 */
package com.lanvavik.nullify.captcha

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

internal class Callback(private val callback: (String) -> Unit) {

    @Keep
    @JavascriptInterface
    fun aliSwipeCaptcha(data: String) {
        callback.invoke(data)
    }
}
