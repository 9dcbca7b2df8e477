/*
 * Every getter and setter reads or writes through one static handle.
 */
package com.syvonix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file; BaseApplication calls init first.
 */
public class SharedPreferencesMgr {

    /**
     * This is null until init runs, so any get or set before then throws NullPointerException.
     */
    private static SharedPreferences sPrefs;

    public static void init(Context context, String fileName) {
        // Holding the application context keeps no screen alive through the static field.
        sPrefs = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return sPrefs.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        // apply saves in the background, so a following get sees the value at once, but no write
        // failure is reported.
        sPrefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPrefs.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }
}
