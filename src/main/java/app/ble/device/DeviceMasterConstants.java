/*
 * Holds only a private tag string, so it offers nothing to other classes.
 */
package app.ble.device;

public class DeviceMasterConstants {
    private static final String TAG = "DeviceMaster";
}
