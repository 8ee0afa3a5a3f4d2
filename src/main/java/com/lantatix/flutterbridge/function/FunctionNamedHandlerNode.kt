/*
 * Holds one handler node per function name, registered with FunctionCallType when first created.
 * Incoming FlutterCallInfo is wrapped by converting its data to the node's declared type, and
 * StrategyCallDefaults then passes it to the handlers added through FunctionHandler.
 */
package com.lantatix.flutterbridge.function

import com.lantatix.flutterbridge.FlutterValueConverter
import com.lantatix.flutterbridge.call.CallHandler
import com.lantatix.flutterbridge.call.StrategyCall
import com.lantatix.flutterbridge.call.StrategyCallDefaults
import com.lantatix.flutterbridge.call.strategy.ReplaceConflictStrategy
import com.lantatix.flutterbridge.model.FlutterCallInfo

class FunctionNamedHandlerNode<T> private constructor(
    override val name: String, private val type: Class<T>? = null
) : StrategyCall<T, FlutterCallInfo> {
    private val strategy = ReplaceConflictStrategy<T>(ReplaceConflictStrategy.Mode.Replace)

    init {
        // Runs once per name, since create reuses existing nodes, so FunctionCallType never
        // receives two nodes for one name.
        FunctionCallType.addHandler(this)
    }

    override fun addHandler(handler: CallHandler<T>) = StrategyCallDefaults.addHandler(this, handler)

    override fun removeHandler(handler: CallHandler<T>) =
        StrategyCallDefaults.removeHandler(this, handler)

    override fun invoke(info: FlutterCallInfo) = StrategyCallDefaults.invoke(this, info)

    override fun wrap(arguments: FlutterCallInfo) = StrategyCall.StrategyData(
        arguments.methodInfo.name, false, FlutterValueConverter.convert(arguments.data, type)
    )

    override fun strategy() = strategy

    companion object {
        // One node per function name, shared by every handler of that name.
        private val registry = mutableMapOf<String, FunctionNamedHandlerNode<*>>()

        /**
         * The type given on first creation sticks: after create("x", Int::class.java), a later
         * create("x", String::class.java) returns the existing node, which still converts to Int.
         */
        fun <T> create(name: String, type: Class<T>?): FunctionNamedHandlerNode<T> {
            if (!registry.containsKey(name)) {
                registry[name] = FunctionNamedHandlerNode(name, type)
            }
            return registry[name] as FunctionNamedHandlerNode<T>
        }
    }
}
