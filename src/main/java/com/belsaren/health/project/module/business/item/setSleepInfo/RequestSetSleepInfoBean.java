package com.belsaren.health.project.module.business.item.setSleepInfo;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class RequestSetSleepInfoBean {
    private String beginDateTime;
    private String endDateTime;

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

}
