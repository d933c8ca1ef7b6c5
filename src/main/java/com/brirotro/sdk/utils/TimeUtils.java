package com.brirotro.sdk.utils;

public class TimeUtils {

    /**
     * @param bytes a big-endian unsigned number (the patch's time fields in seconds, or its counters)
     * @return the number; callers scale seconds to milliseconds themselves
     */
    public static long bytes2Time(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
