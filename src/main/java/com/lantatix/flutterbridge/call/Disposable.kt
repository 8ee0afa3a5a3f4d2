/*
 * Single-method interface for releasing something, usable as a Kotlin lambda.
 */
package com.lantatix.flutterbridge.call

fun interface Disposable {
    fun dispose()
}
