package com.lantatix.flutterbridge

import com.lantatix.flutterbridge.call.CallInvoker
import com.lantatix.flutterbridge.function.FunctionCallType
import com.lantatix.flutterbridge.model.FlutterCallInfo
import com.lantatix.flutterbridge.model.FlutterMethodInfo
import exceptions.NoHandlerException
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Carries the function calls both ways: a call from Flutter runs the handler registered under its
 * method name, and the calls made here go to Flutter as the method of that name.
 */
class FlutterMethodChannel(engine: FlutterEngine, channelName: String) : CallInvoker<FlutterCallInfo> {
    override val name = channelName
    // Calls into Flutter are posted to the main thread
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    /**
     * Both sides encode payloads through BridgeMessageCodec inside StandardMethodCodec, so the
     * Dart side must match.
     */
    private val channel: MethodChannel = MethodChannel(
        engine.dartExecutor.binaryMessenger,
        channelName,
        StandardMethodCodec(BridgeMessageCodec())
    ).apply {
        setMethodCallHandler { call, result ->
            scope.launch { reply(call, result) }
        }
    }

    init {
        FunctionCallType.addInvoker(this)
    }

    /**
     * A handler's Flow answers with its first value, Unit with null; an unknown name is not
     * implemented, and whatever a handler throws goes back as an error named by its class.
     */
    private suspend fun reply(call: MethodCall, result: MethodChannel.Result) {
        val value = try {
            FunctionCallType.invoke(FlutterCallInfo(FlutterMethodInfo(call.method), call.arguments))
                .let { if (it is Flow<*>) it.first() else it }
        } catch (e: NoHandlerException) {
            return result.notImplemented()
        } catch (e: Exception) {
            return result.error(e.javaClass.simpleName, e.message, null)
        }
        result.success(value.takeIf { it != Unit })
    }

    override fun invoke(arg: FlutterCallInfo, result: MethodChannel.Result?) =
        invokeMethod(arg.methodInfo.name, arg.data, result)

    fun invokeMethod(method: String, arguments: Any?,
                     callback: MethodChannel.Result? = null) {
        // Main.immediate runs inline when the caller is already on the main thread; otherwise the
        // call is posted there.
        scope.launch {
            channel.invokeMethod(method, arguments, callback)
        }

    }
}
