/*
 * Immutable bundle of a token plus patient, doctor and account identifiers.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
data class SpoonParams(
    val token: String,
    val patientId: String,
    val doctorId: String,
    val accountNumber: String
)
