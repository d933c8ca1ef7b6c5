/*
 * Holds sleep monitoring settings as an on/off byte and a 24-hour window. The window defaults to
 * 00:00 through 23:59, which covers the whole day. onOff starts at 0, which is neither FLAG_170
 * (on all day) nor FLAG_85 (off), so callers assign one of the two. The times are not
 * range-checked.
 */
package app.device.model;

import java.io.Serializable;

/**
 * [Android] 睡眠检测
 */
public class SleepMonitoringPara implements Serializable {
    private static final long serialVersionUID=1L;
    public static final int FLAG_85=0x55;
    public static final int FLAG_170=0xAA;

    /**
     * [1]on_off: 是否开启睡眠检测：0xAA全天开启睡眠检测，0x55关闭睡眠检测（默认0）
     */
    public int onOff;

    /**
     * [1]start_hour:开启时间小时（24小时制）
     */
    public int startHour=0;

    /**
     * [1]start_minute:开启时间分钟
     */
    public int startMinute=0;

    /**
     * [1]end_hour:结束时间小时（24小时制）
     */
    public int endHour=23;

    /**
     * [1]end_minute:结束时间分钟
     */
    public int endMinute=59;

    @Override
    public String toString() {
        return "SleepMonitoringPara{" +
                "onOff=" + onOff +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
