/*
 * Maps command type numbers to names for log output; a type with no name falls back to its bare
 * number.
 */
package com.brirotro.sdk.command.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Readable names of the command types, for logs.
 */
public class CommandAllType {

    /**
     * Filled once by the static block below and only read afterwards, by getTypeName.
     */
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        // Keys must be unique, because a repeated put would overwrite the earlier name.
        NAMES.put(20, "O2GetInfo");
        NAMES.put(1001, "CheckFlashDataStatus");
        NAMES.put(1002, "GetVersion");
        NAMES.put(1003, "GetStorage");
        NAMES.put(1004, "Read");
        NAMES.put(1005, "Prepare");
        NAMES.put(1006, "SyncClock");
        NAMES.put(1007, "Ack");
        NAMES.put(1009, "Config");
        NAMES.put(1010, "Config1");
        NAMES.put(1011, "SwitchSetting");
        NAMES.put(1012, "SetInfo");
        NAMES.put(1013, "GetStatus");
        NAMES.put(1015, "Sample");
        NAMES.put(1016, "Connect");
        NAMES.put(1017, "PatchStatus");
        NAMES.put(1018, "ClockSync");
        NAMES.put(2001, "AckLoop");
        NAMES.put(2002, "KeepAlive");
        NAMES.put(2003, "DisableStream");
        NAMES.put(2004, "EnableStream");
        NAMES.put(2005, "StartRecord");
        NAMES.put(2008, "SetWorkMode");
        NAMES.put(2010, "ClearSetting");
        NAMES.put(2012, "GetDeviceInfo");
        NAMES.put(2013, "GetInterval");
        NAMES.put(2014, "SetTime");
        NAMES.put(2015, "OpenSwitchAlt");
        NAMES.put(2016, "OpenSwitch");
        NAMES.put(3011, "AccFrequency");
    }

    /**
     * @return the command's name, or its number when it has none
     */
    public static String getTypeName(int type) {
        String name = NAMES.get(type);
        // Example: 1002 gives "GetVersion(1002)", while the unlisted 1008 gives just "1008", so a
        // named type still shows its number in brackets.
        return name == null ? String.valueOf(type) : name + "(" + type + ")";
    }
}
