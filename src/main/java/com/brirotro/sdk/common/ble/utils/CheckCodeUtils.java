/*
 * Answers questions about one result code from a BLE runtime check, each method taking that int
 * and delegating to a BleRuntimeChecker class. The general checks always go to BleRuntimeChecker.
 * The storage and location checks depend on the running API level: storage permission is read from
 * the code only at API 18 and below, and location permission and state only at API 23 and above.
 */
package com.brirotro.sdk.common.ble.utils;

import android.os.Build;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.BleRuntimeChecker18;
import com.brirotro.sdk.common.ble.BleRuntimeChecker23;

public class CheckCodeUtils {

    public static boolean isSupportBLE(int checkResult) {
        return BleRuntimeChecker.isSupportBLE(checkResult);
    }


    public static boolean hasBluetoothPermission(int
                                                         checkResult) {
        return BleRuntimeChecker.hasBluetoothPermission(checkResult);
    }

    public static boolean hasBluetoothAdminPermission(int checkResult) {
        return BleRuntimeChecker.hasBluetoothAdminPermission(checkResult);
    }


    public static boolean
    isBluetoothEnable(int checkResult) {
        return BleRuntimeChecker.isBluetoothEnable(checkResult);
    }


    public static boolean isBluetoothAvailable(int checkResult) {
        return BleRuntimeChecker.isBluetoothAvailable(checkResult);
    }


    public static boolean
    isSDCardAvailable(int checkResult) {
        return BleRuntimeChecker.isSDCardAvailable(checkResult);
    }


    public static boolean hasSDCardPermission(int checkResult) {
        // From API 19 upward, storage permission is not read from the code, so the answer is true
        // for any checkResult.
        if (Build.VERSION.SDK_INT <= 18) {
            return BleRuntimeChecker18.hasSDCardPermission(checkResult);
        }
        return true;
    }


    public static boolean hasLocationPermission(int checkResult) {
        // Below API 23, location permission is not part of the check, so true is returned without
        // reading the code.
        if (Build.VERSION.SDK_INT >= 23) {
            return BleRuntimeChecker23.hasLocationPermission(checkResult);
        }
        return true;
    }


    public static boolean
    isLocationEnable(int checkResult) {
        if (Build.VERSION.SDK_INT >= 23) {
            return BleRuntimeChecker23.isLocationEnable(checkResult);
        }
        return true;
    }
}
