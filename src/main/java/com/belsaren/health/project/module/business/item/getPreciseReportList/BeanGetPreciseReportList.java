/*
 * Holds one page of records as total plus rows. Each row has a dataTime text, the int values
 * xlavg, mentalStress and physicalFatigue, and three int status codes. There is no logic beyond
 * getters and setters.
 */
package com.belsaren.health.project.module.business.item.getPreciseReportList;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetPreciseReportList {
    /**
     * Stored as given; nothing here compares it with rows.size().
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
        /**
         * Spelled dataTime, unlike the dateTime of the meditation rows. Since the field name is
         * the key, renaming it would leave the value null.
         */
        private String dataTime;
        private int xlavg;
        private int mentalStress;
        private int physicalFatigue;
        /**
         * The three status fields are raw ints and are not decoded here; a missing key reads 0.
         */
        private int stressStatus;
        private int fatigueStatus;
        private int hrvStatus;

        public String getDataTime() {
            return dataTime;
        }

        public void setDataTime(String dataTime) {
            this.dataTime = dataTime;
        }

        public int getXlavg() {
            return xlavg;
        }

        public void setXlavg(int xlavg) {
            this.xlavg = xlavg;
        }

        public int getMentalStress() {
            return mentalStress;
        }

        public void setMentalStress(int mentalStress) {
            this.mentalStress = mentalStress;
        }

        public int getPhysicalFatigue() {
            return physicalFatigue;
        }

        public void setPhysicalFatigue(int physicalFatigue) {
            this.physicalFatigue = physicalFatigue;
        }

        public int getStressStatus() {
            return stressStatus;
        }

        public void setStressStatus(int stressStatus) {
            this.stressStatus = stressStatus;
        }

        public int getFatigueStatus() {
            return fatigueStatus;
        }

        public void setFatigueStatus(int fatigueStatus) {
            this.fatigueStatus = fatigueStatus;
        }

        public int getHrvStatus() {
            return hrvStatus;
        }

        public void setHrvStatus(int hrvStatus) {
            this.hrvStatus = hrvStatus;
        }

    }

}
