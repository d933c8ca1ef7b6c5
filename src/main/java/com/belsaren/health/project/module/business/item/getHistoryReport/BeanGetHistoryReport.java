/*
 * Holds a list under "maps" of Maps entries, each pairing a minuteTime text with an int rateAvg
 * and a reportType text; nothing here orders or checks the entries.
 */
package com.belsaren.health.project.module.business.item.getHistoryReport;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetHistoryReport {
    /**
     * The inner class shares the name Maps with this field, so Maps here is the type
     * BeanGetHistoryReport.Maps, not java.util.Map.
     */
    private List<Maps> maps;

    public List<Maps> getMaps() {
        return maps;
    }

    public void setMaps(List<Maps> maps) {
        this.maps = maps;
    }

    public static class Maps {
        private String minuteTime;
        private int rateAvg;
        private String reportType;

        public String getMinuteTime() {
            return minuteTime;
        }

        public void setMinuteTime(String minuteTime) {
            this.minuteTime = minuteTime;
        }

        public int getRateAvg() {
            return rateAvg;
        }

        public void setRateAvg(int rateAvg) {
            this.rateAvg = rateAvg;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

    }

}
