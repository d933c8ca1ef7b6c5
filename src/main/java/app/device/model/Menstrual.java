/*
 * Holds settings for period and fertile-window reminders: period length and cycle, the date of the
 * last period, ovulation spacing and reminder days, and an on/off flag. The field comments define
 * values that tell the device a field is unset, such as a 0xFF reminder day. This class stores
 * whatever is assigned and enforces none of those rules. onOff starts as FLAG_85, which means off,
 * and takes FLAG_170 to turn on.
 */
package app.device.model;

import java.io.Serializable;

/**
 * [Android]经期提醒
 */
public class Menstrual implements Serializable{
    /**
     * FLAG_85 is the starting value of onOff below.
     */
    public static final int FLAG_85=0x55;
    public static final int FLAG_170=0xAA;
    /**
     * [1]menstrual_length:经期天数,默认为0
     */
    public int menstrualLength;

    /**
     * [1]menstrual_cycle:经期周期,默认为0
     */
    public int menstrualCycle;

    /**
     * [2]last_menstrual_year:上一次经期：年,小于0x07DA当作没有上次经期填写时间处理。默认为0
     */
    public int lastMenstrualYear;

    /**
     * [1]last_menstrual_month:上一次经期：月,大于0x12或0则当作没有上次经期填写时间处理。默认为0
     */
    public int lastMenstrualMonth;

    /**
     * [1]last_menstrual_day:上一次经期：日,大于0x1F或0则当作没有上次经期填写时间处理。默认为0
     */
    public int lastMenstrualDay;

    /**
     * [1]ovulation_interval_day:易孕期提醒：排卵日间隔天数，排卵日=下次经期－排卵日间隔天数；默认为0,大于0x1E或0不填写排卵日
     */
    public int ovulationIntervalDay;

    /**
     * [1]ovulation_before_day:易孕期提醒：排卵日前提醒天数,若该字段值为0xFF，则不作排卵日前提醒
     */
    public int ovulationBeforeDay;

    /**
     * [1]ovulation_after_day:易孕期提醒：排卵日后提醒天数,若该字段为0xFF，则不作排卵日后提醒
     */
    public int ovulationAfterDay;

    /**
     * [1]on_off:	经期、易孕期提醒功能：0xAA…打开，0x55…关闭
     */
    public int onOff = FLAG_85;

    @Override
    public String toString() {
        return "Menstrual{" +
                "on_off=" + onOff +
                ", menstrual_length=" + menstrualLength +
                ", menstrual_cycle=" + menstrualCycle +
                ", last_menstrual_year=" + lastMenstrualYear +
                ", last_menstrual_month=" + lastMenstrualMonth +
                ", last_menstrual_day=" + lastMenstrualDay +
                ", ovulation_interval_day=" + ovulationIntervalDay +
                ", ovulation_before_day=" + ovulationBeforeDay +
                ", ovulation_after_day=" + ovulationAfterDay +
                '}';
    }
}
