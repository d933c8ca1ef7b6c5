package app.ble;

import android.app.Application;

import app.ble.util.ContextHolder;

/**
 * Start-up of the watch layer: keeps the application context for the rest of the layer.
 */
public final class SdkManager {

    private SdkManager() {
    }

    public static void init(Application application) {
        ContextHolder.setContext(application);
    }

    /** The watch services run in the watch back end, not in this project: nothing to start here. */
    public static void initAll() {
    }

    public static void initService() {
    }
}
