/*
 * Pairs a string tag with a StatePair; equality compares both.
 */
package com.lanvavik.zero.common.util

data class StatePairMark(
    val tag: String,
    val statePair: StatePair
)
