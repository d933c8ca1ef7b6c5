/*
 * Converts dp to pixels with the application display density, adding 0.5 so that a later cast to
 * int rounds to nearest.
 */
package com.belsaren.health.tool.adaptive;

import com.belsaren.health.project.local.application.App;

public class SizeAdaptive {
    public static float dip2px(float dpValue) {
        float density = App.getApp().getResources().getDisplayMetrics().density;
        return dpValue * density + 0.5f;
    }
}
