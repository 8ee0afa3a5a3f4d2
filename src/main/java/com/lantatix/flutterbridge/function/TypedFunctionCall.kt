/*
 * Gives callers a typed entry point for invoking a named function: each instance chains itself
 * onto the shared FunctionNamedInvokerNode for its name, which in turn feeds FunctionCallType.
 * Arguments pass through unchanged, and any MethodChannel.Result is wrapped so that successful
 * values are converted to the declared result type; toFlow exposes the same call as a Flow.
 */
package com.lantatix.flutterbridge.function

import com.lantatix.flutterbridge.FlutterValueConverter
import com.lantatix.flutterbridge.call.CallFlows
import com.lantatix.flutterbridge.call.CallInvoker
import com.lantatix.flutterbridge.call.Disposable
import com.lantatix.flutterbridge.call.MappedCall
import com.lantatix.flutterbridge.call.MappedCallDefaults
import com.lantatix.flutterbridge.call.strategy.ExceptionConflictStrategy

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.flow.Flow

class TypedFunctionCall<T, R>(
    override val name: String,
    val type: Class<R>? = null
) : MappedCall<T, T>, Disposable {
    private val strategy = ExceptionConflictStrategy<T>(ExceptionConflictStrategy.Mode.Replace)
    private val invokerNode = FunctionNamedInvokerNode.create<T>(name)

    init {
        addInvoker(invokerNode)
    }

    override fun removeInvoker(invoker: CallInvoker<T>) {
        MappedCallDefaults.removeInvoker(this, invoker)
    }

    override fun addInvoker(invoker: CallInvoker<T>) {
        MappedCallDefaults.addInvoker(this, invoker)
    }

    /**
     * Detaches only this instance; the shared invoker node stays in its registry for later calls
     * with the same name.
     */
    override fun dispose() = removeInvoker(invokerNode)

    override fun invoke(arguments: T, result: MethodChannel.Result?) =
        MappedCallDefaults.dispatch(this, arguments, TypedResultCallback(result, this))

    override fun invokerStrategy() = strategy
    override fun transform(arguments: T): T = arguments

    fun toFlow(arguments: T): Flow<R> =
        CallFlows.toFlow(this, arguments, Flow::class.java) as Flow<R>

    // Converts successful results to the declared result type before passing them on.
    private class TypedResultCallback<T, R>(
        private val result: MethodChannel.Result?, private val owner: TypedFunctionCall<T, R>
    ) : MethodChannel.Result {
        override fun success(value: Any?) {
            // With a null result callback nothing is reported; otherwise the value is converted
            // with owner.type, which may be null.
            result?.success(FlutterValueConverter.convert(value, owner.type))
        }

        override fun error(code: String, message: String?, details: Any?) {
            result?.error(code, message, details)
        }

        override fun notImplemented() {
            result?.notImplemented()
        }
    }
}
