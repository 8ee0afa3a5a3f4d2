/*
 * Holds the name string for a back-press event.
 */
package com.lanvavik.lib.webview.entity

object BackPressEvent {
    const val ON_BACK_PRESSED = "onBackPressed"
}
