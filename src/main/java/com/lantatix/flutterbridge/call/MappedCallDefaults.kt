/*
 * Default bodies for a mapped call: invokers live in the call's invoker strategy, and dispatch
 * converts the argument with transform before forwarding it, with its result callback, to that
 * strategy.
 */
package com.lantatix.flutterbridge.call

import io.flutter.plugin.common.MethodChannel

/**
 * MappedCall's default members, for implementations that spell their overrides out.
 */
object MappedCallDefaults {

    fun <S, P> addInvoker(call: MappedCall<S, P>, invoker: CallInvoker<P>) =
        call.invokerStrategy().addInvoker(invoker)

    fun <S, P> removeInvoker(call: MappedCall<S, P>, invoker: CallInvoker<P>) =
        call.invokerStrategy().removeInvoker(invoker)

    fun <S, P> dispatch(call: MappedCall<S, P>, arg: S, result: MethodChannel.Result?) =
        call.invokerStrategy().forward(call.transform(arg), result)
}
