/*
 * Typed getters and setters over a device's extras map, each keyed by one of the constants below.
 * Most getters come in a Device form that delegates to a Map form, so the same reads also work on
 * a raw info map. Reads are lenient: a missing map or value gives 0, false or null, and numbers,
 * booleans and strings are coerced. Setters write only when the device, its extras map and the
 * value are all non-null. initModel guesses the model from the advertised name, and getModel feeds
 * every isVV... check.
 */
package com.brirotro.sdk.model;

import java.util.Map;

/**
 * Reads and writes the device information kept in {@link Device#getExtras()} (filled from the
 * device-info reply, whose map uses the same keys).
 */
public class DeviceInfoUtils {

    public static final String KEY_MODEL = "model";
    public static final String KEY_ECG_SAMPLING_FREQUENCY = "ecgSamplingFrequency";
    public static final String KEY_SAMPLING_FREQUENCY = "samplingFrequency";
    public static final String KEY_ACC_SAMPLING_FREQUENCY = "accSamplingFrequency";
    public static final String KEY_ACC_SAMPLING_ACCURACY = "accSamplingAccuracy";
    public static final String KEY_MAGNIFICATION = "magnification";
    public static final String KEY_ENCRYPTION = "encryption";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_HAS_HR = "hasHR";
    public static final String KEY_FW_VERSION = "fwVersion";
    public static final String KEY_HW_VERSION = "hwVersion";

    /**
     * A null device yields a null map, which every reader below treats as absent.
     */
    private static Map<String, Object> extras(Device device) {
        return device == null ? null : device.getExtras();
    }

