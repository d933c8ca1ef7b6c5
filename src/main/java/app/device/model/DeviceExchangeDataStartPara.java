/*
 * Carries a device request to start an exchange: a start time point and the activity type. It
 * extends BaseExchangePara, and toString lists only the five fields declared here, not any
 * inherited ones.
 */
package app.device.model;

import java.io.Serializable;

/**
 * exchange_data 启动
 */
public class DeviceExchangeDataStartPara extends BaseExchangePara implements Serializable {
    private static final long serialVersionUID = 1L;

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
     * [1]type:运动模式(equals sport type)
     */
    public int type;

    @Override
    public String toString() {
        return "DeviceExchangeDataStartPara{" +
                "day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", type=" + type +
                '}';
    }
}
