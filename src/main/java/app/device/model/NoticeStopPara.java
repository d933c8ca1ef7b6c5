/*
 * Parameters for a stopped data exchange. Elapsed time is split into day, hour, minute and second,
 * followed by step, calorie and distance totals, a save flag, average and maximum heart rate, and
 * three minute counts.
 */
package app.device.model;

import java.io.Serializable;

/**
 * App交换数据停止时的参数
 */
public class NoticeStopPara implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    /**
     * Time is kept in four separate fields rather than one total. For example, day 0, hour 1,
     * minute 5 and second 30 add up to 3930 seconds; nothing here checks that each part stays in
     * range.
     */
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int step;
    public int calories;
    public int distance;
    public int isSave;
    public int avgHrValue;
    public int maxHrValue;
    public int burnFatMins;
    public int aerobicMins;
    public int limitMins;

    @Override
    public String toString() {
        // Prints under the label DeviceNoticeAppExchangeDataStopPara instead of the class name,
        // with snake_case keys.
        return "DeviceNoticeAppExchangeDataStopPara{" +
                "day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", is_save=" + isSave +
                ", avg_hr_value=" + avgHrValue +
                ", max_hr_value=" + maxHrValue +
                ", burn_fat_mins=" + burnFatMins +
                ", aerobic_mins=" + aerobicMins +
                ", limit_mins=" + limitMins +
                '}';
    }
}
