/*
 * Extends the base runtime check with a storage-permission test, ORing bit 256 into the base mask
 * when WRITE_EXTERNAL_STORAGE is not granted; checkBleRuntime uses this class on API 18 and below.
 */
package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.content.Context;

import com.brirotro.sdk.common.utils.PermissionHelper;

/**
 * 1. 检查BLE是否可用
 * 2. 检查SDCARD是否可用
 */

public class BleRuntimeChecker18 extends BleRuntimeChecker {


  public static int NO_SDCARD_PERMISSION = 1 << 8;



  public BleRuntimeChecker18(Context context) {
    super(context);
  }

  @Override
  public int checkRuntime(Context context) {
    int result = super.checkRuntime(context);
    if (!PermissionHelper.hasPermission(
        context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      result |= NO_SDCARD_PERMISSION;
    }
    return result;
  }

  public static boolean hasSDCardPermission(int result) {
    return (result & NO_SDCARD_PERMISSION) == 0;
  }
}
