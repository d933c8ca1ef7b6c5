/*
 * Forwards each log call, whether a message or a throwable, unchanged to the VitalLog method of
 * the same level, adding no tag or filtering of its own.
 */
package com.brirotro.sdk.common.ble.utils;

public class BluetoothLog {

    public static void i(String msg) {
        com.brirotro.sdk.common.utils.log.VitalLog.i(msg);
    }

    public static void e(String msg) {
        com.brirotro.sdk.common.utils.log.VitalLog.e(msg);
    }

    public static void v(String msg) {
        com.brirotro.sdk.common.utils.log.VitalLog.v(msg);
    }

    public static void d(String msg) {
        com.brirotro.sdk.common.utils.log.VitalLog.d(msg);
    }

    public static void w(String msg) {
        com.brirotro.sdk.common.utils.log.VitalLog.w(msg);
    }

    public static void e(Throwable t) {
        com.brirotro.sdk.common.utils.log.VitalLog.e(t);
    }

    public static void w(Throwable t) {
        com.brirotro.sdk.common.utils.log.VitalLog.w(t);
    }
}
