package com.lanvavik.backend;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Map;

/**
 * Starts the backend stand-in once per test class loader (the app's Retrofit instances keep the
 * first base URL they read) and points the app's environment URL preferences at it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Call after App start (ApiManager.initEnv rewrites these) and before the first request. */
    public static synchronized BackendServer pointAppAt(Context context) throws IOException {
        if (server == null) server = BackendServer.start(0);
        SharedPreferences.Editor editor =
                context.getSharedPreferences("preference_spoon", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : server.environmentUrls().entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.commit();
        context.getSharedPreferences("preference_cloud", Context.MODE_PRIVATE).edit()
                .putString("key_upload_url", server.url() + "logan/logan/upload.json").commit();
        return server;
    }
}
