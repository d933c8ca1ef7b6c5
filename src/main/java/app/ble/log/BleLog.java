package app.ble.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Log of the watch layer: writes to logcat and hands each line to the added callbacks.
 */
public final class BleLog {

    public interface LogCallback {
        void onLog(String tag, String msg);
    }

    private static final List<LogCallback> callbacks = new CopyOnWriteArrayList<>();

    private BleLog() {
    }

    public static void addCallback(LogCallback callback) {
        callbacks.add(callback);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        for (LogCallback callback : callbacks) {
            callback.onLog(tag, msg);
        }
    }
}
