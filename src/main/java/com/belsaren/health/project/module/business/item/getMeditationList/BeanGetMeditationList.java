/*
 * Holds one page of records as total plus rows, each row pairing a dateTime text with three int
 * scores named fatigue, stress and rateAvg.
 */
package com.belsaren.health.project.module.business.item.getMeditationList;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetMeditationList {
    /**
     * Stored as given; nothing here ties it to rows.size(), so the two may differ.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String dateTime;
        /**
         * All three scores are primitive ints, so a row missing one of them reads 0 and cannot be
         * told apart from a real zero.
         */
        private int fatigue;
        private int stress;
        private int rateAvg;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public int getFatigue() {
            return fatigue;
        }

        public void setFatigue(int fatigue) {
            this.fatigue = fatigue;
        }

        public int getStress() {
            return stress;
        }

        public void setStress(int stress) {
            this.stress = stress;
        }

        public int getRateAvg() {
            return rateAvg;
        }

        public void setRateAvg(int rateAvg) {
            this.rateAvg = rateAvg;
        }

    }

}
