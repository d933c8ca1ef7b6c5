/*
 * Holds the HRV chart response: a MaxMinBean of summary values and a list of HrvDrawRespsBean
 * points, each carrying bodyFatigueScore, rateAvg, stressScore and an int subscript. Both nested
 * classes are static plain data holders with matching getters and setters and no logic, so every
 * value is exactly what was last set on it.
 */
package com.belsaren.health.project.module.business.item.hrvDraw;

import java.util.List;

public class BeanHrvDraw {
    /**
     * Null until setMaxMin runs, so getMaxMin can return null.
     */
    private MaxMinBean maxMin;
    /**
     * The setter stores and the getter returns the caller's List reference itself, with no copy,
     * so edits made through either side are shared.
     */
    private List<HrvDrawRespsBean> hrvDrawResps;

    public MaxMinBean getMaxMin() {
        return maxMin;
    }

    public void setMaxMin(MaxMinBean maxMin) {
        this.maxMin = maxMin;
    }

    public List<HrvDrawRespsBean> getHrvDrawResps() {
        return hrvDrawResps;
    }

    public void setHrvDrawResps(List<HrvDrawRespsBean> hrvDrawResps) {
        this.hrvDrawResps = hrvDrawResps;
    }

    /**
     * Groups max and min values of bodyFatigueScore, rateAvg and stressScore, each paired with an
     * int field whose name ends in Index, plus validTime and a single rateAvg.
     */
    public static class MaxMinBean {
        /**
         * Every field here is a primitive int, so any value never set reads as 0 and cannot be
         * told apart from a real 0.
         */
        private int maxBodyFatigueScore;
        private int maxBodyFatigueScoreIndex;
        private int maxRateAvg;
        private int maxRateAvgIndex;
        private int maxStressScore;
        private int maxStressScoreIndex;
        private int minBodyFatigueScore;
        private int minBodyFatigueScoreIndex;
        private int minRateAvg;
        private int minRateAvgIndex;
        private int minStressScore;
        /**
         * The fields are declared in a different order from their accessors, which are not grouped
         * by field either, so match each getter and setter by name when editing.
         */
        private int validTime;
        private int minStressScoreIndex;
        /**
         * This rateAvg is a single value kept beside maxRateAvg and minRateAvg; nothing in this
         * class computes it or checks it against them.
         */
        private int rateAvg;

        public int getMaxBodyFatigueScore() {
            return maxBodyFatigueScore;
        }

        public void setMaxBodyFatigueScore(int maxBodyFatigueScore) {
            this.maxBodyFatigueScore = maxBodyFatigueScore;
        }

        public int getMaxBodyFatigueScoreIndex() {
            return maxBodyFatigueScoreIndex;
        }

        public void setMaxBodyFatigueScoreIndex(int maxBodyFatigueScoreIndex) {
            this.maxBodyFatigueScoreIndex = maxBodyFatigueScoreIndex;
        }

        public int getMaxStressScoreIndex() {
            return maxStressScoreIndex;
        }

        public void setMaxStressScoreIndex(int maxStressScoreIndex) {
            this.maxStressScoreIndex = maxStressScoreIndex;
        }

        public int getMinBodyFatigueScore() {
            return minBodyFatigueScore;
        }

        public void setMinBodyFatigueScore(int minBodyFatigueScore) {
            this.minBodyFatigueScore = minBodyFatigueScore;
        }

        public int getMinStressScoreIndex() {
            return minStressScoreIndex;
        }

        public void setMinStressScoreIndex(int minStressScoreIndex) {
            this.minStressScoreIndex = minStressScoreIndex;
        }

        public int getMinStressScore() {
            return minStressScore;
        }

        public void setMinStressScore(int minStressScore) {
            this.minStressScore = minStressScore;
        }

        public int getMinBodyFatigueScoreIndex() {
            return minBodyFatigueScoreIndex;
        }

        public void setMinBodyFatigueScoreIndex(int minBodyFatigueScoreIndex) {
            this.minBodyFatigueScoreIndex = minBodyFatigueScoreIndex;
        }

        public int getMaxRateAvg() {
            return maxRateAvg;
        }

        public void setMaxRateAvg(int maxRateAvg) {
            this.maxRateAvg = maxRateAvg;
        }

        public int getMaxRateAvgIndex() {
            return maxRateAvgIndex;
        }

        public void setMaxRateAvgIndex(int maxRateAvgIndex) {
            this.maxRateAvgIndex = maxRateAvgIndex;
        }

        public int getMaxStressScore() {
            return maxStressScore;
        }

        public void setMaxStressScore(int maxStressScore) {
            this.maxStressScore = maxStressScore;
        }

        public int getMinRateAvg() {
            return minRateAvg;
        }

        public void setMinRateAvg(int minRateAvg) {
            this.minRateAvg = minRateAvg;
        }

        public int getMinRateAvgIndex() {
            return minRateAvgIndex;
        }

        public void setMinRateAvgIndex(int minRateAvgIndex) {
            this.minRateAvgIndex = minRateAvgIndex;
        }

        public int getRateAvg() {
            return rateAvg;
        }

        public void setRateAvg(int rateAvg) {
            this.rateAvg = rateAvg;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }
    }

    /**
     * One chart point. The list in BeanHrvDraw keeps points in the order they were added, since a
     * List preserves insertion order.
     */
    public static class HrvDrawRespsBean {
        private int bodyFatigueScore;
        private int rateAvg;
        private int stressScore;
        /**
         * subscript is a plain int with no range check, and nothing in this class ties it to a
         * position in hrvDrawResps.
         */
        private int subscript;

        public int getBodyFatigueScore() {
            return bodyFatigueScore;
        }

        public void setBodyFatigueScore(int bodyFatigueScore) {
            this.bodyFatigueScore = bodyFatigueScore;
        }

        public int getRateAvg() {
            return rateAvg;
        }

        public void setRateAvg(int rateAvg) {
            this.rateAvg = rateAvg;
        }

        public int getStressScore() {
            return stressScore;
        }

        public void setStressScore(int stressScore) {
            this.stressScore = stressScore;
        }

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }
    }
}
