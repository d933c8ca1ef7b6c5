package com.brirotro.sdk.common.ble.utils;

import android.os.Build;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.BleRuntimeChecker18;
import com.brirotro.sdk.common.ble.BleRuntimeChecker23;

/**
 * Static entry points for single BLE runtime checks; most forward directly to BleRuntimeChecker.
 */
public class CheckCodeUtils {

    public static boolean isSupportBLE(int sdkVersionCode) {
        return BleRuntimeChecker.isSupportBLE(sdkVersionCode);
    }


    public static boolean hasBluetoothPermission(int
                                                         sdkVersionCode) {
        return BleRuntimeChecker.hasBluetoothPermission(sdkVersionCode);
    }

    public static boolean hasBluetoothAdminPermission(int sdkVersionCode) {
        return BleRuntimeChecker.hasBluetoothAdminPermission(sdkVersionCode);
    }


    public static boolean
    isBluetoothEnable(int sdkVersionCode) {
        return BleRuntimeChecker.isBluetoothEnable(sdkVersionCode);
    }


    public static boolean isBluetoothAvailable(int sdkVersionCode) {
        return BleRuntimeChecker.isBluetoothAvailable(sdkVersionCode);
    }


    public static boolean
    isSDCardAvailable(int sdkVersionCode) {
        return BleRuntimeChecker.isSDCardAvailable(sdkVersionCode);
    }


    /**
     * Checked only on API 18 and below; newer devices report true. The branch tests the device's
     * Build.VERSION.SDK_INT, not the argument, which is only passed through.
     */
    public static boolean hasSDCardPermission(int sdkVersionCode) {
        if (Build.VERSION.SDK_INT <= 18) {
            return BleRuntimeChecker18.hasSDCardPermission(sdkVersionCode);
        }
        return true;
    }


    /**
     * Checked only from API 23 on; earlier devices report true. The same device-level test applies
     * to isLocationEnable.
     */
    public static boolean hasLocationPermission(int sdkVersionCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            return BleRuntimeChecker23.hasLocationPermission(sdkVersionCode);
        }
        return true;
    }


    public static boolean
    isLocationEnable(int sdkVersionCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            return BleRuntimeChecker23.isLocationEnable(sdkVersionCode);
        }
        return true;
    }
}
