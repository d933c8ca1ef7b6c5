/*
 * Models the sedentary reminder: a start and end time, a reminder interval, an on/off switch and
 * seven weekday flags indexed from Sunday. The switch and the day flags are also packed into
 * repetitions by packWeekFlags. Only setOnOff and setWeeks refresh that packed value. Each of
 * those two setters packs with the other's current value, so the call order does not matter.
 * Before either runs, repetitions is 0.
 */
package app.device.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 久坐提醒
 */
public class LongSit implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 是否打开，写入 repetitions 的 bit0
     */
    private boolean onOff;

    /**
     * [1]开始时间小时
     */
    private int startHour;

    /**
     * [1]开始时间分钟
     */
    private int startMinute;

    /**
     * [1]结束时间小时
     */
    private int endHour;

    /**
     * [1]结束时间分钟
     */
    private int endMinute;

    /**
     * [1]提醒时间间隔
     */
    private int interval;

    /**
     * [1]周重复, bit1~bit7对应weeks的七天，bit0:开关
     */
    private int repetitions;

    /**
     * [1]星期：
     * index0：星期天；
     * index1：星期一；
     * index2：星期二；
     * index3：星期三；
     * index4：星期四；
     * index5：星期五；
     * index6：星期六；
     */
    private boolean[] weeks=new boolean[7];

    /**
     * Sunday (index 0) lands in bit 1 and Saturday (index 6) in bit 7, and bit 0 is the switch.
     * Example: Sunday and Saturday with isOn true give 2 + 128 + 1 = 131. A null array or one with
     * fewer than seven entries makes the loop throw.
     */
    private int packWeekFlags(boolean[] weeks,boolean isOn)
    {
        //把bit转换成 可以计算的数值
        int result=0;
        for(int i=0;i<7;i++)
        {
            if(weeks[i])
            {
                // This is read as 1 << (i + 1), because + binds before <<.
                result|=(0b00000001<<i+1);
            }
        }

        if(isOn)
        {
            result |=0b00000001;
        }

        return result;
    }


    public int getEndHour() {
        return endHour;
    }

    /**
     * 设置是否打开
     * @param onOff true，打开； false，关闭
     */
    public void setOnOff(boolean onOff){
        // Packs using the argument rather than the field, so assigning onOff afterwards still
        // leaves the bits correct.
        repetitions = packWeekFlags(weeks,onOff);
        this.onOff=onOff;
    }

    /**
     * 设置周重复列表
     */
    public void setWeeks(boolean[] weeks)
    {
        // The array is stored by reference, so later writes to it reach weeks but not repetitions.
        this.weeks = weeks;
        repetitions = packWeekFlags(weeks,onOff);
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    /**
     * 获得周重复列表
     */
    public boolean[] getWeeks() {
        // Returns the stored array, so changing it skips the repacking that setWeeks does.
        return weeks;
    }

    public boolean isOnOff() {
        return onOff;
    }

    @Override
    public String toString() {
        return "LongSit{" +
                "startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", interval=" + interval +
                ", repetitions=" + repetitions +
                ", onOff=" + onOff +
                ", weeks=" + Arrays.toString(weeks) +
                '}';
    }
}
