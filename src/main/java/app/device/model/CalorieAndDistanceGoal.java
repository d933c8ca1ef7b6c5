/*
 * Pairs a calorie goal and a distance goal as two unchecked ints, both 0 until set.
 */
package app.device.model;

/**
 * 卡路里、距离目标
 */
public class CalorieAndDistanceGoal {
    public int calorie;
    public int distance;

    @Override
    public String toString() {
        return "CalorieAndDistanceGoal{" +
                "calorie=" + calorie +
                ", distance=" + distance +
                '}';
    }
}
