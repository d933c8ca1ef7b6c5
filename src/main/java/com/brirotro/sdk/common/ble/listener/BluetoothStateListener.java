package com.brirotro.sdk.common.ble.listener;

/**
 * Told when the Bluetooth adapter is turned on or off.
 */
public interface BluetoothStateListener {

    default void onBlutoothOpen() {
    }

    default void onBlutoothClose() {
    }
}
