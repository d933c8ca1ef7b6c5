package com.brirotro.sdk.common.utils;

/**
 * CRC-16 of a record as the patch appends it. The tree does not say which CRC-16 variant the
 * patch firmware uses; this is CRC-16/CCITT-FALSE (polynomial 0x1021, initial value 0xFFFF),
 * a stand-in until the firmware's variant is known.
 */
public class CRC16 {

    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        if (data == null) return crc;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
