/*
 * Holds the resource and field named in a V3 error body.
 */
package com.lanvavik.zero.common.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class V3Error(
    val resource: String,
    @SerializedName("field") val rField: String,
)
