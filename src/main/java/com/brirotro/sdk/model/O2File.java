/*
 * Serializable holder for one oximeter record file: the file's summary fields and its per-record
 * SpO2 history as Spo2Item entries. It only holds data, and all of its fields are public and
 * mutable.
 */
package com.brirotro.sdk.model;

import com.brirotro.sdk.command.checkmeo2.file.FileParser;

import java.io.Serializable;
import java.util.List;

/**
 * One oximeter record file: its summary and the SpO2 history.
 */
public class O2File implements Serializable {

    public String fileName;
    public String deviceName;
    public String fileDate;
    public int fileVersion;
    public FileParser.OperationMode mode;
    public int totalTime;
    public int totalSleepTime;
    public int avgSpO2;
    public int minSpO2;
    public int drops_below_baseline_3;
    public int drops_below_baseline_4;
    public int lower90Time;
    public int lower90Precent;
    public int lower90Drops;
    public int O2Score;
    public int totalStep;
    public int totalBytes;
    /**
     * Has no initializer, so it is null until a list is assigned.
     */
    public List<Spo2Item> spo2History;

    public static class Spo2Item implements Serializable {
        /** seconds since the epoch */
        public int recordTime;
        public int spo2;
        public int pr;
        public int accVectorSum;
        public boolean flash;
    }
}
