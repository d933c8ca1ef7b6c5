/*
 * Holds one sleep report: averages, per-stage durations and shares, comparison values, text
 * scores, a list of status notes and a list of stage entries over time. It has only getters and
 * setters plus two nested entry types, and RequestGetSleepInfo names it as the reply its observer
 * receives. In the sample the four durations, deep 190, light 580, no-data 60 and rem 450, add up
 * to totalSleep 1280, and the four scale values add up to 100; nothing in the class keeps either
 * sum.
 */
package com.belsaren.health.project.module.business.item.getSleepInfo;

import java.util.List;

/**
 * 获取睡眠信息（new）
 */

public class BeanGetSleepInfo {

    /**
     * avgFatigue : 70
     * avgHeart : 70
     * avgStress : 50
     * deepScale : 14.85
     * deepSleep : 190
     * deepSleepCompare : 10
     * fatigueScore : 疲惫感稍低
     * getUpCompare : 20
     * lightScale : 45.3
     * lightSleep : 580
     * noDataScale : 4.69
     * noDataSleep : 60
     * remScale : 35.16
     * remSleep : 450
     * sleepCompare : 10
     * source : 1
     * sleepStatisList : [{"sleepStatisDesc":"胸贴在夜间有按压压力因子,检测不到心跳","sleepStatisType":0}]
     * totalSleep : 1280
     * totalSleepCompare : 20
     * sleepTypes : [{"sleepTime":"21:00","type":0,"sub":6},{"sleepTime":"21:06","type":2,"sub":12}]
     */

    private int avgFatigue;
    /**
     * Primitive fields read as 0 when never set, so a 0 here may mean absent as well as zero.
     */
    private int avgHeart;
    private int avgStress;
    /**
     * The scale values are doubles with fractional parts, such as 14.85, unlike the int durations
     * beside them.
     */
    private double deepScale;
    private int deepSleep;
    private int deepSleepCompare;
    /**
     * fatigueScore is a String that holds text in the sample, while avgFatigue is an int.
     */
    private String fatigueScore;
    private int getUpCompare;
    private double lightScale;
    private int lightSleep;
    private double noDataScale;
    private int noDataSleep;
    private double remScale;
    private int remSleep;
    private int sleepCompare;
    private int source;
    /**
     * totalSleep is stored, not computed from the four durations, so setting one of them leaves it
     * unchanged.
     */
    private int totalSleep;
    /**
     * Stays null unless set, as do sleepTypes and stressScore; callers check before use.
     */
    private List<SleepStatisListBean> sleepStatisList;
    private int totalSleepCompare;
    /**
     * The sample has two entries, at 21:00 and 21:06; the class does not sort them or check their
     * order.
     */
    private List<SleepTypesBean> sleepTypes;
    /**
     * stressScore is absent from the sample above; like fatigueScore it is a String.
     */
    private String stressScore;

    public int getAvgFatigue() {
        return avgFatigue;
    }

    public void setAvgFatigue(int avgFatigue) {
        this.avgFatigue = avgFatigue;
    }

    public String getFatigueScore() {
        return fatigueScore;
    }

    public void setFatigueScore(String fatigueScore) {
        this.fatigueScore = fatigueScore;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getAvgStress() {
        return avgStress;
    }

    public void setAvgStress(int avgStress) {
        this.avgStress = avgStress;
    }

    public String getStressScore() {
        return stressScore;
    }

    public void setStressScore(String stressScore) {
        this.stressScore = stressScore;
    }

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

    public int getDeepSleepCompare() {
        return deepSleepCompare;
    }

    public void setDeepSleepCompare(int deepSleepCompare) {
        this.deepSleepCompare = deepSleepCompare;
    }

    public int getGetUpCompare() {
        return getUpCompare;
    }

    public void setGetUpCompare(int getUpCompare) {
        this.getUpCompare = getUpCompare;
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

    public int getSleepCompare() {
        return sleepCompare;
    }

    public void setSleepCompare(int sleepCompare) {
        this.sleepCompare = sleepCompare;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getTotalSleep() {
        return totalSleep;
    }

    public void setTotalSleep(int totalSleep) {
        this.totalSleep = totalSleep;
    }

    public List<SleepStatisListBean> getSleepStatisList() {
        return sleepStatisList;
    }

    /**
     * The compare fields (sleepCompare, deepSleepCompare, getUpCompare, totalSleepCompare) are
     * plain ints, 10 or 20 in the sample; the class puts no range on them.
     */
    public int getTotalSleepCompare() {
        return totalSleepCompare;
    }

    public void setTotalSleepCompare(int totalSleepCompare) {
        this.totalSleepCompare = totalSleepCompare;
    }

    public void setSleepStatisList(List<SleepStatisListBean> sleepStatisList) {
        this.sleepStatisList = sleepStatisList;
    }

    public List<SleepTypesBean> getSleepTypes() {
        return sleepTypes;
    }

    public void setSleepTypes(List<SleepTypesBean> sleepTypes) {
        this.sleepTypes = sleepTypes;
    }

    /**
     * One status note: a description text and an int type, 0 in the sample.
     */
    public static class SleepStatisListBean {
        /**
         * sleepStatisDesc : 胸贴在夜间有按压压力因子,检测不到心跳
         * sleepStatisType : 0
         */

        private String sleepStatisDesc;
        private int sleepStatisType;

        public String getSleepStatisDesc() {
            return sleepStatisDesc;
        }

        public void setSleepStatisDesc(String sleepStatisDesc) {
            this.sleepStatisDesc = sleepStatisDesc;
        }

        public int getSleepStatisType() {
            return sleepStatisType;
        }

        public void setSleepStatisType(int sleepStatisType) {
            this.sleepStatisType = sleepStatisType;
        }
    }

    /**
     * One stage entry; sleepTime is a plain "HH:mm" string such as "21:00", not a time type, so
     * callers parse it.
     */
    public static class SleepTypesBean {
        /**
         * sleepTime : 21:00
         * type : 0
         * sub : 6
         */

        private String sleepTime;
        private int type;
        /**
         * sub is an int, 6 and 12 in the sample; the class gives it no unit.
         */
        private int sub;

        public String getSleepTime() {
            return sleepTime;
        }

        public void setSleepTime(String sleepTime) {
            this.sleepTime = sleepTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSub() {
            return sub;
        }

        public void setSub(int sub) {
            this.sub = sub;
        }
    }
}
