package com.brirotro.sdk.model;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Device class
 */
public class Device implements Serializable {
    private static final long serialVersionUID = 8510538838259227820L;

    private String id;
    private String name;
    /**
     * -100 is the value used when no signal strength is given. The JSON constructor leaves the
     * field at this initializer value.
     */
    private int rssi = -100;
    private Map<String, Object> extras;

    /**
     * The copy shares the same extras map, so extra info put on either device is visible on both.
     */
    public Device(Device device) {
        this(device.id, device.name, device.rssi, device.getExtras());
    }

    public Device(String id, String name, int rssi) {
        this(id, name, rssi, new HashMap<>());
    }

    public Device(String id, String name, Map<String, Object> extras) {
        this(id, name, -100, extras);
    }

    /**
     * The extras map is stored as given and may be null. In that case, getExtraInfo and
     * putExtraInfo throw NullPointerException.
     */
    public Device(String id, String name, int rssi, Map<String, Object> extras) {
        this.id = id;
        this.name = name;
        this.rssi = rssi;
        this.extras = extras;
    }

    /**
     * Create a new device
     * @param id The identify for this scanned device
     * @param name The name of this scanned device
     * @param extrasJson This scanned device extra info
     */
    public Device(String id, String name, String extrasJson) {
        this.id = id;
        this.name = name;
        this.extras = GSON.fromJson(extrasJson, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Get some extra info
     *
     * @param key Key
     * @param <T> Extra data type
     * @return Extra Value
     */
    public <T> T getExtraInfo(String key) {
        // A missing key and a key mapped to null both return null. The cast is unchecked, so a
        // mismatched type fails with ClassCastException where the caller uses the result as T.
        if (getExtras().isEmpty() || getExtras().get(key) == null) return null;
        return (T) getExtras().get(key);
    }

    /**
     * Set some extra info
     *
     * @param key   Key
     * @param value Extra value
     * @param <T>   Extra data type
     */
    public <T> void putExtraInfo(String key, T value) {
        // Null values are dropped, so passing null never clears an existing entry. Remove through
        // getExtras() instead.
        if (value != null) getExtras().put(key, value);
    }

    /**
     * Use {@link #getExtras()} replaced
     *
     * @return Extra data
     */
    @Deprecated
    public Map<String, Object> getDeviceInfo() {
        return getExtras();
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;
        Device other = (Device) o;
        // Identity is the id alone; name, rssi and extras are ignored. A null id makes equals and
        // hashCode throw, and changing the id while the device sits in a hash collection breaks
        // lookup.
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Device{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", rssi=" + rssi +
                '}';
    }

    /**
     * @return Device model
     */
    public DeviceModel getModel() {
        // The result is cast to DeviceModel here. Any other stored type, such as a plain string,
        // throws ClassCastException, and an unset model returns null.
        return getExtraInfo("model");
    }

    /**
     * Falls back to {@link DeviceModel#Unknown} for an unknown model name
     *
     * @param modelName Model name
     */
    public void setModel(String modelName) {
        // valueOf throws for an unknown name and for null, and both cases store Unknown instead.
        try {
            putExtraInfo("model", DeviceModel.valueOf(modelName));
        } catch (Exception e) {
            putExtraInfo("model", DeviceModel.Unknown);
        }
    }

    /**
     * @param model Device model
     */
    public void setModel(DeviceModel model) {
        // A null model is ignored and leaves any earlier model in place.
        putExtraInfo("model", model);
    }

    /**
     * Use {@link #getEcgSamplingFrequency()} replaced
     *
     * @return ECG Sampling frequency
     */
    @Deprecated
    public int getSamplingFrequency() {
        return getEcgSamplingFrequency();
    }

    /**
     * Use {@link #setEcgSamplingFrequency(int)} replaced
     *
     * @param samplingFrequency ECG Sampling frequency
     */
    @Deprecated
    public void setSamplingFrequency(int samplingFrequency) {
        setEcgSamplingFrequency(samplingFrequency);
    }

    /**
     * Use {@link DeviceInfoUtils#getEcgSamplingFrequency(Device)} replaced
     *
     * @return ECG Sampling frequency
     */
    @Deprecated
    public int getEcgSamplingFrequency() {
        return DeviceInfoUtils.getEcgSamplingFrequency(this);
    }

    /**
     * Use {@link DeviceInfoUtils#setEcgSamplingFrequency(Device, int)} replaced
     *
     * @param ecgSamplingFrequency ECG Sampling frequency
     */
    @Deprecated
    public void setEcgSamplingFrequency(int ecgSamplingFrequency) {
        DeviceInfoUtils.setEcgSamplingFrequency(this, ecgSamplingFrequency);
    }

    /**
     * Use {@link DeviceInfoUtils#getAccSamplingFrequency(Device)} replaced
     *
     * @return ACC Sampling frequency
     */
    @Deprecated
    public int getAccSamplingFrequency() {
        return DeviceInfoUtils.getAccSamplingFrequency(this);
    }

    /**
     * Use {@link DeviceInfoUtils#setAccSamplingFrequency(Device, int)} replaced
     *
     * @param accSamplingFrequency ACC sampling frequency
     */
    @Deprecated
    public void setAccSamplingFrequency(int accSamplingFrequency) {
        DeviceInfoUtils.setAccSamplingFrequency(this, accSamplingFrequency);
    }

    @Deprecated
    public int getAccSamplingAccuracy() {
        return DeviceInfoUtils.getAccSamplingAccuracy(this);
    }

    @Deprecated
    public void setAccSamplingAccuracy(int value) {
        DeviceInfoUtils.setAccSamplingAccuracy(this, value);
    }

    @Deprecated
    public int getMagnification() {
        return DeviceInfoUtils.getMagnification(this);
    }

    @Deprecated
    public void setMagnification(int value) {
        DeviceInfoUtils.setMagnification(this, value);
    }

    @Deprecated
    public boolean isEncryption() {
        return DeviceInfoUtils.isEncryption(this);
    }

    @Deprecated
    public void setEncryption(boolean isEncrypt) {
        DeviceInfoUtils.setEncryption(this, isEncrypt);
    }

    /**
     * Use {@link DeviceInfoUtils#getFwVersion(Device)} replaced
     *
     * @return Firmware version
     */
    @Deprecated
    public String getFwVersion() {
        return DeviceInfoUtils.getFwVersion(this);
    }

    /**
     * Use {@link DeviceInfoUtils#setFwVersion(Device, String)} replaced.
     *
     * @param fwVersion Firmware version
     */
    @Deprecated
    public void setFwVersion(String fwVersion) {
        DeviceInfoUtils.setFwVersion(this, fwVersion);
    }

    /**
     * Use {@link DeviceInfoUtils#getHwVersion(Device)} replaced
     *
     * @return Hardware version
     */
    @Deprecated
    public String getHwVersion() {
        return DeviceInfoUtils.getHwVersion(this);
    }

    /**
     * Use {@link DeviceInfoUtils#setHwVersion(Device, String)} replaced
     *
     * @param hwVersion Hardware version
     */
    @Deprecated
    public void setHwVersion(String hwVersion) {
        DeviceInfoUtils.setHwVersion(this, hwVersion);
    }

    /**
     * Use {@link DeviceInfoUtils#isVVBP(Device)} replaced
     *
     * @return true if is VVBP, otherwise false
     */
    @Deprecated
    public boolean isVVBP() {
        return DeviceInfoUtils.isVVBP(this);
    }

    /**
     * Use {@link DeviceInfoUtils#isVV200(Device)} replaced
     *
     * @return true if is VV200 device, otherwise false
     */
    @Deprecated
    public boolean isVV200() {
        return DeviceInfoUtils.isVV200(this);
    }

    /**
     * Use {@link DeviceInfoUtils#isVV330(Device)} replaced
     *
     * @return true if is VV330 device, otherwise false
     */
    @Deprecated
    public boolean isVV330() {
        return DeviceInfoUtils.isVV330(this);
    }

    /**
     * Use {@link DeviceInfoUtils#isVV330_1(Device)} replaced
     *
     * @return true if is VV330_1 device, otherwise false
     */
    @Deprecated
    public boolean isVV330_1() {
        return DeviceInfoUtils.isVV330_1(this);
    }

    /**
     * Use {@link DeviceInfoUtils#isVV310(Device)} replaced
     *
     * @return true if VV310 device, otherwise false
     */
    @Deprecated
    public boolean isVV310() {
        return DeviceInfoUtils.isVV310(this);
    }

    /**
     * Use {@link DeviceInfoUtils#isVV340(Device)} replaced
     *
     * @return true if VV340 device, otherwise false
     */
    @Deprecated
    public boolean isVV340() {
        return DeviceInfoUtils.isVV340(this);
    }

    /**
     * Use {@link DeviceInfoUtils#hasHR(Device)} replaced
     *
     * @return true if support hr
     */
    @Deprecated
    public boolean hasHR() {
        return DeviceInfoUtils.hasHR(this);
    }

    /**
     * Use {@link DeviceInfoUtils#setHasHR(Device, boolean)} replaced
     *
     * @param hasHR Is support hr
     */
    @Deprecated
    public void setHasHR(boolean hasHR) {
        DeviceInfoUtils.setHasHR(this, hasHR);
    }

    /**
     * Use {@link DeviceInfoUtils#getManufacturer(Device)} replaced
     *
     * @return Manufacturer
     */
    @Deprecated
    public String getManufacturer() {
        return DeviceInfoUtils.getManufacturer(this);
    }

    /**
     * Use {@link DeviceInfoUtils#setManufacturer(Device, String)} replaced
     *
     * @param manufacturer Manufacturer
     */
    @Deprecated
    public void setManufacturer(String manufacturer) {
        DeviceInfoUtils.setManufacturer(this, manufacturer);
    }

    /**
     * @return Sn
     */
    public String getSn() {
        // This returns null when unset, and a non-String value under "sn" fails at the caller.
        return getExtraInfo("sn");
    }

    /**
     * @param sn Sn
     */
    public void setSn(String sn) {
        // A null sn is ignored and keeps the previous value.
        putExtraInfo("sn", sn);
    }
}
