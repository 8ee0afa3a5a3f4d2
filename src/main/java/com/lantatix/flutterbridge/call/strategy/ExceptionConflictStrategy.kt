package com.lantatix.flutterbridge.call.strategy

import com.lantatix.flutterbridge.call.CallInvoker
import exceptions.InvokeException
import io.flutter.plugin.common.MethodChannel

/**
 * Forwards to one invoker; the mode says what adding another one while it is set does.
 */
class ExceptionConflictStrategy<P>(private val mode: Mode) : StrategyInvoker<P> {

    enum class Mode {
        /** Another invoker while one is set throws. */
        Exception,
        /** Another invoker takes the place of the one set. */
        Replace
    }

    private var invoker: CallInvoker<P>? = null

    override fun addInvoker(invoker: CallInvoker<P>) {
        val current = this.invoker
        if (mode == Mode.Exception && current != null && current != invoker) {
            throw IllegalStateException("invoker ${current.name} is already registered")
        }
        this.invoker = invoker
    }

    override fun removeInvoker(invoker: CallInvoker<P>) {
        if (this.invoker == invoker) {
            this.invoker = null
        }
    }

    override fun forward(arg: P, result: MethodChannel.Result?) {
        (invoker ?: throw InvokeException("no invoker to forward to")).invoke(arg, result)
    }
}
