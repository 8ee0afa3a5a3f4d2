/*
 * Builds an Optional from a condition and runs the block only on the branch that keeps a value.
 * getOrElse unwraps it, calling the fallback only when empty.
 */
package com.lanvavik.zero.common.util

fun <T> optionalWhen(condition: Boolean, block: () -> T): Optional<T> {
    return if (condition) {
        ValueResult(block())
    } else {
        EmptyResult
    }
}

fun <T> optionalUnless(condition: Boolean, block: () -> T): Optional<T> {
    return if (condition) {
        EmptyResult
    } else {
        ValueResult(block())
    }
}

fun <T> Optional<T>.getOrElse(block: () -> T): T {
    return when (this) {
        is EmptyResult -> {
            block()
        }

        is ValueResult -> {
            this.value
        }
    }
}

fun isTrue(bool: Boolean?): Boolean {
    return bool == true
}

fun isFalse(bool: Boolean?): Boolean {
    return bool == false
}

/**
 * True gives 1. False or null gives 0.
 */
fun Boolean?.toIntFlag(): Int = optionalWhen(isTrue(this)) { 1 }.getOrElse { 0 }
