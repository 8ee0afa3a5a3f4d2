/*
 * Shadows the standard lazy with an unsynchronized version, so the value must be first read from
 * one thread.
 */
package com.lanvavik.zero.common.util

fun <T> lazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
