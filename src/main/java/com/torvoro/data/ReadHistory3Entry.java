/*
 * Describes what a device, keyed by its MAC string, holds: a list of record files, each with a
 * name, a time, a maximum length, a read length and a set of missed minutes. Both collections
 * start empty, and their getters hand back the live objects, so callers fill them in place.
 */
package com.torvoro.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The record files a patch holds, and how far each was read.
 */
public class ReadHistory3Entry {

    private String deviceMac;
    private List<HistoryFile> historyFiles = new ArrayList<>();

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public List<HistoryFile> getHistoryFiles() {
        return historyFiles;
    }

    /**
     * Replaces the list reference itself, so passing null here makes getHistoryFiles return null.
     */
    public void setHistoryFiles(List<HistoryFile> historyFiles) {
        this.historyFiles = historyFiles;
    }

    public static class HistoryFile {
        private String fileName;
        private Date fileTime;
        private int fileMaxlens;
        /**
         * Starts at -1 rather than 0 until setFileReadlens is called.
         */
        private int fileReadlens = -1;
        /**
         * Has no setter: the set is filled through getLoseSinutes, which returns this same
         * instance.
         */
        private Set<Integer> loseSinutes = new HashSet<>();

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public Date getFileTime() {
            return fileTime;
        }

        public void setFileTime(Date fileTime) {
            this.fileTime = fileTime;
        }

        public int getFileMaxlens() {
            return fileMaxlens;
        }

        public void setFileMaxlens(int fileMaxlens) {
            this.fileMaxlens = fileMaxlens;
        }

        public int getFileReadlens() {
            return fileReadlens;
        }

        public void setFileReadlens(int fileReadlens) {
            this.fileReadlens = fileReadlens;
        }

        /**
         * @return the minutes of the file that were missed
         */
        public Set<Integer> getLoseSinutes() {
            return loseSinutes;
        }
    }
}
