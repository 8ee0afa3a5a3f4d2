/*
 * Default bodies for a call node, which is both a mapped call toward its parent's type and a
 * strategy that dispatches to its own handlers; most members delegate to the mapped-call or
 * strategy-call defaults.
 */
package com.lantatix.flutterbridge.call

import io.flutter.plugin.common.MethodChannel

/**
 * CallNode's default members, for implementations that spell their overrides out.
 */
object CallNodeDefaults {

    fun <S, P> addInvoker(node: CallNode<S, P>, invoker: CallInvoker<P>) =
        MappedCallDefaults.addInvoker(node, invoker)

    fun <S, P> removeInvoker(node: CallNode<S, P>, invoker: CallInvoker<P>) =
        MappedCallDefaults.removeInvoker(node, invoker)

    fun <S, P> addHandler(node: CallNode<S, P>, handler: CallHandler<S>) =
        StrategyCallDefaults.addHandler(node, handler)

    fun <S, P> removeHandler(node: CallNode<S, P>, handler: CallHandler<S>) =
        StrategyCallDefaults.removeHandler(node, handler)

    /**
     * A leaf is wired both ways: the node becomes its invoker, so its mapped calls forward here,
     * and it becomes the node's handler; removeLeaf undoes both.
     */
    fun <S, P> addLeaf(node: CallNode<S, P>, leaf: CallLeaf<*, S>) {
        leaf.addInvoker(node)
        node.addHandler(leaf)
    }

    fun <S, P> removeLeaf(node: CallNode<S, P>, leaf: CallLeaf<*, S>) {
        leaf.removeInvoker(node)
        node.removeHandler(leaf)
    }

    fun <S, P> addRoot(node: CallNode<S, P>, root: CallBranch<P, *>) = root.addLeaf(node)

    fun <S, P> removeRoot(node: CallNode<S, P>, root: CallBranch<P, *>) = root.removeLeaf(node)

    fun <S, P> invoke(node: CallNode<S, P>, p: P): Any = StrategyCallDefaults.invoke(node, p)

    fun <S, P> dispatch(node: CallNode<S, P>, arg: S, result: MethodChannel.Result?) =
        MappedCallDefaults.dispatch(node, arg, result)
}
