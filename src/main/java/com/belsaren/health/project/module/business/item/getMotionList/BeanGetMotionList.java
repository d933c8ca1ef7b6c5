/*
 * Describes the motion list response as a two-level structure: an int total plus a list of groups,
 * each holding a dateTime string and a list of motion records. RequestGetMotionList uses it as the
 * type its observer receives and hands it to the view unchanged. Every method is a plain getter or
 * setter, and nothing checks, sorts or copies the data.
 */
package com.belsaren.health.project.module.business.item.getMotionList;

import java.util.List;

/**
 * @Description: <运动数据列表>
 */
public class BeanGetMotionList {

    /**
     * total is an int kept apart from motionLists. Nothing here ties it to the number of groups or
     * records, so it need not equal either size.
     */
    private int total;
    /**
     * motionLists is null until setMotionLists runs, so callers must check it before iterating.
     */
    private List<MotionListsBean> motionLists;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<MotionListsBean> getMotionLists() {
        return motionLists;
    }

    public void setMotionLists(List<MotionListsBean> motionLists) {
        this.motionLists = motionLists;
    }

    /**
     * One group of records under a shared dateTime string. Each record also carries its own
     * dateTime, motionDate and endTime, and nothing here keeps them consistent with the group's
     * dateTime.
     */
    public static class MotionListsBean {

        private String dateTime;
        private List<MotionListRespBean> motionListResp;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public List<MotionListRespBean> getMotionListResp() {
            return motionListResp;
        }

        public void setMotionListResp(List<MotionListRespBean> motionListResp) {
            this.motionListResp = motionListResp;
        }

        /**
         * A single motion record. distance, avgPace, avgSpeed, motionTime and recoverTime are
         * Strings that must be parsed by whoever computes with them. Calories, heart rates,
         * stress, fatigue, currentNumber and lastRecoverRatio are ints that read 0 when never set.
         */
        public static class MotionListRespBean {

            private int allCalorie;
            private String avgPace;
            private String avgSpeed;
            private int currentNumber;
            private String dateTime;
            private String distance;
            private int fatigue;
            private int lastRecoverRatio;
            private String motionTime;
            /**
             * motionType is an int here, while RequestGetMotionList sends motionType as a String,
             * so comparing the two needs a conversion.
             */
            private int motionType;
            private int rateAvg;
            private int rateMax;
            private int rateMin;
            private String recoverTime;
            private int stress;
            private String motionDate;
            private String endTime;
            /**
             * The accessors follow field order only loosely: the endTime and motionDate pairs sit
             * between getDateTime and setDateTime.
             */
            public int getAllCalorie() {
                return allCalorie;
            }

            public void setAllCalorie(int allCalorie) {
                this.allCalorie = allCalorie;
            }

            public String getAvgPace() {
                return avgPace;
            }

            public void setAvgPace(String avgPace) {
                this.avgPace = avgPace;
            }

            public String getAvgSpeed() {
                return avgSpeed;
            }

            public void setAvgSpeed(String avgSpeed) {
                this.avgSpeed = avgSpeed;
            }

            public int getCurrentNumber() {
                return currentNumber;
            }

            public void setCurrentNumber(int currentNumber) {
                this.currentNumber = currentNumber;
            }

            public String getDateTime() {
                return dateTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getMotionDate() {
                return motionDate;
            }

            public void setMotionDate(String motionDate) {
                this.motionDate = motionDate;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getFatigue() {
                return fatigue;
            }

            public void setFatigue(int fatigue) {
                this.fatigue = fatigue;
            }

            public int getLastRecoverRatio() {
                return lastRecoverRatio;
            }

            public void setLastRecoverRatio(int lastRecoverRatio) {
                this.lastRecoverRatio = lastRecoverRatio;
            }

            public String getMotionTime() {
                return motionTime;
            }

            public void setMotionTime(String motionTime) {
                this.motionTime = motionTime;
            }

            public int getMotionType() {
                return motionType;
            }

            public void setMotionType(int motionType) {
                this.motionType = motionType;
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

            public int getRateMin() {
                return rateMin;
            }

            public void setRateMin(int rateMin) {
                this.rateMin = rateMin;
            }

            public String getRecoverTime() {
                return recoverTime;
            }

            public void setRecoverTime(String recoverTime) {
                this.recoverTime = recoverTime;
            }

            public int getStress() {
                return stress;
            }

            public void setStress(int stress) {
                this.stress = stress;
            }
        }
    }
}
