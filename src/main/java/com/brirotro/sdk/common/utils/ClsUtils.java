package com.brirotro.sdk.common.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Calls the hidden pairing method of {@link BluetoothDevice}.
 */
public class ClsUtils {

    /**
     * @return true when BluetoothDevice.setPin(byte[]) accepted the PIN
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) {
        try {
            Method method = btClass.getDeclaredMethod("setPin", byte[].class);
            Object result = method.invoke(device, new Object[]{pin.getBytes()});
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
