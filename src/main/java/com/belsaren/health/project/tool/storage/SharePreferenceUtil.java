/*
 * Static getters and setters for String, boolean and int values in the "share_data" file, opened
 * in private mode through App.getApp(). Each call looks the file up again, and writes use apply(),
 * which commits them asynchronously.
 */
package com.belsaren.health.project.tool.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsaren.health.project.local.application.App;

/**
 * The app's settings, kept in one preferences file.
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * Needs App.getApp() to return the running application; every accessor goes through here.
     */
    private static SharedPreferences preferences() {
        return App.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
