/*
 * Queues PendingTask instances and runs them on the main thread before a final callback. register
 * adds a task only if it is not already queued. runWhenReady moves to the main looper if needed
 * and then runs and removes tasks in order until one reports isBlocked. It runs the callback once
 * the queue is empty. running and pendingCallback carry a stalled pass across calls, so
 * unregistering the head task resumes it.
 */
package com.lanvavik.zero.common.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object MainThreadScheduler {

    private val pendingTasks = CopyOnWriteArrayList<PendingTask>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val running = AtomicBoolean(false)

    private var pendingCallback: Runnable? = null

    private fun isOnMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun register(instance: PendingTask) {
        pendingTasks.addIfAbsent(instance)
    }

    /**
     * @param onSuccess Callback when all async tasks have been processed.
     */
    fun runWhenReady(onSuccess: Runnable) {
        // While a pass is stalled, further calls are ignored and the earlier callback stays
        // pending.
        if (running.get()) return
        //没有异步方法时直接执行 onSuccess
        if (pendingTasks.isEmpty()) {
            running.set(false)
            pendingCallback = null
            onSuccess.run()
        } else {
            pendingCallback = onSuccess
            if (isOnMainThread()) {
                running.set(true)
                //执行异步方法
                pendingTasks.forEach {
                    // A blocked task returns from runWhenReady itself, not just the loop, leaving
                    // running true and the task queued until unregister takes it.
                    if (it.isBlocked()) return
                    pendingTasks.remove(it)
                    it.execute()
                }
                running.set(false)
                // The rerun either picks up tasks registered during execute or, once the queue is
                // empty, runs onSuccess.
                runWhenReady(onSuccess)
            } else mainHandler.post { runWhenReady(onSuccess) }
        }
    }

    fun isRunning() = running.get()

    /**
     * @param instance An [PendingTask] to unregister.
     */
    fun unregister(instance: PendingTask) {
        // Resumption happens only when the head task is removed during a stalled pass. Example:
        // with A blocked and B queued, unregister(A) clears running, drops A, runs B, then the
        // callback.
        if (running.get() && pendingTasks.isNotEmpty() && pendingTasks.first() == instance) {
            running.set(false)
            pendingTasks.removeFirst()
            pendingCallback?.also { runWhenReady(it) }
        } else {
            pendingTasks.remove(instance)
        }
    }
}
