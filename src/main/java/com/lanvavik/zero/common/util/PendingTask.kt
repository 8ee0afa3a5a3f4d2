/*
 * Task contract for MainThreadScheduler: a main-thread check whether to wait, and the work itself.
 */
package com.lanvavik.zero.common.util

import androidx.annotation.MainThread

interface PendingTask {
    @MainThread
    fun isBlocked(): Boolean
    @MainThread
    fun execute()
}
