/*
 * Configures heart rate measuring as a mode plus an optional daily time window. A new instance has
 * mode 0, hasTimeRange set to 1, and a window from 00:00 to 23:59, so the window covers the whole
 * day until it is narrowed. The four time fields matter only while hasTimeRange is 1.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 心率测量模式
 */
public class HeartRateMeasureMode implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * FLAG_ON and FLAG_OFF are the 0xAA and 0x55 pair of on and off byte values.
     */
    public static final int FLAG_ON = 0xAA;
    public static final int FLAG_OFF = 0x55;
    public static final int FLAG_136 = 0x88;

    /**
     * [0]:测量模式：默认，0，趋势测量模式1，依靠系统测量
     */
    public static final int MODE_ZERO=0;
    public static final int MODE_ONE=1;
    /**
     * mode starts at 0, the value of MODE_ZERO.
     */
    public int mode;

    /**
     * [0]:标志位，1：有开始时间、结束时间限制条件；0：没有
     */
    public int hasTimeRange=1;

    /**
     * [0]:开始时间------时，如果hasTimeRange为0，不用传此项
     */
    public int startHour;

    /**
     * [0]开始时间------分，如果hasTimeRange为0，不用传此项
     */
    public int startMinute;

    /**
     * [0]结束时间------时，如果hasTimeRange为0，不用传此项
     */
    public int endHour=23;

    /**
     * [0]结束时间------分，如果hasTimeRange为0，不用传此项
     */
    public int endMinute=59;

    @Override
    public String toString() {
        return "HeartRateMeasureMode{" +
                "mode=" + mode +
                ", hasTimeRange=" + hasTimeRange +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
