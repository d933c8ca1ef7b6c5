/*
 * Adapts connection callbacks keyed by MAC address into BluetoothConnectListener callbacks keyed
 * by a Device. Only events whose address equals this device's id are forwarded. Events for any
 * other address are dropped, which lets one listener receive the events of a single device.
 * onTryScanning is forwarded as onTryRescanning.
 */
package app.ble.device;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.model.Device;

import java.util.Objects;

/**
 * 过滤单一监听器
 */
public class DeviceConnectListener implements BleConnectListener {

    public BluetoothConnectListener listener;

    public Device device;

    /**
     * Both arguments are required, and a null either one throws NullPointerException here rather
     * than on a later callback.
     */
    public DeviceConnectListener(Device device, BluetoothConnectListener listener) {
        Objects.requireNonNull(listener);
        Objects.requireNonNull(device);
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void onConnected(String macAddress) {
        // The match uses String.equals, so it is case-sensitive. For example, "aa:bb:cc:dd:ee:ff"
        // does not match an id written in upper case, and a null address never matches.
        if (device.getId().equals(macAddress)) {
            listener.onConnected(device);
        }
    }

    @Override
    public void onConnecting(String macAddress) {
        if (device.getId().equals(macAddress)) {
            listener.onConnecting(device);
        }

    }

    @Override
    public void onDisConnecting(String macAddress, boolean isActiveDisConnect) {
        if (device.getId().equals(macAddress)) {
            listener.onDisConnecting(device, isActiveDisConnect);
        }
    }

    @Override
    public void onDisconnected(String macAddress, boolean isActiveDisConnected) {
        if (device.getId().equals(macAddress)) {
            listener.onDisconnected(device, isActiveDisConnected);
        }
    }

    @Override
    public void onError(String macAddress, int errorCode, String message) {
        if (device.getId().equals(macAddress)) {
            listener.onError(device, errorCode, message);
        }
    }

    @Override
    public void onRetryConnect(String macAddress, int retry, int currentCount, long timeOut) {
        if (device.getId().equals(macAddress)) {
            listener.onRetryConnect(device, retry, currentCount, timeOut);
        }
    }

    @Override
    public void onServiceReady(String macAddress) {
        if (device.getId().equals(macAddress)) {
            listener.onServiceReady(device);
        }
    }

    @Override
    public void onStart(String macAddress) {
        if (device.getId().equals(macAddress)) {
            listener.onStart(device);
        }
    }

    @Override
    public void onTryReconnect(String macAddress) {
        if (device.getId().equals(macAddress)) {
            listener.onTryReconnect(device);
        }
    }

    /**
     * The scanning callback maps to the listener's onTryRescanning, the only name that differs
     * between the two interfaces.
     */
    @Override
    public void onTryScanning(String macAddress) {
        if (device.getId().equals(macAddress)) {
            listener.onTryRescanning(device);
        }
    }
}
