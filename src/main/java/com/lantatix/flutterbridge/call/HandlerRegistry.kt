/*
 * Registers or unregisters handlers that accept values of type S.
 */
package com.lantatix.flutterbridge.call

interface HandlerRegistry<S> {
    fun addHandler(handler: CallHandler<S>)
    fun removeHandler(handler: CallHandler<S>)
}
