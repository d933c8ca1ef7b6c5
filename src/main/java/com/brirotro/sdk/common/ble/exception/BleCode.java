package com.brirotro.sdk.common.ble.exception;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.BleRuntimeChecker18;
import com.brirotro.sdk.common.ble.BleRuntimeChecker23;

/**
 * This lib intercept some exception while invoke inner method, then return this code.
 */
public interface BleCode {
    /**
     * RESULT_OK is 0. The request block carries its own success value, REQUEST_SUCCESS (3205).
     */
    int RESULT_OK = 0;

    /**
     * These environment codes take their values from the runtime checkers, so the checkers and
     * users of this interface report the same numbers.
     */
    int NOT_SUPPORT_BLE = BleRuntimeChecker.NOT_SUPPORT_BLE;

    int NO_BLUETOOTH_PERMISSION = BleRuntimeChecker.NO_BLUETOOTH_PERMISSION;

    int NO_BLUETOOTH_ADMIN_PERMISSION = BleRuntimeChecker.NO_BLUETOOTH_ADMIN_PERMISSION;

    int BLUETOOTH_NOT_AVAILABLE = BleRuntimeChecker.BLUETOOTH_NOT_AVAILABLE;

    int BLUETOOTH_NOT_ENABLED = BleRuntimeChecker.BLUETOOTH_NOT_ENABLED;

    int SDCARD_NOT_AVAILABLE = BleRuntimeChecker23.SDCARD_NOT_AVAILABLE;

    int NO_SDCARD_PERMISSION = BleRuntimeChecker18.NO_SDCARD_PERMISSION;

    int NO_LOCATION_PERMISSION = BleRuntimeChecker23.NO_LOCATION_PERMISSION;

    int LOCATION_NOT_ENABLED = BleRuntimeChecker23.LOCATION_NOT_ENABLED;

    /**
     * Scan Exception Code
     */
    int BLUETOOTH_CANNOT_START_SCAN = 3001;
    int BLUETOOTH_SCAN_NOT_START = 3002;

    /**
     * BLE Request Exception Code
     */
    int REQUEST_EXCEPTION = 3200;
    /**
     * Request codes run from 3200 to 3209, and REQUEST_SUCCESS sits among them.
     */
    int REQUEST_CANCELED = 3201;
    int REQUEST_TIMEDOUT = 3202;
    int REQUEST_OVERFLOW = 3203;
    int REQUEST_FAILED = 3204;
    int REQUEST_SUCCESS = 3205;
    int REQUEST_FAILED_DISCONNECTED = 3206;
    int REQUEST_FAILED_ALREADY_CONNECTED = 3207;
    int CHARACTERISTIC_WRITE_EXCEPTION = 3208;
    int REQUEST_MTU_LOWAPI_EXCEPTION = 3209;

    /**
     * BLE Exception, new connection should be build
     */
    int BLUETOOTH_CANNOT_OPEN_GATT = 3101;
    /**
     * Connection codes run from 3101 to 3107, between the scan block (3001 to 3002) and the
     * request block.
     */
    int BLUETOOTH_CANNOT_GET_GATT_SERVICE = 3102;
    int BLUETOOTH_CANNOT_GET_INFO_SERVICE = 3103;
    int BLUETOOTH_CANNOT_CANNOT_WRITE = 3104;

    /**
     * connect timeout
     */
    int BLUETOOTH_CONNECT_TIMEOUT = 3105;
    /**
     * BLE Exception, status is not 0, means some inner Error during connect, new connection should be build again
     */
    int BLUETOOTH_CONNECT_ERROR = 3106;

    /**
     * User Cancel while process create transaction
     */
    int BLUETOOTH_CONNECT_USER_CANCEL_BOND = 3107;


    /**
     * device is incompatible
     */
    int ERROR_INCOMPATIBLE_DEVICE = 3301;

}
