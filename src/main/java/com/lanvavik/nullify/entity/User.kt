/*
 * Immutable user profile in which only avatar may be null; @Keep preserves its field names.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
data class User(
    val lanvavikId: Long,
    val name: String,
    val gender: Int,
    val mobile: String,
    val avatar: String?,
    val countryCode: String
)
