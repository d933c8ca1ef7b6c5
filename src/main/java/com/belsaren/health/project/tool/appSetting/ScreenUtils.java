/*
 * Reads the screen width from the application's display metrics, so no Activity is needed.
 */
package com.belsaren.health.project.tool.appSetting;

import com.belsaren.health.project.local.application.App;

public class ScreenUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return App.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
