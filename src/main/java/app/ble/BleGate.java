/*
 * Runs five device operations only after checking the app's package name against three allowed
 * names, and a failed check throws rather than skipping. setEnabledGuarded writes ConfigPrefs
 * without any check.
 */
package app.ble;

import app.ble.config.store.prefs.ConfigPrefs;
import app.ble.connect.BleConnection;
import app.ble.BleDevice;
import app.ble.connect.scan.ScanHelper;
import app.ble.data.cache.DeviceCache;
import app.ble.device.command.CommandSender;
import app.device.model.SupportFunctionInfo;
import app.ble.util.ContextHolder;

public class BleGate {
    public static void warnUnsupported() {
        if (checkPackageAllowed()) {
           // The code 317 is passed to CommandSender.send as is.
           CommandSender.send(317);
        }
    }

    public static void connectGuarded(BleDevice device) {
        if (checkPackageAllowed()) {
            // Stores the device in DeviceCache rather than opening a connection.
            DeviceCache.getInstance().save(device);
        }
    }

    public static void scanGuarded(ScanHelper.ScanCallback callback) {
        if (checkPackageAllowed()) {
            ScanHelper.scan(callback);
        }
    }

    public static void sendGuarded(SupportFunctionInfo info) {
        if (checkPackageAllowed()) {
            DeviceCache.getInstance().save(info);
        }
    }

    public static void requestGuarded(String address) {
        if (checkPackageAllowed()) {
            BleConnection.request(address);
        }
    }

    public static void setGuarded(boolean flag) {
        if (checkPackageAllowed()) {
            BleConnection.setEnabled(flag);
        }
    }

    /**
     * Unlike the other methods here, no package check is made.
     */
    public static void setEnabledGuarded(boolean enabled) {
        ConfigPrefs.getInstance().setEnabled(enabled);
    }

    /**
     * Returns true or throws, so the callers' if never sees false, and a disallowed package gets a
     * RuntimeException at the call site.
     */
    private static boolean checkPackageAllowed() {
        String pkg = ContextHolder.getContext().getPackageName();
        if ("com.example.alpha".equals(pkg)
                || "com.example.beta".equals(pkg)
                || "com.example.gamma".equals(pkg)) {
            return true;
        }
        throw new RuntimeException("you not allowed use this method");
    }
}
