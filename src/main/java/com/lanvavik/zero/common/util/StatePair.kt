/*
 * Two callbacks, one for a positive and one for a negative outcome.
 */
package com.lanvavik.zero.common.util

data class StatePair(
    val onPositive: () -> Unit,
    val onNegative: () -> Unit
)
