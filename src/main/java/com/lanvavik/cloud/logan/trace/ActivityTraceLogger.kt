/*
 * Writes an info trace through TraceLogan, tagged with the activity's simple class name, when any
 * activity is created and when it is destroyed. Every other lifecycle callback does nothing. The
 * callbacks fire only while the object is registered with an Application.
 */
package com.lanvavik.cloud.logan.trace

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lanvavik.cloud.logan.module.TraceLogan

internal object ActivityTraceLogger : Application.ActivityLifecycleCallbacks {

  override fun onActivityPaused(activity: Activity) = Unit

  override fun onActivityStarted(activity: Activity) = Unit

  override fun onActivityDestroyed(activity: Activity) {
    TraceLogan.logInfo("离开 ${activity.javaClass.simpleName}")
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

  override fun onActivityStopped(activity: Activity) = Unit

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    TraceLogan.logInfo("进入 ${activity.javaClass.simpleName}")
  }

  override fun onActivityResumed(activity: Activity) = Unit
}
