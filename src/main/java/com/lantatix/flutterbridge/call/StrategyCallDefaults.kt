/*
 * Default bodies for a strategy call: handlers live in the call's strategy, and invoke wraps p
 * into a name, sticky flag and data before dispatching those to it.
 */
package com.lantatix.flutterbridge.call

/**
 * StrategyCall's default members, for implementations that spell their overrides out.
 */
object StrategyCallDefaults {

    fun <S, P> addHandler(call: StrategyCall<S, P>, handler: CallHandler<S>) =
        call.strategy().addHandler(handler)

    fun <S, P> removeHandler(call: StrategyCall<S, P>, handler: CallHandler<S>) =
        call.strategy().removeHandler(handler)

    fun <S, P> invoke(call: StrategyCall<S, P>, p: P): Any {
        val data = call.wrap(p)
        return call.strategy().dispatch(data.name, data.sticky, data.data)
    }
}
