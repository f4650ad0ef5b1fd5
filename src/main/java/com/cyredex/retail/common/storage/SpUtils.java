/*
 * Wraps one SharedPreferences file with typed get and put for int and String values. Each put
 * applies at once in memory and is written to disk in the background.
 */
package com.cyredex.retail.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in a SharedPreferences file, so they outlive the process.
 */
public class SpUtils {

    private final SharedPreferences preferences;

    /** The app's default settings file. */
    public SpUtils(Context context) {
        // Uses the same file name as Android's default preferences, so values are shared with that
        // file.
        this(context, context.getPackageName() + "_preferences");
    }

    public SpUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The default covers only a missing key. getInt throws ClassCastException when the key holds a
     * String.
     */
    public int getValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
