/*
 * Mutable holder for one record: a record time, nested acc lists, an ecg sample list and an rr
 * value. Its plain getters and setters store and return the list references as given.
 */
package com.torvoro.data;

import java.util.List;

public class YangZeEntry {
    private long recordTime;
    private List<List<Integer>> acc;
    private List<Integer> ecg;
    private double rr;

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public List<List<Integer>> getAcc() {
        return acc;
    }

    public void setAcc(List<List<Integer>> acc) {
        this.acc = acc;
    }

    public List<Integer> getEcg() {
        return ecg;
    }

    public void setEcg(List<Integer> ecg) {
        this.ecg = ecg;
    }

    public double getRr() {
        return rr;
    }

    public void setRr(double rr) {
        this.rr = rr;
    }
}
