package com.lantatix.flutterbridge.call.strategy

import com.lantatix.flutterbridge.call.CallHandler
import exceptions.NoHandlerException

/**
 * One handler per name; the mode says what adding a second one under a taken name does.
 */
class ReplaceConflictStrategy<A>(private val mode: Mode) : BaseStrategy<A>() {

    enum class Mode {
        /** A second handler for a taken name throws. */
        Exception,
        /** A second handler for a name takes the place of the first. */
        Replace
    }

    private val handlers = mutableMapOf<String, CallHandler<A>>()

    override fun dispatchToHandlers(name: String, arg: A): Any =
        (handlers[name] ?: throw NoHandlerException(name)).invoke(arg)

    override fun addHandler(handler: CallHandler<A>) {
        if (mode == Mode.Exception && handlers.containsKey(handler.name)) {
            throw IllegalStateException("handler ${handler.name} is already registered")
        }
        super.addHandler(handler)
        handlers[handler.name] = handler
    }

    override fun removeHandler(handler: CallHandler<A>) {
        handlers.remove(handler.name, handler)
    }
}
