/*
 * A response envelope carrying a code, a message and an optional page of services.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
data class AllServicePagination(
    val code: Int,
    val msg: String?,
    val data: AllServiceDataList?
)
