package com.brirotro.sdk.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits lists and byte arrays into chunks.
 */
public class ArrayUtils {

    public static <T> List<List<T>> spliceArrays(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null) return result;
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return result;
    }

    public static List<byte[]> spliceArrays(byte[] bytes, int size) {
        List<byte[]> result = new ArrayList<>();
        if (bytes == null) return result;
        for (int i = 0; i < bytes.length; i += size) {
            result.add(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + size)));
        }
        return result;
    }
}
