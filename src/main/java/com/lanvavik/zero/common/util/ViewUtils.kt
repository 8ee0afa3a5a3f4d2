package com.lanvavik.zero.common.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The layout an activity has set as its content.
 */
object ViewUtils {
    @JvmStatic
    fun getContentView(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @JvmStatic
    fun getRootView(activity: Activity): View = getContentView(activity)
}
