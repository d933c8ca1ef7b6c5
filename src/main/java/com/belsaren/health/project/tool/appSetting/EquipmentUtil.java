/*
 * Static readers of the phone's brand, model and Android release string from android.os.Build.
 */
package com.belsaren.health.project.tool.appSetting;

import android.os.Build;

public class EquipmentUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
