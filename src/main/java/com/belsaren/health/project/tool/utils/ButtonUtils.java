package com.belsaren.health.project.tool.utils;

/**
 * Debounce of taps: true when the click may go ahead, false for a repeat of the same view within
 * the window.
 */
public class ButtonUtils {

    private static final long DIFF = 800;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    public static synchronized boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long gap = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && gap >= 0 && gap < DIFF) {
            return false;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return true;
    }
}
