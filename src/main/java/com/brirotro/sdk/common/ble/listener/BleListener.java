package com.brirotro.sdk.common.ble.listener;

/**
 * Marker of the SDK's Bluetooth listeners.
 */
public interface BleListener {
}
