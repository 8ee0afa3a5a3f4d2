/*
 * Keeps a duplicate-free watcher list and calls each watcher in registration order whenever the
 * status is set.
 */
package com.lanvavik.zero.common.account

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 通知登录状态变化
 *
 */
object LoginStatusNotifier {
    /**
     * Copy-on-write, so watchers may register or remove themselves during a notification without
     * breaking it.
     */
    private val watchers = CopyOnWriteArrayList<LoginStatusWatcher>()

    fun addWatcher(watcher: LoginStatusWatcher) {
        watchers.addIfAbsent(watcher)
    }

    fun notifyWatchers(status: LoginStatus) {
        watchers.forEach { it.onLoginStatusChanged(status) }
    }

    fun removeWatcher(watcher: LoginStatusWatcher) {
        watchers.remove(watcher)
    }
}
