/*
 * Extends the base runtime check for API 23 and up by ORing bit 4096 into the mask when location
 * permission is missing.
 */
package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.content.Context;

import com.brirotro.sdk.common.utils.PermissionHelper;

/**
 * 1. 检查BLE是否可用
 * 2. 检查SDCARD是否可用
 */

public class BleRuntimeChecker23 extends BleRuntimeChecker {


  public static int NO_LOCATION_PERMISSION = 1 << 12;
  public static int LOCATION_NOT_ENABLED = 1 << 13;

  public BleRuntimeChecker23(Context context) {
    super(context);
  }

  @Override
  public int checkRuntime(Context context) {
    int result = super.checkRuntime(context);

    // Either fine or coarse location permission is enough; the flag is set only when both are
    // denied, so a base result of 0 becomes 4096.
    if (!PermissionHelper.hasPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION)
        && !PermissionHelper.hasPermission(
        context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
      result |= NO_LOCATION_PERMISSION;
    }
    return result;
  }

  public static boolean hasLocationPermission(int result) {
    return (result & NO_LOCATION_PERMISSION) == 0;
  }

  public static boolean isLocationEnable(int result) {
    return (result & LOCATION_NOT_ENABLED) == 0;
  }

}
