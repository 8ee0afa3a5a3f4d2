/*
 * Immutable user record of identity, token, contact, profile and location strings plus a numeric
 * gender.
 */
package com.lanvavik.zero.lib.flutter.model

import androidx.annotation.Keep

@Keep
data class FlutterUserInfo(
    val name: String,
    val userId: String,
    val token: String,
    val phone: String,
    val avatar: String,
    val gender: Int,
    val city: String,
    val province: String,
    val cc: String,
    val chId: String
)
