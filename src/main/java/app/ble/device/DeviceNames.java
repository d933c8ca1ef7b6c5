/*
 * Recognises devices by name: one set of prefixes for supported devices and another for
 * firmware-update (DFU) targets. Every check is a case-insensitive starts-with test against the
 * given name.
 */
package app.ble.device;

import android.text.TextUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 支持的设备名称前缀
 */
public class DeviceNames {

    public static final String VV310_HEALTHY = "VV310_Healthy";
    public static final String VV310_HEALTHY_ALT = "VV310_Healthy";
    public static final String VITALSCOUT_PREFIX = "Vitalscout_";
    public static final String ECG_PREFIX = "ECGRec_";
    /**
     * The trailing space is part of the prefix. "O2 1234" matches, but "O2X" or a bare "O2" does
     * not, and the same holds for the BP5C and BP5S prefixes.
     */
    public static final String O2_PREFIX = "O2 ";
    public static final String BP5C_PREFIX = "BP5C ";
    public static final String BP5S_PREFIX = "BP5S ";
    public static final String DFU_FIRST_STEP = "DfuTarg_First_step";
    public static final String DFU_SECOND_STEP = "DfuTarg_Second_step";

    public static final String[] KNOWN_PREFIXES = {
            VV310_HEALTHY,
            VV310_HEALTHY_ALT,
            VITALSCOUT_PREFIX,
            ECG_PREFIX,
            O2_PREFIX,
            BP5C_PREFIX,
            BP5S_PREFIX,
    };

    public static final String[] DFU_PREFIXES = {
            DFU_FIRST_STEP,
            DFU_SECOND_STEP,
    };

    /**
     * A null or empty name returns false. Otherwise the result is true as soon as any prefix
     * matches, so "vitalscout_01" counts because case is ignored.
     */
    public static boolean isKnownDevice(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) return false;
        for (String name : KNOWN_PREFIXES) {
            if (StringUtils.startsWithIgnoreCase(deviceName, name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works the same way as isKnownDevice, but checks only the two DFU step names.
     */
    public static boolean isDfuDevice(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) return false;
        for (String name : DFU_PREFIXES) {
            if (StringUtils.startsWithIgnoreCase(deviceName, name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null name returns false. "bp5s 01" matches, but "BP5S01" does not, because the space is
     * required.
     */
    public static boolean isBp5sName(String deviceName) {
        return deviceName != null && StringUtils.startsWithIgnoreCase(deviceName, BP5S_PREFIX);
    }

    public static boolean isBp5cName(String deviceName) {
        return deviceName != null && StringUtils.startsWithIgnoreCase(deviceName, BP5C_PREFIX);
    }
}
