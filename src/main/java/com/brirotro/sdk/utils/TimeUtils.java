package com.brirotro.sdk.utils;

public class TimeUtils {

    /**
     * @param bytes a big-endian count of seconds (the patch's time fields)
     * @return the count in milliseconds
     */
    public static long bytes2Time(byte[] bytes) {
        long seconds = 0;
        for (byte b : bytes) {
            seconds = (seconds << 8) | (b & 0xFF);
        }
        return seconds * 1000L;
    }
}
