/*
 * Holds one invoker node per function name that turns typed arguments into a FlutterCallInfo and
 * forwards it to FunctionCallType, which is attached as its invoker at construction.
 * TypedFunctionCall instances with the same name share it through create, and dispatch goes
 * through MappedCallDefaults with the optional result callback.
 */
package com.lantatix.flutterbridge.function

import com.lantatix.flutterbridge.call.CallInvoker
import com.lantatix.flutterbridge.call.MappedCall
import com.lantatix.flutterbridge.call.MappedCallDefaults
import com.lantatix.flutterbridge.call.strategy.ExceptionConflictStrategy
import com.lantatix.flutterbridge.call.strategy.StrategyInvoker
import com.lantatix.flutterbridge.model.FlutterCallInfo
import com.lantatix.flutterbridge.model.FlutterMethodInfo

import io.flutter.plugin.common.MethodChannel

class FunctionNamedInvokerNode<T> private constructor(override val name: String) :
    MappedCall<T, FlutterCallInfo> {
    private val strategy: StrategyInvoker<FlutterCallInfo> =
        ExceptionConflictStrategy(ExceptionConflictStrategy.Mode.Exception)

    init {
        addInvoker(FunctionCallType)
    }

    override fun removeInvoker(invoker: CallInvoker<FlutterCallInfo>) =
        MappedCallDefaults.removeInvoker(this, invoker)

    override fun addInvoker(invoker: CallInvoker<FlutterCallInfo>) =
        MappedCallDefaults.addInvoker(this, invoker)

    override fun invoke(arguments: T, result: MethodChannel.Result?) =
        MappedCallDefaults.dispatch(this, arguments, result)

    /**
     * Only the name is set here; FunctionCallType.transform fills in the method type later on the
     * same object.
     */
    override fun transform(arguments: T) = FlutterCallInfo(FlutterMethodInfo(name), arguments)


    override fun invokerStrategy() = strategy

    companion object {
        // One node per function name, shared by every caller of that name.
        private val registry = mutableMapOf<String, FunctionNamedInvokerNode<*>>()

        /**
         * Returns the stored node regardless of T, so callers sharing a name must agree on the
         * argument type.
         */
        fun <T> create(name: String): FunctionNamedInvokerNode<T> {
            if (!registry.containsKey(name)) {
                registry[name] = FunctionNamedInvokerNode<T>(name)
            }
            return registry[name] as FunctionNamedInvokerNode<T>
        }
    }
}