    /**
     * Numbers are truncated by intValue. Strings are parsed as a double and then cast, so "250.7"
     * gives 250. Unparseable text, other types and null give 0.
     */
    private static int getInt(Map<String, Object> map, String key) {
        if (map == null) return 0;
        Object value = map.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * A number is true when its intValue is non-zero, so 2 is true but 0.5 is false. Strings
     * follow Boolean.parseBoolean, so only "true" in any letter case is true.
     */
    private static boolean getBoolean(Map<String, Object> map, String key) {
        if (map == null) return false;
        Object value = map.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return false;
    }

    private static String getString(Map<String, Object> map, String key) {
        if (map == null) return null;
        Object value = map.get(key);
        // Non-string values are turned into text with String.valueOf, so an Integer 3 becomes "3".
        return value == null ? null : String.valueOf(value);
    }

    private static void put(Device device, String key, Object value) {
        // A null value is ignored rather than stored, so no setter can clear a key. A device whose
        // extras map is null is left unchanged.
        if (device != null && device.getExtras() != null && value != null) device.getExtras().put(key, value);
    }

    /**
     * Reads the same two keys as getSamplingFrequency, so a device with only "samplingFrequency"
     * still reports a rate.
     */
    public static int getEcgSamplingFrequency(Device device) {
        return getSamplingFrequency(extras(device));
    }

    /**
     * @return the ECG sampling frequency of an info map ("ecgSamplingFrequency", else "samplingFrequency")
     */
    public static int getSamplingFrequency(Map<String, Object> map) {
        // Because 0 counts as missing here, an explicit 0 under "ecgSamplingFrequency" also falls
        // through: {ecgSamplingFrequency: 0, samplingFrequency: 250} gives 250.
        int value = getInt(map, KEY_ECG_SAMPLING_FREQUENCY);
        return value != 0 ? value : getInt(map, KEY_SAMPLING_FREQUENCY);
    }

    public static void setEcgSamplingFrequency(Device device, int value) {
        // Writes only the ECG key; the fallback key is left as it is.
        put(device, KEY_ECG_SAMPLING_FREQUENCY, value);
    }

    public static int getAccSamplingFrequency(Device device) {
        return getAccSamplingFrequency(extras(device));
    }

    public static int getAccSamplingFrequency(Map<String, Object> map) {
        return getInt(map, KEY_ACC_SAMPLING_FREQUENCY);
    }

    public static void setAccSamplingFrequency(Device device, int value) {
        put(device, KEY_ACC_SAMPLING_FREQUENCY, value);
    }

    public static int getAccSamplingAccuracy(Device device) {
        return getAccSamplingAccuracy(extras(device));
    }

    public static int getAccSamplingAccuracy(Map<String, Object> map) {
        return getInt(map, KEY_ACC_SAMPLING_ACCURACY);
    }

    public static void setAccSamplingAccuracy(Device device, int value) {
        put(device, KEY_ACC_SAMPLING_ACCURACY, value);
    }

    public static int getMagnification(Device device) {
        return getMagnification(extras(device));
    }

    public static int getMagnification(Map<String, Object> map) {
        return getInt(map, KEY_MAGNIFICATION);
    }

    public static void setMagnification(Device device, int value) {
        put(device, KEY_MAGNIFICATION, value);
    }

    public static boolean isEncryption(Device device) {
        return isEncryption(extras(device));
    }

    public static boolean isEncryption(Map<String, Object> map) {
        return getBoolean(map, KEY_ENCRYPTION);
    }

    public static void setEncryption(Device device, boolean value) {
        put(device, KEY_ENCRYPTION, value);
    }

    public static boolean hasHR(Device device) {
        return hasHR(extras(device));
    }

    public static boolean hasHR(Map<String, Object> map) {
        return getBoolean(map, KEY_HAS_HR);
    }

    public static void setHasHR(Device device, boolean value) {
        put(device, KEY_HAS_HR, value);
    }

    public static String getManufacturer(Device device) {
        return getManufacturer(extras(device));
    }

    public static String getManufacturer(Map<String, Object> map) {
        return getString(map, KEY_MANUFACTURER);
    }

    public static void setManufacturer(Device device, String value) {
        put(device, KEY_MANUFACTURER, value);
    }

    public static String getFwVersion(Device device) {
        return getString(extras(device), KEY_FW_VERSION);
    }

    public static void setFwVersion(Device device, String value) {
        put(device, KEY_FW_VERSION, value);
    }

    public static String getHwVersion(Device device) {
        return getString(extras(device), KEY_HW_VERSION);
    }

    public static void setHwVersion(Device device, String value) {
        put(device, KEY_HW_VERSION, value);
    }

    public static DeviceModel getModel(Device device) {
        return getModel(extras(device));
    }

    /**
     * @return the model of an info map: a DeviceModel, its name or its number; null when absent
     */
    public static DeviceModel getModel(Map<String, Object> map) {
        // Accepts a DeviceModel, its stored number, or its enum constant name.
        if (map == null) return null;
        Object value = map.get(KEY_MODEL);
        if (value instanceof DeviceModel) return (DeviceModel) value;
        // A number with no matching model gives Unknown through DeviceModel.valueOf(Integer).
        if (value instanceof Number) return DeviceModel.valueOf(((Number) value).intValue());
        if (value instanceof String) {
            try {
                // The name lookup is exact and case-sensitive, so "VV330" gives VV330. An unknown
                // name such as "vv330" gives Unknown, not null.
                return DeviceModel.valueOf((String) value);
            } catch (IllegalArgumentException e) {
                return DeviceModel.Unknown;
            }
        }
        // Any other type, for example a Boolean, gives null, the same as a missing key.
        return null;
    }

    public static boolean isVV200(Device device) {
        return getModel(device) == DeviceModel.VV200;
    }

    public static boolean isVV310(Device device) {
        DeviceModel model = getModel(device);
        // Both VV310 variants count as VV310.
        return model == DeviceModel.VV310 || model == DeviceModel.VV310_1;
    }

    public static boolean isVV330(Device device) {
        DeviceModel model = getModel(device);
        // Both VV330 and VV330_1 count here, while isVV330_1 matches VV330_1 alone.
        return model == DeviceModel.VV330 || model == DeviceModel.VV330_1;
    }

    public static boolean isVV330_1(Device device) {
        return isVV330_1(getModel(device));
    }

    public static boolean isVV330_1(DeviceModel model) {
        return model == DeviceModel.VV330_1;
    }

    public static boolean isVV340(Device device) {
        return getModel(device) == DeviceModel.VV340;
    }

    public static boolean isVVBP(Device device) {
        return getModel(device) == DeviceModel.VVBP;
    }

    public static boolean isCheckmeO2(Device device) {
        return getModel(device) == DeviceModel.Checkme_O2;
    }

    /**
     * Sets the model that the advertised name tells (oximeter, blood-pressure cuff, VV310 patch);
     * a name that tells none leaves the model unset until the device reports it.
     */
    public static void initModel(Device device) {
        // With no device or no name, nothing is set.
        if (device == null || device.getName() == null) return;
        String name = device.getName();
        // The prefix checks run in order and only the first match sets the model. A name matching
        // none makes no setModel call, so any model set earlier stays.
        if (name.startsWith("O2")) {
            device.setModel(DeviceModel.Checkme_O2);
        } else if (name.startsWith("BP5S") || name.startsWith("BP5C")) {
            device.setModel(DeviceModel.BP5S);
        } else if (name.startsWith("VV310_Healthy") || name.startsWith("Vitalscout_")) {
            device.setModel(DeviceModel.VV310);
        }
    }
}
