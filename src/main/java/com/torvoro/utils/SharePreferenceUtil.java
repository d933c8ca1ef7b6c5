/*
 * Reads and writes string values in one private preferences file named by NAME; putString uses
 * apply, which updates memory at once, writes to disk in the background and reports no failure.
 */
package com.torvoro.utils;

import android.content.Context;

/**
 * The SDK's shared preferences.
 */
public class SharePreferenceUtil {

    private static final String NAME = "torvoro_sdk";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
