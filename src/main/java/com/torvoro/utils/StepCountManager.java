package com.torvoro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The wearer's step counts, kept per user: the device's counter, a base added to it (the day's
 * steps are base + counter), and the date of the last count.
 */
public class StepCountManager {

    private final SharedPreferences prefs;

    public StepCountManager(Context context, String uid) {
        prefs = context.getSharedPreferences("step_count_" + uid, Context.MODE_PRIVATE);
    }

    public int getStepCount() {
        return prefs.getInt("stepCount", 0);
    }

    public void setStepCount(int stepCount) {
        prefs.edit().putInt("stepCount", stepCount).apply();
    }

    public int getStepCountBase() {
        return prefs.getInt("stepCountBase", 0);
    }

    public void setStepCountBase(int stepCountBase) {
        prefs.edit().putInt("stepCountBase", stepCountBase).apply();
    }

    /**
     * @return the day's steps: base + counter
     */
    public int getLastStepCount() {
        return getStepCountBase() + getStepCount();
    }

    public Date getLastStepDate() {
        long time = prefs.getLong("lastStepDate", 0);
        return time == 0 ? null : new Date(time);
    }

    public void setLastStepDate(Date date) {
        prefs.edit().putLong("lastStepDate", date == null ? 0 : date.getTime()).apply();
    }

    /**
     * Starts the day's steps at 0 from the current counter.
     */
    public void reset() {
        setStepCountBase(-getStepCount());
    }
}
