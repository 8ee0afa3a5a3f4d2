package com.lantatix.flutterbridge.call

import exceptions.InvokeException
import exceptions.NoHandlerException
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

object CallFlows {

    /**
     * A cold flow that makes the call when collected and emits its one result; an error reply
     * fails it with InvokeException, a call nobody handles with NoHandlerException.
     */
    fun <T, F> toFlow(call: CallInvoker<T>, arguments: T, type: Class<F>): F = type.cast(callbackFlow<Any?> {
        call.invoke(arguments, object : MethodChannel.Result {
            override fun success(result: Any?) {
                trySend(result)
                close()
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                close(InvokeException("$errorCode: $errorMessage"))
            }

            override fun notImplemented() {
                close(NoHandlerException(call.name))
            }
        })
        awaitClose()
    })
}
