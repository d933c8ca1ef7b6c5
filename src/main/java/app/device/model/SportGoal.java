/*
 * Step goal plus a deprecated sleep target that defaults to 0. toString prints both, as sport_step
 * and sleep_time.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 运动目标
 */

public class SportGoal implements Serializable {
    private static final long serialVersionUID = 1L;
    public int sportStep;
    /** 睡眠目标 */
    @Deprecated
    public int sleepTime = 0;

    @Override
    public String toString() {
        return "Goal{" +
                "sport_step=" + sportStep +
                ", sleep_time=" + sleepTime +
                '}';
    }
}
