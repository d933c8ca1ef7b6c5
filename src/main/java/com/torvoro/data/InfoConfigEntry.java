package com.torvoro.data;

import java.util.List;

/**
 * The per-minute info record: ECG state and battery voltage (-1 when unknown), breathing values.
 */
public class InfoConfigEntry {

    private int ecg = -1;
    private int voltage = -1;
    private List<Double> breathe;

    public int getEcg() {
        return ecg;
    }

    public void setEcg(int ecg) {
        this.ecg = ecg;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public List<Double> getBreathe() {
        return breathe;
    }

    public void setBreathe(List<Double> breathe) {
        this.breathe = breathe;
    }
}
