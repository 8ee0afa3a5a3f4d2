/*
 * Loads the native clang library on first use and exposes its JNI functions.
 */
package com.lanvavik.clang

object Clang {
    init {
        System.loadLibrary("clang")
    }

    external fun stringFromCJNI(): String

    external fun processSensorData(sensorData: SensorData): HandResult
}
