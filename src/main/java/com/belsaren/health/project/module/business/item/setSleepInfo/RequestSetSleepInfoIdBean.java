/*
 * Holds begin and end date-time texts and a long id as plain fields. It has the same two text
 * fields as RequestSetSleepInfoBean plus the id, without extending that class.
 */
package com.belsaren.health.project.module.business.item.setSleepInfo;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class RequestSetSleepInfoIdBean {
    private String beginDateTime;
    private String endDateTime;
    /**
     * A primitive long, so an instance whose id is never set carries 0.
     */
    private long id;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
