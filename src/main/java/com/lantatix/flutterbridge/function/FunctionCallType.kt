/*
 * Acts as the single shared hub for calls of the function type: each FunctionNamedHandlerNode
 * registers itself here with addHandler, and each FunctionNamedInvokerNode adds this object as its
 * invoker. Registration and dispatch are delegated to CallNodeDefaults, while this object supplies
 * its name, its two conflict strategies and the wrap and transform steps applied to each
 * FlutterCallInfo passing through.
 */
package com.lantatix.flutterbridge.function

import com.lantatix.flutterbridge.call.CallBranch
import com.lantatix.flutterbridge.call.CallHandler
import com.lantatix.flutterbridge.call.CallInvoker
import com.lantatix.flutterbridge.call.CallLeaf
import com.lantatix.flutterbridge.call.CallNode
import com.lantatix.flutterbridge.call.CallNodeDefaults
import com.lantatix.flutterbridge.call.StrategyCall
import com.lantatix.flutterbridge.call.strategy.ExceptionConflictStrategy
import com.lantatix.flutterbridge.call.strategy.ReplaceConflictStrategy
import com.lantatix.flutterbridge.model.FlutterCallInfo

import io.flutter.plugin.common.MethodChannel

object FunctionCallType : CallNode<FlutterCallInfo, FlutterCallInfo> {
    private const val typeName = "function"
    /**
     * Handler conflicts and invoker conflicts use separate strategy objects, exposed through
     * strategy() and invokerStrategy().
     */
    private val handlerStrategy = ReplaceConflictStrategy<FlutterCallInfo>(
        ReplaceConflictStrategy.Mode.Exception
    )
    private val invokerStrategy = ExceptionConflictStrategy<FlutterCallInfo>(
        ExceptionConflictStrategy.Mode.Exception
    )
    override val name = typeName

    override fun removeInvoker(invoker: CallInvoker<FlutterCallInfo>) =
        CallNodeDefaults.removeInvoker(this, invoker)

    override fun addInvoker(invoker: CallInvoker<FlutterCallInfo>) =
        CallNodeDefaults.addInvoker(this, invoker)

    override fun addHandler(handler: CallHandler<FlutterCallInfo>) =
        CallNodeDefaults.addHandler(this, handler)

    override fun removeHandler(handler: CallHandler<FlutterCallInfo>) =
        CallNodeDefaults.removeHandler(this, handler)

    override fun addLeaf(leaf: CallLeaf<*, FlutterCallInfo>) =
        CallNodeDefaults.addLeaf(this, leaf)

    override fun removeLeaf(leaf: CallLeaf<*, FlutterCallInfo>) =
        CallNodeDefaults.removeLeaf(this, leaf)

    override fun addRoot(root: CallBranch<FlutterCallInfo, *>) =
        CallNodeDefaults.addRoot(this, root)

    override fun removeRoot(root: CallBranch<FlutterCallInfo, *>) =
        CallNodeDefaults.removeRoot(this, root)

    /**
     * Keys the call by its method name, the same string each FunctionNamedHandlerNode is created
     * with, and passes the info itself as the payload.
     */
    override fun wrap(arguments: FlutterCallInfo) =
        StrategyCall.StrategyData<FlutterCallInfo>(arguments.methodInfo.name, false, arguments)

    /**
     * Stamps the type name onto the caller's own object and returns it, so a FlutterCallInfo built
     * from FlutterMethodInfo("add") leaves here with type "function".
     */
    override fun transform(arguments: FlutterCallInfo) = arguments.apply { methodInfo.type = name }

    override fun invoke(info: FlutterCallInfo) = CallNodeDefaults.invoke(this, info)
    override fun invoke(arguments: FlutterCallInfo, result: MethodChannel.Result?) =
        CallNodeDefaults.dispatch(this, arguments, result)

    override fun strategy() = handlerStrategy
    override fun invokerStrategy() = invokerStrategy
}
