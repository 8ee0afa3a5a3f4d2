/*
 * Immutable user profile, where only uSex and userType may be null, and the birthday is held both
 * as a String and as a Long.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
data class UserEntity(
    val uId: String,
    val userName: String,
    val uPhone: String,
    val imgUrl: String,
    val uSex: String?,
    val birthday: String,
    val birthdayAt: Long,
    val userType: Int?,
    val startDateAt: Long
)
