/*
 * Registers a fresh account through SpoonService, taking the SMS code from the backend's
 * check-code call, and stores its token and id so ChangePwdActivity acts for it. The screen is
 * then filled in and submitted, and the main looper is idled until the screen finishes with a
 * success toast. Two login calls confirm the result: the new password yields a token and the old
 * one is refused with HTTP 302.
 */
package com.lanvavik.spoon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.widget.EditText;

import com.lanvavik.backend.TestBackend;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.SpoonService;
import com.lanvavik.spoon.model.LoginEntity;
import com.lanvavik.spoon.utils.DigestUtils;
import com.lanvavik.zero.common.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Native graphics only to run in a sandbox of its own: ApiManagerTest binds the shared Retrofit
 * instances of the default sandbox to a MockWebServer it then shuts down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangePwdActivityTest {

    /**
     * Takes alternating keys and values, so params("mobile", m) gives {mobile=m}. Keys must be
     * strings, and an odd count throws on the missing last value.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** Job 5: the me tab's change-password screen; afterwards only the new password logs in. */
    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.pointAppAt(app);
        SpoonService api = ApiClient.getSpoonApi();
        String mobile = "13800000005";
        // Category 13 asks for a code for this mobile; getCheckCode then reads that code back from
        // the backend, using its first entry.
        api.sendSmsCode(params("cc", "+86", "mobile", mobile, "category", 13)).blockingFirst();
        String code = api.getCheckCode(params("mobile", mobile)).blockingFirst().data.get(0).checkCode;
        // Passwords travel as the MD5 digest of the plain text, the same form the login calls
        // below send.
        LoginEntity account = api.register(params("cc", "+86", "mobile", mobile, "checkCode", code,
                "password", DigestUtils.digest("oldpass123", "MD5"))).blockingFirst().data;
        PreferenceUtils.putString(app, "key_user_system_token", account.token);
        PreferenceUtils.putInt(app, "key_user_id", (int) account.id);

        ActivityController<ChangePwdActivity> controller = Robolectric.buildActivity(ChangePwdActivity.class).setup();
        ChangePwdActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_original_password)).setText("oldpass123");
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass456");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("newpass456");
        activity.findViewById(R.id.btn_reset_pwd).performClick();
        // Up to 100 rounds of 50 ms, about five seconds, for the request to return and the screen
        // to finish.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs whatever the finish posted, such as the success toast.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        assertNotNull(api.login(params("cc", "+86", "mobile", mobile,
                "password", DigestUtils.digest("newpass456", "MD5"))).blockingFirst().data.token);
        // blockingFirst rethrows the refused login as an HttpException, whose status must be 302.
        try {
            api.login(params("cc", "+86", "mobile", mobile, "password", DigestUtils.digest("oldpass123", "MD5"))).blockingFirst();
            fail("the old password still logs in");
        } catch (HttpException refused) {
            assertEquals(302, refused.code());
        }
    }
}
