/*
 * Carries the app's request to stop an activity exchange: the stop time point, the final duration,
 * calories and distance, the sport type, and whether the activity is kept. CODE_0 and CODE_1 are
 * the two isSave values, not saved and saved. The class extends BaseExchangePara, and toString
 * prints only the fields declared here.
 */
package app.device.model;

import java.io.Serializable;

/**
 * exchange_data 停止运动
 */
public class AppExchangeDataStopPara extends BaseExchangePara implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 运动是否保存: 0：不保存；1：保存
     */
    public static final int CODE_0=0;
    public static final int CODE_1=1;

    /**
     * [1]day:天数
     */
    public int day;

    /**
     * [1]hour:小时
     */
    public int hour;

    /**
     * [1]minute:分钟
     */
    public int minute;

    /**
     * [1]second:秒
     */
    public int second;

    /**
     * [2]durations:时间
     */
    public int durations;

    /**
     * [2]calories:卡路里
     */
    public int calories;

    /**
     * [2]distance:距离
     */
    public int distance;

    /**
     * [1]sport_type:运动模式（与 BaseExchangePara type字段一致）
     */
    public int sportType;

    /**
     * [1]is_save:运动是否保存，0：不保存；1：保存
     */
    public int isSave;

    @Override
    public String toString() {
        return "AppExchangeDataStopPara{" +
                "day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", durations=" + durations +
                ", calories=" + calories +
                ", distance=" + distance +
                ", sport_type=" + sportType +
                ", is_save=" + isSave +
                '}';
    }
}
