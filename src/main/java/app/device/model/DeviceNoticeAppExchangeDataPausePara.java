/*
 * Gives the time point of a pause that the device reports to the app, as separate day, hour,
 * minute and second fields. Each is one byte wide per its comment, and none is range-checked.
 */
package app.device.model;

import java.io.Serializable;

/**
 * device notice app exchange data pause
 */
public class DeviceNoticeAppExchangeDataPausePara implements Serializable{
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

    @Override
    public String toString() {
        return "DeviceNoticeAppExchangeDataPausePara{" +
                "day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}';
    }
}
