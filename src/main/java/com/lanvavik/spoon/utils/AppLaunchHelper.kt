/*
 * Finds the launcher intent of this app's own package and tells whether a given activity is the
 * class that intent starts.
 */
package com.lanvavik.spoon.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

object AppLaunchHelper {
    fun getLaunchIntent(context: Context): Intent? {
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
    }

    fun isLaunchActivity(activity: Activity): Boolean {
        // Returns false when the package has no launch intent, because a null class name never
        // equals a real one.
        return activity::class.java.name == activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component?.className
    }
}
