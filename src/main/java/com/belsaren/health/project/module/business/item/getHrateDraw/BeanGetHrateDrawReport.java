/*
 * Holds the result of the getHrateDraw report request: a summary object of integer rate figures
 * and counts, plus a list of per-minute entries whose time and value are kept as strings.
 * RequestGetHrateDrawReport's observer receives an instance and passes it unchanged to the view.
 * Nothing here computes or checks any value.
 */
package com.belsaren.health.project.module.business.item.getHrateDraw;

import java.util.List;

public class BeanGetHrateDrawReport {

    /**
     * Null until setMap is called, so readers must check it before using the summary.
     */
    private MapBean map;
    /**
     * The getter and setter pass the same list reference with no copy, so changes made through
     * either are shared; null when never set.
     */
    private List<Maps1Bean> maps1;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public List<Maps1Bean> getMaps1() {
        return maps1;
    }

    public void setMaps1(List<Maps1Bean> maps1) {
        this.maps1 = maps1;
    }

    public static class MapBean {

        /**
         * These are primitive ints, so any figure that was never set reads as 0, which looks the
         * same as a real zero.
         */
        private int rateAvg;
        private int rateMax;
        private int rateMin;
        private int bradycardia;
        private int continuTachyca;
        private int tachyca;

        public int getRateAvg() {
            return rateAvg;
        }

        public void setRateAvg(int rateAvg) {
            this.rateAvg = rateAvg;
        }

        public int getRateMax() {
            return rateMax;
        }

        public void setRateMax(int rateMax) {
            this.rateMax = rateMax;
        }

        public int getRateMin() {
            return rateMin;
        }

        public void setRateMin(int rateMin) {
            this.rateMin = rateMin;
        }

        public int getBradycardia() {
            return bradycardia;
        }

        public void setBradycardia(int bradycardia) {
            this.bradycardia = bradycardia;
        }

        public int getContinuTachyca() {
            return continuTachyca;
        }

        public void setContinuTachyca(int continuTachyca) {
            this.continuTachyca = continuTachyca;
        }

        public int getTachyca() {
            return tachyca;
        }

        public void setTachyca(int tachyca) {
            this.tachyca = tachyca;
        }
    }

    public static class Maps1Bean {

        /**
         * Both values are strings, so a caller that draws a chart must parse them itself and
         * handle null or non-numeric text.
         */
        private String rateMinuteTime;
        private String rateValue;

        public String getRateMinuteTime() {
            return rateMinuteTime;
        }

        public void setRateMinuteTime(String rateMinuteTime) {
            this.rateMinuteTime = rateMinuteTime;
        }

        public String getRateValue() {
            return rateValue;
        }

        public void setRateValue(String rateValue) {
            this.rateValue = rateValue;
        }
    }
}
