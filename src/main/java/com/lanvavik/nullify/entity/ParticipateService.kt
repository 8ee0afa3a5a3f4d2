/*
 * Holds one service's code, name, count and unit, all non-null.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
data class ParticipateService(
    val serviceCode: String,
    val serviceName: String,
    val serviceNumber: Int,
    val serviceUnit: String
)
