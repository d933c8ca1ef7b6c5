/*
 * Logs under the fixed "MLog" tag; a null message is logged as the text "null".
 */
package com.belsaren.health.tool.MLog;

import android.util.Log;

public class MLog {

    private static final String TAG = "MLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
