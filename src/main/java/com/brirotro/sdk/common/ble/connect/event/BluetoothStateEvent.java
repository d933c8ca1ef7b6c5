package com.brirotro.sdk.common.ble.connect.event;

/**
 * The Bluetooth adapter changed state ({@link android.bluetooth.BluetoothAdapter} STATE_*).
 */
public class BluetoothStateEvent {

    public int state;

    public BluetoothStateEvent(int state) {
        this.state = state;
    }
}
