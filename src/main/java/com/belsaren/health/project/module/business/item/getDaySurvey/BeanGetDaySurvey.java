/*
 * Holds one day's summary returned by the day-survey request. It has fatigue and stress scores,
 * each stored both as a string and as an int value, a heartAbnNumber count, an average heart rate
 * and a valid-time string. A nested bean adds sleep amounts with their scales, mentalStress and
 * physicalFatigue counts with ratio strings, and a tips text. RequestGetDaySurvey delivers the
 * bean to the view whole. Both classes only store what they are given, and no field is derived
 * from another here.
 */
package com.belsaren.health.project.module.business.item.getDaySurvey;

public class BeanGetDaySurvey {

    /**
     * Each score appears twice, as text in fatigueScore and as an int in fatigueScoreValue. The
     * two are set separately, so nothing keeps them in step.
     */
    private String fatigueScore;
    private int fatigueScoreValue;
    /**
     * Ints default to 0, so a missing count or average cannot be told apart from a real 0.
     */
    private int heartAbnNumber;
    private int heartRateAvg;
    /**
     * Stays null until it is set, so reading sleep values through getMspfRatioResp() without a
     * null check can throw.
     */
    private MspfRatioRespBean mspfRatioResp;
    private String stressScore;
    private int stressScoreValue;
    /**
     * Kept as a string, and no time parsing is done in this class.
     */
    private String validTime;

    public String getFatigueScore() {
        return fatigueScore;
    }

    public void setFatigueScore(String fatigueScore) {
        this.fatigueScore = fatigueScore;
    }

    public int getFatigueScoreValue() {
        return fatigueScoreValue;
    }

    public void setFatigueScoreValue(int fatigueScoreValue) {
        this.fatigueScoreValue = fatigueScoreValue;
    }

    public int getHeartAbnNumber() {
        return heartAbnNumber;
    }

    public void setHeartAbnNumber(int heartAbnNumber) {
        this.heartAbnNumber = heartAbnNumber;
    }

    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    public MspfRatioRespBean getMspfRatioResp() {
        return mspfRatioResp;
    }

    public void setMspfRatioResp(MspfRatioRespBean mspfRatioResp) {
        this.mspfRatioResp = mspfRatioResp;
    }

    public String getStressScore() {
        return stressScore;
    }

    public void setStressScore(String stressScore) {
        this.stressScore = stressScore;
    }

    public int getStressScoreValue() {
        return stressScoreValue;
    }

    public void setStressScoreValue(int stressScoreValue) {
        this.stressScoreValue = stressScoreValue;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * Pairs each sleep amount with a double scale: deepSleep with deepScale, lightSleep with
     * lightScale, remSleep with remScale and noDataSleep with noDataScale, alongside totalSleep.
     * The class does not compute the scales from the amounts or compare the amounts with
     * totalSleep, so these values are only as consistent as the data that was set.
     */
    public static class MspfRatioRespBean {

        /**
         * Scales are doubles and the amounts are ints. Neither is range-checked, so a negative
         * scale or one above 1 is stored exactly as given.
         */
        private double deepScale;
        private int deepSleep;
        private double lightScale;
        private int lightSleep;
        /**
         * mentalStress and physicalFatigue are ints while their ratios are strings, so each ratio
         * arrives as text and is not computed from its count here.
         */
        private int mentalStress;
        private String mentalStressRatio;
        private double noDataScale;
        private int noDataSleep;
        private int physicalFatigue;
        private String physicalFatigueRatio;
        private double remScale;
        private int remSleep;
        private int totalSleep;
        /**
         * Null until it is set, like every String field in these two classes.
         */
        private String sleepTips;

        public double getDeepScale() {
            return deepScale;
        }

        public void setDeepScale(double deepScale) {
            this.deepScale = deepScale;
        }

        public int getDeepSleep() {
            return deepSleep;
        }

        public void setDeepSleep(int deepSleep) {
            this.deepSleep = deepSleep;
        }

        public double getLightScale() {
            return lightScale;
        }

        public void setLightScale(double lightScale) {
            this.lightScale = lightScale;
        }

        public int getLightSleep() {
            return lightSleep;
        }

        public void setLightSleep(int lightSleep) {
            this.lightSleep = lightSleep;
        }

        public int getMentalStress() {
            return mentalStress;
        }

        public void setMentalStress(int mentalStress) {
            this.mentalStress = mentalStress;
        }

        public String getMentalStressRatio() {
            return mentalStressRatio;
        }

        public void setMentalStressRatio(String mentalStressRatio) {
            this.mentalStressRatio = mentalStressRatio;
        }

        public double getNoDataScale() {
            return noDataScale;
        }

        public void setNoDataScale(double noDataScale) {
            this.noDataScale = noDataScale;
        }

        public int getNoDataSleep() {
            return noDataSleep;
        }

        public void setNoDataSleep(int noDataSleep) {
            this.noDataSleep = noDataSleep;
        }

        public int getPhysicalFatigue() {
            return physicalFatigue;
        }

        public void setPhysicalFatigue(int physicalFatigue) {
            this.physicalFatigue = physicalFatigue;
        }

        public String getPhysicalFatigueRatio() {
            return physicalFatigueRatio;
        }

        public void setPhysicalFatigueRatio(String physicalFatigueRatio) {
            this.physicalFatigueRatio = physicalFatigueRatio;
        }

        public double getRemScale() {
            return remScale;
        }

        public void setRemScale(double remScale) {
            this.remScale = remScale;
        }

        public int getRemSleep() {
            return remSleep;
        }

        public void setRemSleep(int remSleep) {
            this.remSleep = remSleep;
        }

        public int getTotalSleep() {
            return totalSleep;
        }

        public void setTotalSleep(int totalSleep) {
            this.totalSleep = totalSleep;
        }

        public String getSleepTips() {
            return sleepTips;
        }

        public void setSleepTips(String sleepTips) {
            this.sleepTips = sleepTips;
        }
    }
}
