package com.lantatix.flutterbridge

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FlutterMethodChannel(engine: FlutterEngine, channelName: String) {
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
        setMethodCallHandler { _, _ ->

        }
    }

    fun invokeMethod(method: String, arguments: Any?,
                     callback: MethodChannel.Result? = null) {
        // Main.immediate runs inline when the caller is already on the main thread; otherwise the
        // call is posted there.
        scope.launch {
            channel.invokeMethod(method, arguments, callback)
        }

    }
}
