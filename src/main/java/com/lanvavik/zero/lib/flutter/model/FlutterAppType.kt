/*
 * Immutable app-type record with a numeric type and role names.
 */
package com.lanvavik.zero.lib.flutter.model

import androidx.annotation.Keep

@Keep
data class FlutterAppType(
    val type: Int,
    val roleName: String,
    val roleENName: String
)
