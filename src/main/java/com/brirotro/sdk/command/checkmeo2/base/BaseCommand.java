package com.brirotro.sdk.command.checkmeo2.base;

import java.util.Map;

/**
 * Checks on the oximeter's replies.
 */
public class BaseCommand {

    /**
     * @param extras the device-information reply (command 20)
     * @return true when it describes an oximeter this SDK can sync: it names the serial number
     */
    public static boolean isDeviceValid(Map extras) {
        if (extras == null || extras.isEmpty()) return false;
        Object sn = extras.get("SN");
        return sn != null && !String.valueOf(sn).trim().isEmpty();
    }
}
