/*
 * A snapshot of live activity data: total steps, calories, distance, active minutes, current heart
 * rate, and systolic and diastolic pressure. Each field is documented as eight bytes wide but is
 * held as a Java int, so its range is that of a 32-bit signed value. All fields start at 0.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 即时运动数据
 */
public class LiveData implements Serializable {
    private static final long serialVersionUID=1L;

    /**
     * [8]total_step:总步数
     */
    public int totalStep;

    /**
     * [8]total_calories:总卡路里
     */
    public int totalCalories;

    /**
     * [8]total_distances:总距离
     */
    public int totalDistances;

    /**
     * [8]total_active_time:总活动时间,单位分钟
     */
    public int totalActiveTime;

    /**
     * [8]heart_rate:当前心率值
     */
    public int heartRate;

    /**
     * [8]sbp:高压
     */
    public int sbp;

    /**
     * [8]dbp:低压
     */
    public int dbp;

    @Override
    public String toString() {
        return "LiveData{" +
                "totalStep=" + totalStep +
                ", totalCalories=" + totalCalories +
                ", totalDistances=" + totalDistances +
                ", totalActiveTime=" + totalActiveTime +
                ", heartRate=" + heartRate +
                ", sbp=" + sbp +
                ", dbp=" + dbp +
                '}';
    }
}
