package com.ellelor.communication.utils;

/**
 * The communication layer's log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
