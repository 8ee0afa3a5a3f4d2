/*
 * Starts NotificationStartupStubActivity under Robolectric with the intent its PendingIntent
 * holds, then reads what the application started. With no other activity alive, the stub starts
 * the login launch activity. With one open, it starts nothing and only finishes.
 */
package com.lanvavik.zero.common.notification

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Reopening the app from a notification: its PendingIntent starts the stub, which starts the launcher. */
@RunWith(RobolectricTestRunner::class)
class NotificationStartupStubActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the stub as the notification's PendingIntent does; answers what it started. */
    private fun openStub(): Intent? {
        // savedIntent is the Intent the shadow PendingIntent was built from, so the stub is
        // started as a notification tap would start it.
        val intent = shadowOf(NotificationStartupStubActivity.getPendingIntent(app)).savedIntent
        val stub = Robolectric.buildActivity(NotificationStartupStubActivity::class.java, intent).create()
        assertTrue(stub.get().isFinishing)
        stub.destroy()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aClosedAppIsStartedThroughItsLaunchIntent() {
        assertEquals("com.lanvavik.spoon.ui.activity.LoginActivity", openStub()!!.component!!.className)
    }

    @Test
    fun anOpenAppIsOnlyBroughtBackByTheStubFinishing() {
        val open = Robolectric.buildActivity(Activity::class.java).setup()
        // Drops the start recorded by setting up the open activity, so a null from openStub means
        // the stub itself started nothing.
        shadowOf(app).clearNextStartedActivities()
        assertNull(openStub())
        open.pause().stop().destroy()
    }
}
