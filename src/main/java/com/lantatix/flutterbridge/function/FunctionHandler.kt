/*
 * Wraps a callback as a handler for one function name, joining the shared FunctionNamedHandlerNode
 * for that name on construction and leaving it on dispose.
 */
package com.lantatix.flutterbridge.function

import com.lantatix.flutterbridge.call.CallHandler
import com.lantatix.flutterbridge.call.Disposable

class FunctionHandler<T, R>(
    override val name: String, type: Class<T>? = null, private val onCall: (T) -> R
) : CallHandler<T>, Disposable {
    private val handlerNode = FunctionNamedHandlerNode.create(name, type)
    /**
     * A null callback result is returned as Unit.
     */
    override fun invoke(arguments: T): Any = onCall(arguments) ?: Unit

    init {
        handlerNode.addHandler(this)
    }

    override fun dispose() = handlerNode.removeHandler(this)
}
