package com.lantatix.flutterbridge.call

/**
 * Handles what its root branch dispatches (P), and maps its own calls (S) to P for that root.
 */
interface CallLeaf<S, P> : MappedCall<S, P>, CallHandler<P> {

    fun addRoot(root: CallBranch<P, *>) {
        root.addLeaf(this)
    }

    fun removeRoot(root: CallBranch<P, *>) {
        root.removeLeaf(this)
    }
}
