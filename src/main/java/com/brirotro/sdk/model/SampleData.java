/*
 * One device record: identity fields plus a free-form extras map keyed by data names. A sample is
 * built empty, copied from another SampleData, or built from a converted JSON record. The add
 * methods append arrays under "acc", "rri" and "rwl" rather than replace them. For output,
 * plainData turns booleans, arrays and motions into JSON-friendly values in a new map, which
 * toFileString and toFullString serialize with GSON, so extras itself is not changed.
 */
package com.brirotro.sdk.model;

import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.common.IVitalData;
import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One sample record of a device: who sent it, when, and its data map ("ecg", "acc", "rri", "flash", ...).
 */
public class SampleData implements IVitalData, Serializable {

    private static final long serialVersionUID = 3528543883825922782L;

    public String deviceID;
    public String deviceName;
    public String deviceSN;
    public DeviceModel deviceModel;
    public long time;
    /**
     * Starts as an empty HashMap; the constructors add to it rather than replace it.
     */
    public Map<String, Object> extras = new HashMap<>();

    public SampleData() {
    }

    /**
     * Copies only when the argument is a SampleData; any other IVitalData gives an empty sample.
     * The map is new, but its values, such as arrays and motions, are the same objects as in the
     * source.
     */
    public SampleData(IVitalData data) {
        if (data instanceof SampleData) {
            SampleData other = (SampleData) data;
            this.deviceID = other.deviceID;
            this.deviceName = other.deviceName;
            this.deviceSN = other.deviceSN;
            this.deviceModel = other.deviceModel;
            this.time = other.time;
            if (other.extras != null) this.extras.putAll(other.extras);
        }
    }

    public SampleData(DataJsonConverter.DataFormated formated) {
        this.deviceID = formated.deviceID;
        this.deviceName = formated.deviceName;
        this.deviceSN = formated.deviceSN;
        this.deviceModel = formated.deviceModel;
        this.time = formated.time;
        if (formated.data != null) this.extras.putAll(formated.data);
    }

    public void putData(String key, Object value) {
        extras.put(key, value);
    }

    public Object getData(String key) {
        return extras.get(key);
    }

    public Object removeData(String key) {
        return extras.remove(key);
    }

    public void addExtras(Map<String, ?> map) {
        if (map != null) extras.putAll(map);
    }

    public void addACC(Motion[] motions) {
        // Expects "acc" to hold a Motion[] or nothing; any other type stored there makes this cast
        // throw ClassCastException.
        Motion[] old = (Motion[]) extras.get("acc");
        if (old == null || motions == null) {
            // With either side null nothing is merged. A null argument puts the old value back,
            // otherwise the new array is stored as it is, without a copy. When both are null, the
            // key ends up mapped to null.
            extras.put("acc", motions == null ? old : motions);
            return;
        }
        // For example, 2 old readings plus 3 new ones give a new array of 5 with the old ones
        // first; neither original array is changed.
        Motion[] all = Arrays.copyOf(old, old.length + motions.length);
        System.arraycopy(motions, 0, all, old.length, motions.length);
        extras.put("acc", all);
    }

    public void addRRI(int[] rri) {
        appendInts("rri", rri);
    }

    public void addRWL(int[] rwl) {
        appendInts("rwl", rwl);
    }

    /**
     * Same append rule as addACC, for int arrays: rri [800, 810] plus [790] becomes [800, 810,
     * 790].
     */
    private void appendInts(String key, int[] values) {
        int[] old = (int[]) extras.get(key);
        if (old == null || values == null) {
            extras.put(key, values == null ? old : values);
            return;
        }
        int[] all = Arrays.copyOf(old, old.length + values.length);
        System.arraycopy(values, 0, all, old.length, values.length);
        extras.put(key, all);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFlash() {
        // Only a Boolean TRUE counts, so a stored 1 or "true" reads as false.
        return Boolean.TRUE.equals(extras.get("flash"));
    }

    public boolean isFromSameDevice(SampleData other) {
        // False when this sample has no deviceID, even if the other one has none either.
        return other != null && deviceID != null && deviceID.equals(other.deviceID);
    }

    public void setBattery(int battery) {
        // Stored as a string, so 85 becomes "85".
        extras.put("battery", String.valueOf(battery));
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return the data map made plain for JSON: booleans as 0/1, arrays as lists, motions as [x, y, z]
     */
    private Map<String, Object> plainData() {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            map.put(entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }

    private static Object plain(Object value) {
        // Booleans become 1 or 0, so a flash of true appears as 1 in the JSON.
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        if (value instanceof Motion) {
            Motion m = (Motion) value;
            return Arrays.asList(m.getX(), m.getY(), m.getZ());
        }
        // Object[] also covers Motion[], so "acc" becomes a list of [x, y, z] lists; elements are
        // converted recursively.
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Object[]) value) list.add(plain(o));
            return list;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) list.add(plain(o));
            return list;
        }
        // Primitive arrays are not Object[], so each type needs its own branch; short values widen
        // to int. Other primitive arrays, such as byte[], reach the end unchanged.
        if (value instanceof int[]) {
            List<Integer> list = new ArrayList<>();
            for (int i : (int[]) value) list.add(i);
            return list;
        }
        if (value instanceof short[]) {
            List<Integer> list = new ArrayList<>();
            for (short i : (short[]) value) list.add((int) i);
            return list;
        }
        if (value instanceof float[]) {
            List<Float> list = new ArrayList<>();
            for (float f : (float[]) value) list.add(f);
            return list;
        }
        if (value instanceof double[]) {
            List<Double> list = new ArrayList<>();
            for (double d : (double[]) value) list.add(d);
            return list;
        }
        if (value instanceof long[]) {
            List<Long> list = new ArrayList<>();
            for (long l : (long[]) value) list.add(l);
            return list;
        }
        // Strings, numbers, maps and other objects pass through unchanged; maps are not descended
        // into.
        return value;
    }

    /**
     * @return the data map only, as JSON (for files)
     */
    public String toFileString() {
        return GSON.toJson(plainData());
    }

    /**
     * @return the data map plus recordTime, deviceId, deviceName, deviceSN and deviceType, as JSON
     */
    public String toFullString() {
        // The extra keys are added after the data, so a data key named "recordTime", "deviceId",
        // "deviceName", "deviceSN" or "deviceType" is overwritten.
        Map<String, Object> map = plainData();
        map.put("recordTime", time);
        map.put("deviceId", deviceID);
        map.put("deviceName", deviceName);
        map.put("deviceSN", deviceSN);
        // The model goes out as its enum name, for example "VV330", not as its number.
        map.put("deviceType", deviceModel == null ? null : deviceModel.name());
        return GSON.toJson(map);
    }

    @Override
    public String toString() {
        // Builds the full JSON of the data map on every call.
        return "SampleData{deviceID=" + deviceID + ", deviceName=" + deviceName + ", deviceModel=" + deviceModel
                + ", time=" + time + ", data=" + toFileString() + '}';
    }
}
