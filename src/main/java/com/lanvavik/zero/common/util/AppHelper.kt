/*
 * Small app-level checks: the package's launcher intent, process checks passed straight to
 * ProcessUtils, and tests that recognise an activity by its class name or by the EventBusTarget
 * annotation.
 */
package com.lanvavik.zero.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanvavik.zero.common.notification.NotificationStartupStubActivity

object AppHelper {

    fun getLaunchIntent(context: Context): Intent? {
        // Null when the package declares no launcher activity.
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
    }

    fun getProcessName(context: Context): String {
        return ProcessUtils.getProcessName(context)
    }

    fun isDeeplinkOrShareArticleActivity(activity: Activity): Boolean {
        // Matches simple names only, so a class with either name in any package counts.
        return activity.javaClass.simpleName == "DeeplinkActivity" || activity.javaClass.simpleName == "ShareArticleLinkActivity"
    }

    fun hasMarkerAnnotation(activity: Activity): Boolean {
        return activity.javaClass.isAnnotationPresent(EventBusTarget::class.java)
    }

    fun isMainProcess(context: Context): Boolean {
        return ProcessUtils.isMainProcess(context)
    }

    /**
     * 用于区分 NotificationStartupStubActivity。
     *
     * @return true 是 NotificationStartupStubActivity，false 不是。
     */
    fun isNotificationStartupActivity(activity: Activity): Boolean {
        // Compares fully qualified names, so subclasses of the stub do not match.
        return NotificationStartupStubActivity::class.java.name ==
                activity.javaClass.name
    }

}
