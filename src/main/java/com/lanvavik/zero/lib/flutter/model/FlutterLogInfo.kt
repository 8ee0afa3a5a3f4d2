/*
 * Mutable log entry with numeric level and module codes plus a message.
 */
package com.lanvavik.zero.lib.flutter.model

import androidx.annotation.Keep

@Keep
data class FlutterLogInfo(
    var level: Int,
    var msg: String,
    var module: Int
)
