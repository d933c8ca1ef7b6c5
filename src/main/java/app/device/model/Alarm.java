/*
 * Models one device alarm: its id, status, type, trigger hour and minute, snooze length, an on/off
 * switch and seven per-day repeat flags. The switch and the day flags are stored twice, once as
 * fields and once packed into the single value alarmRepetitions. Only setOnOff and setWeekRepeat
 * rebuild that packed value, through packWeekRepeat. Each of those setters packs using the other's
 * current field, so they can be called in either order and the result still matches both. Until
 * one of them runs, alarmRepetitions stays 0. Other fields are set and read directly, with no
 * range checks.
 */
package app.device.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 闹钟
 */
public class Alarm implements Serializable{
    private static final long serialVersionUID=1L;

    public static final int VALUE_0=0;
    public static final int VALUE_1=1;
    public static final int VALUE_2=2;
    public static final int VALUE_3=3;
    public static final int VALUE_4=4;
    public static final int VALUE_5=5;
    public static final int VALUE_6=6;
    public static final int VALUE_7=7;

    /**
     * VALUE_85 is the starting alarmStatus of every new Alarm.
     */
    public static final int VALUE_85 = 0x55;
    public static final int VALUE_170 = 0xAA;

    /**
     * [2]闹钟ID
     */
    private int alarmId;

    /**
     * [1]闹钟状态
     */
    private int alarmStatus = VALUE_85;

    /**
     * [1]闹钟类型,预留,默认0
     */
    private int alarmType;

    /**
     * [1]闹钟触发时间-小时
     */
    private int alarmHour;

    /**
     * [1]闹钟触发时间-分钟
     */
    private int alarmMinute;

    /**
     * 此闹钟开关，true：开，false：关
     */
    private boolean onOff;

    /**
     * [1]闹钟有效周数，bit1~bit7对应weekRepeat的七天，bit0:开关，0:off, 1:on
     */
    private int alarmRepetitions;

    /**
     * 一周的有效周数
     */
    private boolean[] weekRepeat = new boolean[7];

    /**
     * [1]闹钟响应时长，控制闹钟响应时间，若数值大于0，单位为分钟，推迟数值对应的分钟后再次触发，唤醒UI界面，数值为0，闹钟只提醒一次，静默1分钟不做提醒
     */
    private int alarmSnoozeDuration;

    /**
     * Builds the repetition value: day i of weekRepeat sets bit i+1 and isOn sets bit 0, so the
     * days fill bits 1 to 7. Example: days {true,false,true,false,false,false,false} with isOn
     * true give 2 | 8 | 1 = 11. All seven days plus the switch give 255. A null array throws
     * NullPointerException and one shorter than seven throws ArrayIndexOutOfBoundsException;
     * entries past index 6 are ignored.
     */
    private int packWeekRepeat(boolean[] weekRepeat,boolean isOn)
    {
        //把bit转换成 可以计算的数值
        int result=0;
        for(int i=0;i<7;i++)
        {
            if(weekRepeat[i])
            {
                // Addition binds tighter than shift, so this is 1 << (i + 1), which keeps bit 0
                // free for the switch.
                result|=(0b00000001<<i+1);
            }
        }

        if(isOn)
        {
            result |=0b00000001;
        }

        return result;
    }

    /**
     * 获得闹钟触发时间-小时
     */
    public int getAlarmHour() {
        return alarmHour;
    }

    /**
     * 设置闹钟触发时间-小时
     */
    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    /**
     * 设置此闹钟开关，true：开，false：关
     */
    public void setOnOff(boolean onOff){
        this.onOff = onOff;
        alarmRepetitions = packWeekRepeat(weekRepeat,onOff);
    }

    public void setWeekRepeat(boolean[] weekRepeat)
    {
        // The caller's array is kept by reference, so editing it later changes weekRepeat but
        // leaves alarmRepetitions as it was until a setter runs again.
        this.weekRepeat=weekRepeat;
        alarmRepetitions = packWeekRepeat(weekRepeat,onOff);
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public int getAlarmSnoozeDuration() {
        return alarmSnoozeDuration;
    }

    public void setAlarmSnoozeDuration(int alarmSnoozeDuration) {
        this.alarmSnoozeDuration = alarmSnoozeDuration;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isOnOff() {
        return onOff;
    }

    /**
     * Returns the stored array itself; writing into it does not repack alarmRepetitions.
     */
    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    @Override
    public String toString() {
        // alarmRepetitions shows here as the packed number, such as 11 for the example in
        // packWeekRepeat.
        return "Alarm{" +
                "alarmId=" + alarmId +
                ", alarmStatus=" + alarmStatus +
                ", alarmType=" + alarmType +
                ", alarmHour=" + alarmHour +
                ", alarmMinute=" + alarmMinute +
                ", on_off=" + onOff +
                ", alarmRepetitions=" + alarmRepetitions +
                ", weekRepeat=" + Arrays.toString(weekRepeat) +
                ", alarmSnoozeDuration=" + alarmSnoozeDuration +
                '}';
    }
}
