/*
 * Writes or removes one string in the private preferences file; apply() updates memory immediately
 * and writes to disk in the background.
 */
package com.lanvavik.spoon.utils;

import android.content.Context;

/**
 * Strings kept in the preferences file PreferenceUtils also reads.
 */
public class SpUtils {
    private static final String FILE = "preference_spoon";

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
