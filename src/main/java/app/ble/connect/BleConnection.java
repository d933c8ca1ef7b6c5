package app.ble.connect;

import app.ble.BleDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connection to the watch. Stand-in for the watch back end, phone-side code that is not in this project: no link
 * comes up, so isReady/isActive stay false; queued devices are kept.
 */
public final class BleConnection {

    private static final List<BleDevice> queue = new CopyOnWriteArrayList<>();
    private static volatile boolean enabled = true;

    private BleConnection() {
    }

    public static boolean isReady() {
        return false;
    }

    public static boolean isActive() {
        return false;
    }

    public static void connectDevice() {
    }

    public static void refreshDevice() {
    }

    public static void stopAll() {
        queue.clear();
    }

    public static void disconnect() {
    }

    public static void request(String address) {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void addQueueItem(BleDevice device) {
        queue.add(device);
    }

    public static void connectWithTimeout(BleDevice device, long timeout) {
        addQueueItem(device);
    }
}
