package com.lanvavik.lib.webview.bridge

import androidx.annotation.Keep

/**
 * Describe: 实现H5与Android交互的接口
 */
@Keep
interface JavascriptInterface
