/*
 * Turns an incoming S into a P through transform and hands it to an invoker strategy, which also
 * holds the registered invokers.
 */
package com.lantatix.flutterbridge.call

import com.lantatix.flutterbridge.call.strategy.StrategyInvoker
import exceptions.InvokeException
import io.flutter.plugin.common.MethodChannel

interface MappedCall<S, P> : InvokerRegistry<P>, CallInvoker<S> {

    /**
     * Registration and forwarding both call this, so it must return the same instance each time or
     * added invokers are never reached.
     */
    fun invokerStrategy(): StrategyInvoker<P>

    fun transform(arg: S): P

    override fun addInvoker(invoker: CallInvoker<P>) {
        invokerStrategy().addInvoker(invoker)
    }

    override fun removeInvoker(invoker: CallInvoker<P>) {
        invokerStrategy().removeInvoker(invoker)
    }

    @Throws(InvokeException::class)
    override fun invoke(arg: S, result: MethodChannel.Result?) {
        invokerStrategy().forward(transform(arg), result)
    }
}
