/*
 * Names a handler that takes a value and returns a result or throws.
 */
package com.lantatix.flutterbridge.call

import exceptions.NoHandlerException
import exceptions.NoResultException

interface CallHandler<P> : Named {

    @Throws(NoHandlerException::class, NoResultException::class)
    operator fun invoke(p: P): Any
}
