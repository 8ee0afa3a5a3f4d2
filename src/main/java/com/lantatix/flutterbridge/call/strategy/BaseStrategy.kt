/*
 * Holds the last sticky value for each name and replays it to handlers added later, while
 * subclasses store the handlers and do the actual dispatch.
 */
package com.lantatix.flutterbridge.call.strategy

import androidx.annotation.CallSuper
import com.lantatix.flutterbridge.call.CallHandler
import exceptions.NoHandlerException
import exceptions.NoResultException

abstract class BaseStrategy<A> : StickyRegistry<A> {

    private val stickyValues = mutableMapOf<String, A>()

    @CallSuper
    @Throws(NoHandlerException::class, NoResultException::class)
    override fun dispatch(name: String, sticky: Boolean, arg: A): Any {
        if (sticky) {
            // The value is stored before dispatch, so it is kept even if dispatching throws; a
            // later sticky call for the same name overwrites it.
            stickyValues[name] = arg
        }
        return dispatchToHandlers(name, arg)
    }

    @Throws(NoHandlerException::class, NoResultException::class)
    abstract fun dispatchToHandlers(name: String, arg: A): Any

    // replays the last sticky value for this name to a newly added handler
    @CallSuper
    override fun addHandler(handler: CallHandler<A>) {
        val arg = stickyValues[handler.name]
        if (arg != null) {
            handler.invoke(arg)
        }
    }
}
