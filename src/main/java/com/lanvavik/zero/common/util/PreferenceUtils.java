/*
 * Static getters and setters over the private "preference_spoon" SharedPreferences file. Every
 * method first calls initPrefs, which opens the file on first use and keeps it wrapped in a
 * SharedPreferencesProxy for all later calls, so callers only need some Context to pass in. Most
 * setters each open their own editor and apply it; putString commits instead, and edit() hands out
 * an editor for batching several changes.
 */
package com.lanvavik.zero.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavik.smes.utils.SharedPreferencesProxy;

/**
 * Static access to the "preference_spoon" SharedPreferences, wrapped in a proxy.
 */
public class PreferenceUtils {

    private static final String PREFERENCE_NAME = "preference_spoon";
    /**
     * Set once by initPrefs and never cleared; whichever Context reaches it first supplies the
     * file for the rest of the process.
     */
    private static SharedPreferences prefs;

    private PreferenceUtils() {
        // Throwing here means even reflection cannot create an instance.
        throw new AssertionError();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        initPrefs(context);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * You MUST use edit().apply() to end an editing session instead of edit().commit(), or you may block the UI thread!
     */
    public static SharedPreferences.Editor edit(Context context) {
        initPrefs(context);
        return prefs.edit();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        initPrefs(context);
        return prefs.getFloat(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        initPrefs(context);
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        initPrefs(context);
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        initPrefs(context);
        // Missing keys read as "" rather than null through this overload.
        return prefs.getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        initPrefs(context);
        return prefs.getString(key, defaultValue);
    }

    private static void initPrefs(Context context) {
        // Later calls skip this step, so the Context argument matters only on the first call.
        if (prefs == null) {
            prefs = new SharedPreferencesProxy(
                    context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE));
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        initPrefs(context);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        initPrefs(context);
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        initPrefs(context);
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        initPrefs(context);
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        initPrefs(context);
        // commit() writes synchronously and returns only after the disk write, unlike the other
        // setters, which use apply().
        prefs.edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        initPrefs(context);
        prefs.edit().remove(key).apply();
    }
}
