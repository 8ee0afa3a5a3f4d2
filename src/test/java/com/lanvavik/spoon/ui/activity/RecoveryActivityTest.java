package com.lanvavik.spoon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavik.spoon.R;
import com.lanvavik.zero.common.http.ApiManager;
import com.lanvavik.zero.common.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecoveryActivityTest {

    /**
     * Job 8: in this debug build (the flag off since start), the environment picked on the
     * recovery screen is stored and the next ApiManager.initEnv writes that environment's URLs.
     * (The screen then restarts the app after 500 ms; the test stops before that.)
     */
    @Test
    public void pickingAnEnvironmentChangesTheStoredUrls() {
        Application app = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().initEnv(app);
        assertTrue(PreferenceUtils.getString(app, "environment_ydl").contains("-test2."));

        ActivityController<RecoveryActivity> controller = Robolectric.buildActivity(RecoveryActivity.class).setup();
        RecoveryActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_en);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("app", PreferenceUtils.getString(app, "selected_env"));
        ApiManager.getInstance().initEnv(app);
        assertEquals("https://app-app.health-app.example/service_app_im/",
                PreferenceUtils.getString(app, "environment_ydl"));
        controller.pause().stop().destroy();
    }
}
