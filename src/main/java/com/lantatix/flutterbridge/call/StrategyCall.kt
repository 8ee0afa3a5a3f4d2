/*
 * Receives a P, wraps it into a name, a sticky flag and an S payload, and dispatches that through
 * a sticky registry that also stores the handlers.
 */
package com.lantatix.flutterbridge.call

import com.lantatix.flutterbridge.call.strategy.StickyRegistry
import exceptions.NoHandlerException
import exceptions.NoResultException

interface StrategyCall<S, P> : HandlerRegistry<S>, CallHandler<P> {

    fun strategy(): StickyRegistry<S>

    fun wrap(p: P): StrategyData<S>

    @Throws(NoHandlerException::class, NoResultException::class)
    override fun invoke(p: P): Any {
        val createStrategyData = wrap(p)
        // The wrapped name chooses which handlers run, and the sticky flag asks the registry to
        // keep the payload for handlers added later.
        return strategy().dispatch(createStrategyData.name, createStrategyData.sticky, createStrategyData.data)
    }

    override fun addHandler(handler: CallHandler<S>) {
        strategy().addHandler(handler)
    }

    override fun removeHandler(handler: CallHandler<S>) {
        strategy().removeHandler(handler)
    }

    data class StrategyData<out D>(override val name: String, val sticky: Boolean, val data: D) : Named
}
