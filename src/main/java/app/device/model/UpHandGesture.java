/*
 * Settings for lighting the screen when the hand is raised: an on/off switch, how long the screen
 * stays lit, and an optional daily time window.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 抬手亮屏设置的相关参数
 */

public class UpHandGesture implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int HEADER_BYTE_A = 0xAA;
    public static final int HEADER_BYTE_B = 0x55;

    public static final int OFF = 0;
    public static final int ON = 1;

    public int onOff;//抬手亮屏开关，0关闭1开启
    /**
     * With these defaults the screen stays lit for 5 seconds, and the window runs from 0:00 to
     * 23:59, which covers the whole day. onOff starts at 0, which equals OFF.
     */
    public int showSecond = 5;//抬手亮屏持续时长
    public int hasTimeRange = 1;

    public int startHour = 0;
    public int startMinute = 0;
    public int endHour = 23;
    public int endMinute = 59;

    @Override
    public String toString() {
        return "UpHandGesture{" +
                "onOff=" + onOff +
                ", showSecond=" + showSecond +
                ", hasTimeRange=" + hasTimeRange +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
