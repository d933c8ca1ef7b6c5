/*
 * Holds the device's final summary when an activity exchange stops. It carries an errCode, totals
 * for steps, calories and distance, average and maximum heart rate, and time spent in the
 * fat-burn, aerobic and anaerobic zones. Although the zone fields end in "Mins", their comments
 * give seconds, so 90 means a minute and a half. STATUS_0 and STATUS_1 match errCode's normal and
 * not-started values.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 运动类
 */
public class AppExchangeDataStopDeviceReplyData implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 运动状态
     */
    public static final int STATUS_0=0;
    public static final int STATUS_1=1;

    /**
     * [2]err_code:停止交换数据响应，0：正常，1：运动未开始
     */
    public int errCode;

    /**
     * [2]step:总步数
     */
    public int step;

    /**
     * [2]calories:总卡路里
     */
    public int calories;

    /**
     * [2]distance:总距离
     */
    public int distance;

    /**
     * [1]avg_hr_value:平均心率
     */
    public int avgHrValue;

    /**
     * [1]max_hr_value:最大心率
     */
    public int maxHrValue;

    /**
     * [2]burn_fat_mins:燃脂时间，单位：秒
     */
    public int burnFatMins;

    /**
     * [2]aerobic_mins:有氧时间，单位：秒
     */
    public int aerobicMins;

    /**
     * [2]limit_mins:无氧时间，单位：秒
     */
    public int limitMins;

    @Override
    public String toString() {
        return "AppExchangeDataStopDeviceReplyData{" +
                "errCode=" + errCode +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", avg_hr_value=" + avgHrValue +
                ", max_hr_value=" + maxHrValue +
                ", burn_fat_mins=" + burnFatMins +
                ", aerobic_mins=" + aerobicMins +
                ", limit_mins=" + limitMins +
                '}';
    }
}
