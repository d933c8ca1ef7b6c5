/*
 * Receives scan events; only onDeviceFound must be implemented, while start, stop and error
 * default to doing nothing.
 */
package com.brirotro.sdk.ble;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

public interface BluetoothScanListener extends BleListener {

    default void onStart() {
    }

    default void onStop() {
    }

    void onDeviceFound(Device device);

    default void onError(int code, String message) {
    }

}
