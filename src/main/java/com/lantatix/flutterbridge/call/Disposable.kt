package com.lantatix.flutterbridge.call

/**
 * Implementations release whatever they hold; no other contract is set here.
 */
interface Disposable {
    fun dispose()
}
