/*
 * Connects a leaf to this branch both ways, registering the branch as the leaf's invoker and the
 * leaf as a handler.
 */
package com.lantatix.flutterbridge.call

interface CallBranch<S, P> : StrategyCall<S, P>, CallInvoker<S> {

    fun addLeaf(callLeaf: CallLeaf<*, S>) {
        callLeaf.addInvoker(this)
        addHandler(callLeaf)
    }

    fun removeLeaf(callLeaf: CallLeaf<*, S>) {
        callLeaf.removeInvoker(this)
        removeHandler(callLeaf)
    }

}
