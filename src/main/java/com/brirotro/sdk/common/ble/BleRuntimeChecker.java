/*
 * Computes a bit mask of BLE runtime problems: each failed check ORs its own flag into the result,
 * so 0 means every check passed. The static is- and has- methods test single bits of a mask the
 * caller already holds. checkBleRuntime builds one checker on first use, choosing a subclass by
 * SDK level, and then reuses it. As a result, the BLE-support and SD card readings taken in the
 * constructor reflect that first call.
 */
package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.brirotro.sdk.common.utils.PermissionHelper;

/**
 * 1. 检查BLE是否可用
 * 2. 检查SDCARD是否可用
 *
 */

public class BleRuntimeChecker {

  /**
   * Flags are distinct powers of two from 1 to 32, so they combine without collision; for example,
   * no BLE support plus Bluetooth switched off gives 1 | 16 = 17.
   */
  public static int CHECK_RESULT_OK = 0;
  public static int NOT_SUPPORT_BLE = 1;
  public static int NO_BLUETOOTH_PERMISSION = 1 << 1;
  public static int NO_BLUETOOTH_ADMIN_PERMISSION = 1 << 2;
  public static int BLUETOOTH_NOT_AVAILABLE = 1 << 3;
  public static int BLUETOOTH_NOT_ENABLED = 1 << 4;
  public static int SDCARD_NOT_AVAILABLE = 1 << 5;

  private Context mContext;
  private boolean supportBLE;
  private boolean sdcardAvailable;

  public BleRuntimeChecker(Context context) {
    mContext = context.getApplicationContext();
    supportBLE = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    sdcardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * 检查
   *
   * @return 返回int数值
   * 可检查下面返回值的组合
   * <p>
   * 1 - 不支持BLE
   * 2 - 无BLUETOOTH_PERMISSION权限
   * 4 - 无BLUETOOTH_ADMIN_PERMISSION权限
   * 8 - 无可用的蓝牙适配器
   * 16 - 蓝牙适配器未开启
   * 32 - Sdcard不可用
   */
  public int checkRuntime(Context context) {
    int result = CHECK_RESULT_OK;

    if (!supportBLE) {
      result |= NOT_SUPPORT_BLE;
    }

    // Permission and adapter checks use the context passed in, not the one stored at construction.
    if (!PermissionHelper.hasPermission(
        context, Manifest.permission.BLUETOOTH)) {
      result |= NO_BLUETOOTH_PERMISSION;
    }

    if (!PermissionHelper.hasPermission(
        context, Manifest.permission.BLUETOOTH_ADMIN)) {
      result |= NO_BLUETOOTH_ADMIN_PERMISSION;
    }

    BluetoothManager manager =
        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    BluetoothAdapter adapter = manager.getAdapter();
    // Without an adapter the enabled check is skipped, so flags 8 and 16 are never set together.
    if (adapter == null) {
      result |= BLUETOOTH_NOT_AVAILABLE;
    } else {
      if (!adapter.isEnabled()) {
        result |= BLUETOOTH_NOT_ENABLED;
      }
    }

    if (!sdcardAvailable) {
      result |= SDCARD_NOT_AVAILABLE;
    }

    return result;
  }

  /**
   * Each test is true when its flag is clear: isSupportBLE(17) is false, while
   * hasBluetoothPermission(17) is true because 17 & 2 is 0.
   */
  public static boolean isSupportBLE(int result) {
    return (result & NOT_SUPPORT_BLE) == 0;
  }

  public static boolean hasBluetoothPermission(int result) {
    return (result & NO_BLUETOOTH_PERMISSION) == 0;
  }

  public static boolean hasBluetoothAdminPermission(int result) {
    return (result & NO_BLUETOOTH_ADMIN_PERMISSION) == 0;
  }

  public static boolean isBluetoothEnable(int result) {
    return (result & BLUETOOTH_NOT_ENABLED) == 0;
  }

  public static boolean isBluetoothAvailable(int result) {
    return (result & BLUETOOTH_NOT_AVAILABLE) == 0;
  }

  public static boolean isSDCardAvailable(int result) {
    return (result & SDCARD_NOT_AVAILABLE) == 0;
  }





  /**
   * 检查PHONE当前BLE相关功能是否可用
   *
   * @return 返回0表示可用，否则为各检查结果标志位的组合
   */
  public static int checkBleRuntime(Context context) {
    return InternalSingleInstance.checkRuntime(context);
  }

  private static class InternalSingleInstance {
    static BleRuntimeChecker runtimeChecker;

    public static void creatInstance(Context context) {
      // API 23 and up adds the location-permission check, API 18 and below adds the
      // storage-permission check, and versions in between use only the base checks.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        runtimeChecker = new BleRuntimeChecker23(context);
      } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        runtimeChecker = new BleRuntimeChecker18(context);
      } else {
        runtimeChecker = new BleRuntimeChecker(context);
      }
    }

    public static int checkRuntime(Context context) {
      // The instance is created on the first call and kept for the life of the process.
      if (runtimeChecker == null) {
        creatInstance(context);
      }
      return runtimeChecker.checkRuntime(context);
    }
  }
}
