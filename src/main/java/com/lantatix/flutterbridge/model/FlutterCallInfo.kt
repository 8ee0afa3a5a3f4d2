package com.lantatix.flutterbridge.model

/**
 * One call across the bridge: which method, and the data it carries.
 */
class FlutterCallInfo(val methodInfo: FlutterMethodInfo, val data: Any?)
