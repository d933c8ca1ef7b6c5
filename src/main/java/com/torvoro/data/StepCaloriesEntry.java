/*
 * Carries a step count and a calorie count with a long timestamp; the no-argument constructor
 * leaves all three at zero.
 */
package com.torvoro.data;

/**
 * Steps and calories at a time.
 */
public class StepCaloriesEntry {

    public long timestamp;
    public int stepCount;
    public int calories;

    public StepCaloriesEntry() {
    }

    public StepCaloriesEntry(long timestamp, int stepCount, int calories) {
        this.timestamp = timestamp;
        this.stepCount = stepCount;
        this.calories = calories;
    }
}
