/*
 * Holds the real-time abnormality reply: two time values and a list of per-abnormality entries,
 * each with a status, name, count, time, type and id list. It has only getters and setters, and
 * RequestGetRealAbnormal names it as the type its observer receives.
 */
package com.belsaren.health.project.module.business.item.getRealAbnormal;

import java.util.List;

/**
 * 获取实时异常
 */

public class BeanGetRealAbnormal {

    /**
     * collectTime : 1575288527
     * validTime : 1575288863
     * abnormalDayList : [{"abnStatus":1,"abnormalName":"心跳偏低","abnormalNumber":71,"abnormalTime":"160","abnormalType":"1","idList":"1,2,3,4"},{"abnStatus":2,"abnormalName":"心跳偏低","abnormalNumber":5,"abnormalTime":"395","abnormalType":"2","idList":"1,2,3,4"}]
     */

    private int collectTime;
    /**
     * Primitive int fields read as 0 when never set, so an absent value looks the same as 0.
     */
    private int validTime;
    /**
     * Stays null unless set, so callers check it before iterating.
     */
    private List<AbnormalDayListBean> abnormalDayList;

    public int getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(int collectTime) {
        this.collectTime = collectTime;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public List<AbnormalDayListBean> getAbnormalDayList() {
        return abnormalDayList;
    }

    public void setAbnormalDayList(List<AbnormalDayListBean> abnormalDayList) {
        this.abnormalDayList = abnormalDayList;
    }

    /**
     * One entry of abnormalDayList; in the sample two entries share the same name but differ in
     * abnStatus, abnormalType and counts.
     */
    public static class AbnormalDayListBean {
        /**
         * abnStatus : 1
         * abnormalName : 心跳偏低
         * abnormalNumber : 71
         * abnormalTime : 160
         * abnormalType : 1
         * idList : 1,2,3,4
         */

        private int abnStatus;
        private String abnormalName;
        /**
         * abnormalNumber is an int but abnormalTime is a String; in the sample abnormalTime
         * arrives quoted, as "160", so callers parse it themselves.
         */
        private int abnormalNumber;
        private String abnormalTime;
        private String abnormalType;
        /**
         * A single comma-separated string such as "1,2,3,4", not a list; callers split it to get
         * the separate ids.
         */
        private String idList;

        public int getAbnStatus() {
            return abnStatus;
        }

        public void setAbnStatus(int abnStatus) {
            this.abnStatus = abnStatus;
        }

        public String getAbnormalName() {
            return abnormalName;
        }

        public void setAbnormalName(String abnormalName) {
            this.abnormalName = abnormalName;
        }

        public int getAbnormalNumber() {
            return abnormalNumber;
        }

        public void setAbnormalNumber(int abnormalNumber) {
            this.abnormalNumber = abnormalNumber;
        }

        public String getAbnormalTime() {
            return abnormalTime;
        }

        public void setAbnormalTime(String abnormalTime) {
            this.abnormalTime = abnormalTime;
        }

        public String getAbnormalType() {
            return abnormalType;
        }

        public void setAbnormalType(String abnormalType) {
            this.abnormalType = abnormalType;
        }

        public String getIdList() {
            return idList;
        }

        public void setIdList(String idList) {
            this.idList = idList;
        }
    }
}
