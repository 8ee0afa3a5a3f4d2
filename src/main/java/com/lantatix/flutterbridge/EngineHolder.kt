/*
 * Holds the engine and global channel, set once setupEngine runs.
 */
package com.lantatix.flutterbridge

import io.flutter.embedding.engine.FlutterEngine

object EngineHolder {
    lateinit var globalChannel: FlutterMethodChannel
    lateinit var globalEngine: FlutterEngine
}
