/*
 * Parcelable pair of user type and baseline type, and @Parcelize generates the parcel code, while
 * userType stays mutable after construction.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserGroup(
    var userType: Int,
    val baselineType: Int
) : Parcelable
