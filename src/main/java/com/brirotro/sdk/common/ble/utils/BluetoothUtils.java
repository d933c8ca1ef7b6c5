/*
 * Static Bluetooth helpers. Each helper returns null or false on bad input, instead of throwing.
 * getRemoteDevice turns an address into a device, and isDeviceConnected builds on it to ask
 * BluetoothManager for the GATT connection state. refreshGattCache calls the GATT's non-public
 * refresh() by reflection. The three property checks test a characteristic's property bits.
 */
package com.brirotro.sdk.common.ble.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;

public class BluetoothUtils {

    /**
     * @return the adapter's device for the address, or null without an adapter or with a bad address
     */
    public static BluetoothDevice getRemoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress accepts only the upper-case "AA:BB:CC:DD:EE:FF" form, so a
        // lower-case address yields null here.
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return null;
        return adapter.getRemoteDevice(mac);
    }

    /**
     * @return true when the system holds a GATT connection to the device
     */
    public static boolean isDeviceConnected(Context context, String mac) {
        BluetoothDevice device = getRemoteDevice(mac);
        BluetoothManager manager = context == null ? null
                : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (device == null || manager == null) return false;
        try {
            return manager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Clears the GATT's cached services through its hidden refresh().
     */
    public static boolean refreshGattCache(BluetoothGatt gatt) {
        if (gatt == null) return false;
        try {
            // getMethod finds only public methods. A platform without a public refresh() throws
            // NoSuchMethodException, which is logged and turned into false.
            Method refresh = gatt.getClass().getMethod("refresh");
            // Comparing with Boolean.TRUE also turns a null return into false.
            return Boolean.TRUE.equals(refresh.invoke(gatt));
        } catch (Exception e) {
            BluetoothLog.e(e);
            return false;
        }
    }

    public static boolean isCharacteristicReadable(BluetoothGattCharacteristic c) {
        return c != null && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    public static boolean isCharacteristicWritable(BluetoothGattCharacteristic c) {
        // Either write property counts, so a characteristic that allows only
        // write-without-response still passes.
        return c != null && (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    public static boolean isCharacteristicNoRspWritable(BluetoothGattCharacteristic c) {
        return c != null && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }
}
