/*
 * Collects shared BLE constants: the standard Client Characteristic Configuration descriptor UUID,
 * and the integer codes for connection, watch, bond, service and notification states.
 */
package com.brirotro.sdk.common.ble;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class BleConstants {

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_DEVICE_DISCONNECTED = 0;
    public static final int STATUS_DEVICE_CONNECTING = 1;
    public static final int STATUS_DEVICE_CONNECTED = 2;
    public static final int STATUS_DEVICE_DISCONNECTING = 3;
    public static final int STATUS_DEVICE_WATCHED = 4;
    public static final int STATUS_DEVICE_DISWATCHED = 5;

    /**
     * Bond codes reuse the platform's BluetoothDevice values, so they equal the bond states the
     * platform reports.
     */
    public static final int STATUS_DEVICE_BOND_NONE = BluetoothDevice.BOND_NONE;
    public static final int STATUS_DEVICE_BOND_BONDING = BluetoothDevice.BOND_BONDING;
    public static final int STATUS_DEVICE_BOND_BONDED = BluetoothDevice.BOND_BONDED;

    /**
     * These codes start at 13, above the platform bond values of 10 to 12, so every status code
     * stays distinct.
     */
    public static final int STATUS_DEVICE_SERVICE_READY = 13;
    public static final int STATUS_DEVICE_ENABLE_NOTIFY = 14;
    public static final int STATUS_DEVICE_DISABLE_NOTIFY = 15;

    /**
     * 状态文本，目前总是返回null
     */
    public static String getStatusText(int status) {
        return null;
    }
}
