/*
 * Pairs a lanvavikId with a role; @Keep keeps it through code shrinking.
 */
package com.lanvavik.spoon.model

import androidx.annotation.Keep

@Keep
data class Logoff(
    val lanvavikId: String,
    val role: String
)
