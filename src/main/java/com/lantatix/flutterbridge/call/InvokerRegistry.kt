/*
 * Registers or unregisters invokers that receive values of type P.
 */
package com.lantatix.flutterbridge.call

interface InvokerRegistry<P> {
    fun addInvoker(invoker: CallInvoker<P>)
    fun removeInvoker(invoker: CallInvoker<P>)
}
