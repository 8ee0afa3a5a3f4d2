/*
 * Invoker registry whose forward passes on a value and an optional MethodChannel result, and may
 * throw InvokeException.
 */
package com.lantatix.flutterbridge.call.strategy

import com.lantatix.flutterbridge.call.InvokerRegistry
import exceptions.InvokeException
import io.flutter.plugin.common.MethodChannel

interface StrategyInvoker<P> : InvokerRegistry<P> {
    @Throws(InvokeException::class)
    fun forward(arg: P, result: MethodChannel.Result?);
}
