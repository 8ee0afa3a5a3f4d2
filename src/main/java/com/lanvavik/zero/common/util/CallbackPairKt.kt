/*
 * Infix helper that puts two no-argument callbacks into a StatePair, receiver first, as in a
 * pairOf b.
 */
package com.lanvavik.zero.common.util

infix fun (() -> Unit).pairOf(that: () -> Unit) = StatePair(this, that)
