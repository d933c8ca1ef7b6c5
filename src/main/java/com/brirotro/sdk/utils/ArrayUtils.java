package com.brirotro.sdk.utils;

public class ArrayUtils {

    /**
     * @return a followed by b (a null side counts as empty)
     */
    public static byte[] contact(byte[] a, byte[] b) {
        if (a == null) a = new byte[0];
        if (b == null) b = new byte[0];
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
