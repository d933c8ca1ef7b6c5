/*
 * Holds one ECG collection summary as the server returns it. The beat count and the average,
 * maximum and minimum rates are ints, and the collect, start, stop and valid times are strings.
 * The class has only private fields with plain getters and setters and does no checks, so a value
 * such as rateMin above rateMax is kept as received. RequestEcgCollection uses this type for its
 * observer.
 */
package com.belsaren.health.project.module.business.item.ecgCollection;

/**
 * 类描述：报告详情心电数据列表 ，后台返回的心电数据
 */

public class BeanEcgCollection {
    /**
     * An int that is never set reads 0, so 0 cannot be told apart from a missing value.
     */
    private int beatNum;  // 心率数
    private String collectTime; //采集时间
    private int rateAvg;  // 平均心率
    private int rateMax; // 最大心率
    private int rateMin;   //最小心率

    private String startTime;  // 开始时间
    /**
     * Times are kept as unparsed strings, and any parsing is left to the reader.
     */
    private String stopTime;
    private String validTime;

    public int getBeatNum() {
        return beatNum;
    }

    public void setBeatNum(int beatNum) {
        this.beatNum = beatNum;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
