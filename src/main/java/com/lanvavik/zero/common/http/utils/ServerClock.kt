/*
 * Estimates server time by pinning the last accepted server timestamp to the monotonic
 * elapsed-realtime clock.
 */
package com.lanvavik.zero.common.http.utils

import android.os.SystemClock

object ServerClock {

    private var serverTimeBase = 0L
    private var elapsedBase = 0L

    // Falls back to the elapsed realtime until a server time has been received.
    @JvmStatic
    val currentTime: Long
        get() = when (serverTimeBase) {
            0L -> SystemClock.elapsedRealtime()
            else -> serverTimeBase + (SystemClock.elapsedRealtime() - elapsedBase)
        }

    @JvmStatic
    fun updateServerTime(serverTime: Long) {
        // Only later times are accepted, so the clock never moves back; for example, base 1000 at
        // elapsed 50 reads 1030 at elapsed 80, and a new 1020 is ignored.
        if (serverTime > currentTime) {
            serverTimeBase = serverTime
            elapsedBase = SystemClock.elapsedRealtime()
        }
    }

    fun isSynced(): Boolean = serverTimeBase != 0L
}
