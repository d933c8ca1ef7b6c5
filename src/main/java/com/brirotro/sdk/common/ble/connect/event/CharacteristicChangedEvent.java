/*
 * Plain mutable holder with public fields. No constructor fills them, so whoever posts it must set
 * each field.
 */
package com.brirotro.sdk.common.ble.connect.event;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A device notified a characteristic value.
 */
public class CharacteristicChangedEvent {

    public BluetoothDevice device;
    public BluetoothGattCharacteristic characteristic;
    public byte[] data;
}
