/*
 * Transparent full-screen activity that serves as a notification target: if the app is closed, it
 * starts the launch intent, and in every case it finishes itself right away or on the first touch.
 * getPendingIntent and startStub both build their intent through ActivityNavigator.
 */
package com.lanvavik.zero.common.notification

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.util.ActivityNavigator
import com.lanvavik.zero.common.util.AppHelper
import com.lanvavik.zero.common.util.activitymanger.ActivityManager2
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class NotificationStartupStubActivity : RxAppCompatActivity() {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Any touch closes the stub, yet the event is still dispatched normally.
        finish()
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured before super.onCreate, so the state reflects the app before this activity's own
        // creation runs.
        val appState = ActivityManager2.instance.getAppState()
        super.onCreate(savedInstanceState)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        // Not focusable, not touchable, not touch-modal, watch outside touch
        attributes.flags = 262200
        window.attributes = attributes
        when (appState) {
            ActivityManager2.AppState.CLOSED -> {
                startActivity(AppHelper.getLaunchIntent(AppContext.context))
                finish()
            }
            else -> finish()
        }
    }

    companion object {

        @JvmStatic
        fun getPendingIntent(context: Context): PendingIntent? {
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls share one PendingIntent
            // whose extras are replaced.
            return PendingIntent.getActivity(
                context,
                0,
                ActivityNavigator.createIntent(context, NotificationStartupStubActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        @JvmStatic
        fun startStub(context: Context) {
            context.startActivity(ActivityNavigator.createIntent(context, NotificationStartupStubActivity::class.java))
        }
    }
}
