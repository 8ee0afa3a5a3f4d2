/*
 * Keeps handlers in per-name lists and calls each one for a name in insertion order; dispatch
 * always ends by throwing.
 */
package com.lantatix.flutterbridge.call.strategy

import com.lantatix.flutterbridge.call.CallHandler
import exceptions.NoHandlerException
import exceptions.NoResultException

class ListStrategy<A> : BaseStrategy<A>() {

    private val handlersByName = mutableMapOf<String, MutableList<CallHandler<A>>>()

    @Throws(NoHandlerException::class, NoResultException::class)
    override fun dispatchToHandlers(name: String, arg: A): Any {
        val handlers = handlersByName[name]
        if (handlers == null || handlers.isEmpty()) {
            throw NoHandlerException()
        }
        handlers.forEach {
            it.invoke(arg)
        }
        // every handler has been invoked; no single result is returned
        throw NoResultException()
    }

    override fun addHandler(handler: CallHandler<A>) {
        // The replay happens before the handler joins the list, so if the replayed call throws,
        // the handler is not registered.
        super.addHandler(handler)
        val list = handlersByName.getOrPut(handler.name) {
            mutableListOf()
        }
        list.add(handler)
    }

    override fun removeHandler(handler: CallHandler<A>) {
        // Removes every entry equal to the handler, including duplicates from repeated adds; an
        // emptied list stays in the map, and dispatch treats it as a missing name.
        val handlers = handlersByName[handler.name] ?: return
        val iterator = handlers.iterator()
        while (iterator.hasNext()) {
            if (handler == iterator.next()) {
                iterator.remove()
            }
        }
    }
}
