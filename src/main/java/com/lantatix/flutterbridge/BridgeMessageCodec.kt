package com.lantatix.flutterbridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream

/**
 * The standard codec, writing any other object (the app's models) as the map of its fields.
 */
class BridgeMessageCodec : StandardMessageCodec() {

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) = when (value) {
        null, is Boolean, is Number, is String, is ByteArray, is List<*>, is Map<*, *> ->
            super.writeValue(stream, value)
        else -> super.writeValue(stream, FlutterValueConverter.toChannelValue(value))
    }
}
