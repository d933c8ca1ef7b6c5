/*
 * Answers whether the watch link's runtime permissions are granted, using the application context
 * kept in ContextHolder; hasPermission requires both Bluetooth and fine location.
 */
package app.ble.auth.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import app.ble.util.ContextHolder;

/**
 * Checks the runtime permissions the watch link needs.
 */
public final class PermissionChecker {

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission() {
        return check(PermissionType.BLUETOOTH) && check(PermissionType.LOCATION);
    }

    public boolean check(PermissionType type) {
        Context context = ContextHolder.getContext();
        // Until a context has been stored, for example by SdkManager.init, every check reports not
        // granted instead of throwing.
        if (context == null) {
            return false;
        }
        // Any type other than LOCATION maps to the Bluetooth permission.
        String permission = type == PermissionType.LOCATION
                ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.BLUETOOTH;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
