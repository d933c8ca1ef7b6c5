/*
 * Loads the native library once at class load, then delegates CRC-8 computation to CRC8Java.
 */
package com.brirotro.sdk.command.checkmeo2.utils;

import brirotro.nativeloader.NativeLoader;

public class CRC8 {

    static {
        NativeLoader.load();
    }

    public static int crc8(byte[] bytes) {
        return CRC8Java.crc8(bytes);
    }

}
