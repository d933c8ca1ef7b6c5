/*
 * Serializable snapshot of a patch's status: battery, lead contact, whether it is sampling, and
 * the ECG and accelerometer rates. The three-argument constructor fills battery, lead and
 * sampling. The two rates are set only through their setters and stay 0 until then.
 */
package com.brirotro.sdk.model;

import java.io.Serializable;

/**
 * Status of the patch (reply of the status request): battery, lead, sampling and the sampling rates.
 */
public class PatchStatusInfo implements Serializable {

    public BatteryInfo batteryInfo;
    /**
     * Boxed, so it can be null; no constructor or setter here sets it.
     */
    public Boolean baseLineAlgoOpen;
    public boolean leadOn;
    public boolean sampling;
    public int ecgSampleFrequency;
    public int accSampleFrequency;

    public PatchStatusInfo() {
    }

    public PatchStatusInfo(BatteryInfo batteryInfo, boolean leadOn, boolean sampling) {
        this.batteryInfo = batteryInfo;
        this.leadOn = leadOn;
        this.sampling = sampling;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public boolean isLeadOn() {
        return leadOn;
    }

    public boolean isSampling() {
        return sampling;
    }

    public void setEcgSampleFrequency(int ecgSampleFrequency) {
        this.ecgSampleFrequency = ecgSampleFrequency;
    }

    public void setAccSampleFrequency(int accSampleFrequency) {
        this.accSampleFrequency = accSampleFrequency;
    }

    @Override
    public String toString() {
        // baseLineAlgoOpen is left out of the text.
        return "PatchStatusInfo{battery=" + batteryInfo + ", leadOn=" + leadOn + ", sampling=" + sampling
                + ", ecgSampleFrequency=" + ecgSampleFrequency + ", accSampleFrequency=" + accSampleFrequency + '}';
    }
}
