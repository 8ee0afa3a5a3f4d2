package com.lantatix.flutterbridge.model

/**
 * Names a call across the bridge; the call type that carries it sets [type].
 */
class FlutterMethodInfo(val name: String, var type: String = "")
