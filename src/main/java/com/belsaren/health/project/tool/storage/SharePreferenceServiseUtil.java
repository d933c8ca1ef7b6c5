package com.belsaren.health.project.tool.storage;

import android.content.Context;

/**
 * Settings of the background service, in a file of their own apart from the app's settings.
 */
public class SharePreferenceServiseUtil {

    private static final String FILE_NAME = "service_data";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
