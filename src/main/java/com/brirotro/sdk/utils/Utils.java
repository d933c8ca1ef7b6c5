/*
 * Argument check: throws NullPointerException naming the value, otherwise returns it unchanged.
 */
package com.brirotro.sdk.utils;

public class Utils {

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) throw new NullPointerException(name + " is null");
        return value;
    }
}
