/*
 * Checks that the application created from the manifest is the App singleton and is also
 * AppContext's application. It also checks that ActivityManager2 tracks the foreground: a set-up
 * activity becomes the top activity with the app in the foreground, and pausing and stopping it
 * moves the app to the background.
 */
package com.lanvavik.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.lanvavik.zero.common.AppContext;
import com.lanvavik.zero.common.util.activitymanger.ActivityManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appFromManifestRunsItsInitializers() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, AppContext.getApplication());

        // setup() drives the activity through create, start and resume.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityManager2.getInstance().getTopActivity());
        assertEquals(ActivityManager2.AppState.FOREGROUND, ActivityManager2.getInstance().getAppState());
        controller.pause().stop();
        assertEquals(ActivityManager2.AppState.BACKGROUND, ActivityManager2.getInstance().getAppState());
    }
}
