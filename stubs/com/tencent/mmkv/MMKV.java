// Stand-in for Tencent MMKV (com.tencent:mmkv is served, but its native library can't load on the JVM):
// the members the app calls, the values kept for real in the app's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

public class MMKV {

    private static Context appContext;

    private final String name;

    private MMKV(String name) {
        this.name = name;
    }

    /** Looked up on each call, so the values follow the context last initialised. */
    private SharedPreferences preferences() {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Returns the folder the values are kept in, as MMKV does. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV("mmkv.default");
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> set = preferences().getStringSet(key, null);
        return set == null ? defValue : new LinkedHashSet<>(set);
    }

    public boolean putStringSet(String key, Set<String> value) {
        return preferences().edit().putStringSet(key, value).commit();
    }

    public void remove(String key) {
        preferences().edit().remove(key).commit();
    }
}
