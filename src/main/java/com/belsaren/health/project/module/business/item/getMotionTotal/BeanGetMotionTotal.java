/*
 * Holds the motion-total query result as a plain bean, which RequestGetMotionTotal receives in its
 * observer's onNext and passes to the view unchanged.
 */
package com.belsaren.health.project.module.business.item.getMotionTotal;

public class BeanGetMotionTotal {
    /**
     * Pace, distance and use time are stored as strings, and the class does no formatting of its
     * own; calorie and number are ints that read as 0 until set.
     */
    private String avgPace;
    private int totalCalorie;
    private String totalDistance;
    private int totalNumber;
    private String totalUseTime;

    public String getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getTotalUseTime() {
        return totalUseTime;
    }

    public void setTotalUseTime(String totalUseTime) {
        this.totalUseTime = totalUseTime;
    }
}
