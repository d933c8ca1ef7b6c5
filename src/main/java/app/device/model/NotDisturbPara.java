/*
 * Holds do-not-disturb settings as an on/off byte and a 24-hour start and end time. onOff is 0
 * until it is set to FLAG_170 to turn on or FLAG_85 to turn off. The times are stored unchecked.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 勿扰模式
 */
public class NotDisturbPara implements Serializable{
    private static final long serialVersionUID=1L;

    public static final int FLAG_85=0x55;
    public static final int FLAG_170=0xAA;

    /**
     * [1]on_off:是否开启勿打扰，0xAA：开启，0x55：关闭
     */
    public int onOff;

    /**
     * [1]start_hour:开启时间小时（24小时制）
     */
    public int startHour;

    /**
     * [1]start_minute:开启时间分钟
     */
    public int startMinute;

    /**
     * [1]end_hour:结束时间小时（24小时制）
     */
    public int endHour;

    /**
     * [1]end_minute:结束时间分钟
     */
    public int endMinute;

    @Override
    public String toString() {
        return "NotDisturbPara{" +
                "onOFf=" + onOff +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
