/*
 * Carries the values for drawing an abnormal segment: a list of integer points and the start and
 * stop numbers that bound it.
 */
package com.belsaren.health.project.module.business.item.getAbnMinuteDraw;

import java.util.List;

/**
 * 类描述： 指标数据统计的数据
 */

public class BeanGetAbnMinuteDrawReport {
    /**
     * The getter returns this stored reference, which stays null until it is set.
     */
    private List<Integer> abnDrawValue;
    private int abnStartNumber; // 开始时间
    private int abnStopNumber;   // 结束时间

    public int getAbnStartNumber() {
        return abnStartNumber;
    }

    public void setAbnStartNumber(int abnStartNumber) {
        this.abnStartNumber = abnStartNumber;
    }

    public int getAbnStopNumber() {
        return abnStopNumber;
    }

    public void setAbnStopNumber(int abnStopNumber) {
        this.abnStopNumber = abnStopNumber;
    }

    public List<Integer> getAbnDrawValue() {
        return abnDrawValue;
    }

    public void setAbnDrawValue(List<Integer> abnDrawValue) {
        this.abnDrawValue = abnDrawValue;
    }
}
