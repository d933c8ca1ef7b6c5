package app.ble.connect.scan;

/**
 * Watch scan. Stand-in for the watch back end, phone-side code that is not in this project: no watch answers a scan.
 */
public final class ScanHelper {

    public interface ScanCallback {
    }

    private ScanHelper() {
    }

    public static void scan(ScanCallback callback) {
    }
}
