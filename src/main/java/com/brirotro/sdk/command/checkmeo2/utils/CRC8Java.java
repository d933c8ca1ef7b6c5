/*
 * Computes a bit-by-bit CRC-8 over the whole array without a lookup table, and returns 0 for null
 * or empty input.
 */
package com.brirotro.sdk.command.checkmeo2.utils;

/**
 * CRC-8 (polynomial 0x07, initial value 0) of the oximeter's frames.
 */
public class CRC8Java {

    public static int crc8(byte[] bytes) {
        int crc = 0;
        if (bytes == null) return crc;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // When the top bit is set, the shift drops it and XORs in the polynomial, and the
                // mask keeps crc within 0..255.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }
}
