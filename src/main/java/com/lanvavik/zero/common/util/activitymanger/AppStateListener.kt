/*
 * Sets out the app-level transitions reported by ActivityManager2: opened, sent to the background,
 * back to the foreground with the milliseconds spent in the background, closed, and the home page
 * created. EmptyAppStateListener does nothing, so implementers override only the events they use.
 */
package com.lanvavik.zero.common.util.activitymanger

import android.app.Activity

import java.lang.ref.SoftReference

/**
 * 应用状态监听回调。
 */
interface AppStateListener {

    fun onAppOpened()
    fun onEnterBackground()
    fun onForegroundFromBackground(backgroundTime: Long, lastActivityRef: SoftReference<Activity>)
    fun onAppClosed()
    fun onHomePageCreated(activityRef: SoftReference<Activity>, isPostDelay: Boolean)

    open class EmptyAppStateListener : AppStateListener {

        override fun onAppOpened() {

        }

        override fun onEnterBackground() {
        }

        override fun onForegroundFromBackground(backgroundTime: Long,
                                                activityRef: SoftReference<Activity>) {
        }

        override fun onAppClosed() {

        }

        override fun onHomePageCreated(activityRef: SoftReference<Activity>, isPostDelayed: Boolean) {

        }

    }


}
