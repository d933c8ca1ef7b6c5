/*
 * Callbacks for the stages of one device's connection: start, scanning, connecting, service and
 * device readiness, enabling notifications, disconnecting, errors and reconnect or rescan
 * attempts. Every method has an empty default, so implementers override only the events they need.
 */
package com.brirotro.sdk.ble;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

public interface BluetoothConnectListener extends BleListener {

    default void onStart(Device device) {
    }

    default void onStartScan(Device device) {
    }

    default void onStopScan(Device device) {
    }

    default void onConnecting(Device device) {
    }

    default void onConnected(Device device) {
    }

    default void onDisConnecting(Device device, boolean manual) {
    }

    default void onDisconnected(Device device, boolean manual) {
    }

    default void onServiceReady(Device device) {
    }

    default void onDeviceReady(Device device) {
    }

    default void onEnableNotify(Device device) {
    }

    default void onError(Device device, int errorCode, String errorMsg) {
    }

    default void onTryReconnect(Device device) {
    }

    default void onTryRescanning(Device device) {
    }

    default void onRetryConnect(Device device, int retry, int currentCount, long timeOut) {
    }

    /**
     * The only callback that returns a value; any listener that does not override it answers
     * false.
     */
    default boolean onResume(Device device) {
        return false;
    }
}
