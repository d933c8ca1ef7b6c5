package com.brirotro.sdk.utils;

public class BleParserUtils {

    /**
     * @param value an unsigned byte (0..255)
     * @return the same byte read as signed (-128..127)
     */
    public static int checkOneByteValue(int value) {
        return value > 127 ? value - 256 : value;
    }
}
