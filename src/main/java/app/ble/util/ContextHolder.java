package app.ble.util;

import android.content.Context;

/**
 * Holds the application context of the watch layer (set by SdkManager.init).
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
