/*
 * Sets when the period reminder fires: days before the period, days before ovulation, and the hour
 * and minute of the alert. All four are unchecked one-byte values.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 经期提醒
 */
public class MenstrualRemind implements Serializable{

    /**
     * [1]开始提醒天数(距离经期天数，按天数提醒)
     */
    public int startDay;

    /**
     * [1]排卵日提醒日期(距离排卵日天数，按天数提醒)
     */
    public int ovulationDay;

    /**
     * [1]小时
     */
    public int hour;

    /**
     * [1]分钟
     */
    public int minute;

    @Override
    public String toString() {
        return "MenstrualRemind{" +
                "start_day=" + startDay +
                ", ovulation_day=" + ovulationDay +
                ", hour=" + hour +
                ", minute=" + minute +
                '}';
    }
}
