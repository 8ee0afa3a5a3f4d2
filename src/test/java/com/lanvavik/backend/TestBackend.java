package com.lanvavik.backend;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavik.zero.common.util.PreferenceUtils;

import com.lanvavik.zero.common.http.ApiManager;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Starts the backend stand-in once per test class loader (the app's Retrofit instances keep the
 * first base URL they read) and points the app's environment URL preferences, and Logan's upload
 * URL setting, at it.
 */
public final class TestBackend {

    private static BackendServer server;
    private static int accounts;

    private TestBackend() {
    }

    /** Call after App start (ApiManager.initEnv rewrites these) and before the first request. */
    public static synchronized BackendServer pointAppAt(Context context) throws IOException {
        if (server == null) server = BackendServer.start(0);
        SharedPreferences.Editor editor = PreferenceUtils.edit(context);
        for (Map.Entry<String, String> e : server.environmentUrls().entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.commit();
        context.getSharedPreferences("preference_cloud", Context.MODE_PRIVATE).edit()
                .putString("key_upload_url", server.url() + "logan/logan/upload.json").commit();
        // A test that pointed the app at another server first leaves ApiManager's lazy Retrofits on
        // it: they are built again from the URLs above.
        for (String name : new String[]{"ydlRetrofit", "ryRetrofit", "adminRetrofit"}) {
            Object singleton = ReflectionHelpers.getStaticField(ApiManager.class, name);
            Retrofit retrofit = ReflectionHelpers.getField(singleton, "value");
            if (retrofit != null && !retrofit.baseUrl().toString().startsWith(server.url())) {
                ReflectionHelpers.setField(singleton, "value", null);
            }
        }
        return server;
    }

    /** A new account (registered with its SMS code) whose token the app then sends. */
    public static synchronized BackendState.User signIn(Context context) throws Exception {
        BackendState state = pointAppAt(context).state();
        String mobile = "1380000" + String.format("%04d", ++accounts);
        state.sendSms("86", mobile, "13");
        BackendState.User user = state.register("86", mobile, "e10adc3949ba59abbe56e057f20f883e", "13",
                state.smsCode(mobile));
        PreferenceUtils.putString(context, "key_user_system_token", state.issueToken(user));
        return user;
    }
}
