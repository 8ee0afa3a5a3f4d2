/*
 * Named receiver of a value and an optional Flutter MethodChannel result.
 */
package com.lantatix.flutterbridge.call

import exceptions.InvokeException
import io.flutter.plugin.common.MethodChannel

interface CallInvoker<S> : Named {
    @Throws(InvokeException::class)
    fun invoke(arg: S, result: MethodChannel.Result?)
}
