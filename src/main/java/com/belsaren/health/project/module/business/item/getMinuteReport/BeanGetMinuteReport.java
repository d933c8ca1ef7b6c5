/*
 * Holds a minute report response: one nested Map object carrying heart values, report type and
 * value, rule value, rate statistics, and stress and fatigue figures. RequestGetMinuteReport and
 * RequestGetHistoryMinuteReport both use it as the type their observers receive, so a change here
 * affects both requests. Apart from the nested class, every method is a plain getter or setter.
 */
package com.belsaren.health.project.module.business.item.getMinuteReport;

/**
 * @Description: <分钟报告>
 */
public class BeanGetMinuteReport {

    /**
     * Map here names the nested static class below, not java.util.Map. getMap returns null until
     * setMap has been called.
     */
    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    /**
     * The number fields are primitives: the doubles start at 0.0 and the ints at 0 until set, so a
     * reading of 0 looks the same as a value that was never filled in.
     */
    public static class Map {

        /**
         * heartBeat, qtValue, stValue and qtcValue are doubles, while the rate, stress, fatigue
         * and report figures are ints, so fractional values for the latter cannot be held here.
         */
        private double heartBeat;
        private double qtValue;
        /**
         * reportType and statistics are the only String fields and stay null until set. Nothing in
         * this class parses statistics.
         */
        private String reportType;
        private int reportValue;
        private int ruleValue;
        private double stValue;
        private double qtcValue;
        private int rateAvg;
        private int rateMax;
        private int rateMin;
        private String statistics;
        private int bodyFatigue;
        private int bodyFatigueRatio;
        private int stress;
        private int stressRatio;
        private int rateValue;

        public int getRuleValue() {
            return ruleValue;
        }

        public void setRuleValue(int ruleValue) {
            this.ruleValue = ruleValue;
        }

        public int getReportValue() {
            return reportValue;
        }

        public void setReportValue(int reportValue) {
            this.reportValue = reportValue;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public int getRateValue() {
            return rateValue;
        }

        public void setRateValue(int rateValue) {
            this.rateValue = rateValue;
        }

        public double getStValue() {
            return stValue;
        }

        public void setStValue(double stValue) {
            this.stValue = stValue;
        }

        public double getHeartBeat() {
            return heartBeat;
        }

        public void setHeartBeat(double heartBeat) {
            this.heartBeat = heartBeat;
        }

        public double getQtValue() {
            return qtValue;
        }

        public void setQtValue(double qtValue) {
            this.qtValue = qtValue;
        }

        public double getQtcValue() {
            return qtcValue;
        }

        public void setQtcValue(double qtcValue) {
            this.qtcValue = qtcValue;
        }

        public int getRateMin() {
            return rateMin;
        }

        public void setRateMin(int rateMin) {
            this.rateMin = rateMin;
        }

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

        public int getStress() {
            return stress;
        }

        public void setStress(int stress) {
            this.stress = stress;
        }

        public int getStressRatio() {
            return stressRatio;
        }

        public void setStressRatio(int stressRatio) {
            this.stressRatio = stressRatio;
        }

        public int getBodyFatigue() {
            return bodyFatigue;
        }

        public void setBodyFatigue(int bodyFatigue) {
            this.bodyFatigue = bodyFatigue;
        }

        public int getBodyFatigueRatio() {
            return bodyFatigueRatio;
        }

        public void setBodyFatigueRatio(int bodyFatigueRatio) {
            this.bodyFatigueRatio = bodyFatigueRatio;
        }

        public String getStatistics() {
            return statistics;
        }

        public void setStatistics(String statistics) {
            this.statistics = statistics;
        }
    }
}
