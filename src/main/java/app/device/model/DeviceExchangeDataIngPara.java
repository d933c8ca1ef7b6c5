/*
 * Carries the device's update during a running exchange: a day/hour/minute/second time point and
 * the current distance. The bracketed sizes give one byte for each time part and two bytes for
 * distance. Nothing here enforces those sizes.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 交换数据参数对象
 */
public class DeviceExchangeDataIngPara implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * [1]day:天数
     */
    public int day;

    /**
     * [1]hour:小时
     */
    public int hour;

    /**
     * [1]minute:分钟
     */
    public int minute;

    /**
     * [1]second:秒
     */
    public int second;

    /**
     * [2]distance:型动距离
     */
    public int distance;

    @Override
    public String toString() {
        return "DeviceExchangeDataIngPara{" +
                "day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", distance=" + distance +
                '}';
    }
}
