/*
 * Combines branch and leaf roles with the same two type parameters.
 */
package com.lantatix.flutterbridge.call

interface CallNode<S, P> : CallBranch<S, P>, CallLeaf<S, P>
