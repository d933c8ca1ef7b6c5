/*
 * Extends YangZeEntry with per-device and signal fields: hr, device identity strings, ints such as
 * leadOn, magnification and sf, a receive time and two more integer lists. Every member is a plain
 * getter or setter with no validation, so unset numbers read as 0 and unset strings and lists read
 * as null.
 */
package com.torvoro.data;

import java.util.List;

public class YangZeRealEntry extends YangZeEntry {
    private int hr;

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    /**
     * receiveTime is a long kept apart from the inherited recordTime; each is set on its own and
     * nothing here relates the two.
     */
    private int accAccuracy;
    private long receiveTime;
    private int accFrequency;
    private int activity;
    /**
     * avRR is a double, unlike the int fields around it, matching the type of the inherited rr
     * field.
     */
    private double avRR;
    private int flash;
    /**
     * rri and rwl keep the caller's list references, so later changes to a list passed to a setter
     * show through the matching getter.
     */
    private List<Integer> rri;
    private String deviceId;
    private String deviceType;
    private String deviceName;
    private String deviceSN;
    private int leadOn;
    private int magnification;
    private List<Integer> rwl;
    private int sf;
    private int id;

    public int getAccAccuracy() {
        return accAccuracy;
    }

    public void setAccAccuracy(int accAccuracy) {
        this.accAccuracy = accAccuracy;
    }

    public int getAccFrequency() {
        return accFrequency;
    }

    public void setAccFrequency(int accFrequency) {
        this.accFrequency = accFrequency;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public double getAvRR() {
        return avRR;
    }

    public void setAvRR(double avRR) {
        this.avRR = avRR;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public int getSf() {
        return sf;
    }

    public void setSf(int sf) {
        this.sf = sf;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeadOn() {
        return leadOn;
    }

    public void setLeadOn(int leadOn) {
        this.leadOn = leadOn;
    }

    public int getMagnification() {
        return magnification;
    }

    public void setMagnification(int magnification) {
        this.magnification = magnification;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Returns the same reference given to setRri, or null if it was never set.
     */
    public List<Integer> getRri() {
        return rri;
    }

    public void setRri(List<Integer> rri) {
        this.rri = rri;
    }

    public List<Integer> getRwl() {
        return rwl;
    }

    /**
     * Stores the reference without copying, the same as setRri and the inherited list setters.
     */
    public void setRwl(List<Integer> rwl) {
        this.rwl = rwl;
    }
}
