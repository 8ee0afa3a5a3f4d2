/*
 * Handler registry whose dispatch takes a name, a flag asking it to keep the value, and the value
 * itself.
 */
package com.lantatix.flutterbridge.call.strategy

import com.lantatix.flutterbridge.call.HandlerRegistry
import exceptions.NoHandlerException
import exceptions.NoResultException

interface StickyRegistry<S> : HandlerRegistry<S> {
    @Throws(NoHandlerException::class, NoResultException::class)
    fun dispatch(name: String, sticky: Boolean, arg: S): Any
}
