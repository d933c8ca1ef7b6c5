/*
 * Carries the app's data during a running activity exchange: a day/hour/minute/second time point,
 * a status, and the running duration in seconds, calories and distance. Every field is public and
 * unchecked. The bracketed sizes give the byte width each value must fit, such as one byte for
 * hour and two for duration.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 运动状态-交换数据参数对象
 */
public class AppExchangeDataIngPara implements Serializable{
    private static final long serialVersionUID=1L;


    /**
     * These statics are not final, so any assignment changes them for every user of the class;
     * defaultFlag starts at 0.
     */
    public static int MODE_1=1;
    public static int MODE_2=2;
    public static int defaultFlag;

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
     * [1]status:运动交换数据状态，1：正常；2：错误
     */
    public int status;

    /**
     * [2]duration:型动时间，单位：秒
     */
    public int duration;

    /**
     * [2]calories:型动卡路里
     */
    public int calories;

    /**
     * [2]distance:型动距离
     */
    public int distance;

    @Override
    public String toString() {
        return "AppExchangeDataIngPara{" +
                "day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", status=" + status +
                ", duration=" + duration +
                ", calories=" + calories +
                ", distance=" + distance +
                '}';
    }
}
