/*
 * Builds log prefixes of the form "[id, name]"; a null device gives "[null device]", and a null id
 * or name prints as null.
 */
package com.brirotro.sdk.utils;

import com.brirotro.sdk.model.Device;

/**
 * Log line prefixes naming the device.
 */
public class LogCommon {

    public static String getPrefix(Device device) {
        return device == null ? "[null device]" : getPrefix(device.getId(), device.getName());
    }

    public static String getPrefix(String mac, String name) {
        return "[" + mac + ", " + name + "]";
    }
}
