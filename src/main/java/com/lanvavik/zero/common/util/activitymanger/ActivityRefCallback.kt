/*
 * Sets out the per-activity lifecycle events that ActivityManager2 forwards, each with a soft
 * reference so listeners do not keep the activity alive. In onCreated, the manager passes the same
 * reference it stores; every other event gets a new reference wrapping the activity.
 * EmptyActivityRefCallback is a no-op base class, so a listener overrides only what it needs, as
 * runWithTopActivity does.
 */
package com.lanvavik.zero.common.util.activitymanger

import android.app.Activity
import android.os.Bundle

import java.lang.ref.SoftReference

/**
 * Activity SoftReference Callback
 */
interface ActivityRefCallback {

    fun onCreated(activityRef: SoftReference<Activity>, savedInstanceState: Bundle?)
    fun onDestroyed(activityRef: SoftReference<Activity>)

    fun onStarted(activityRef: SoftReference<Activity>)
    fun onStopped(activityRef: SoftReference<Activity>)

    fun onResumed(activityRef: SoftReference<Activity>)
    fun onPaused(activityRef: SoftReference<Activity>)

    fun onSaveInstanceState(activityRef: SoftReference<Activity>, outState: Bundle)

    open class EmptyActivityRefCallback : ActivityRefCallback {
        override fun onCreated(activityRef: SoftReference<Activity>, savedInstanceState: Bundle?) {

        }

        override fun onDestroyed(activityRef: SoftReference<Activity>) {

        }

        override fun onStarted(activityRef: SoftReference<Activity>) {

        }

        override fun onStopped(activityRef: SoftReference<Activity>) {

        }

        override fun onResumed(activityRef: SoftReference<Activity>) {

        }

        override fun onPaused(activityRef: SoftReference<Activity>) {

        }

        override fun onSaveInstanceState(activityRef: SoftReference<Activity>, outState: Bundle) {

        }
    }
}
