/*
 * Holds the main-screen settings reply: three int values (heartRate, pace, speed) and five
 * reminder flags, each with a plain getter and setter, the flags using is-prefixed getters.
 */
package com.belsaren.health.project.module.business.item.getSetting;

/**
 * 获取主界面设置
 */

public class BeanGetSetting {


    /**
     * heartRate : 1
     * pace : 0
     * remindHeartRate : true
     * remindLight : true
     * remindPace : true
     * remindSpeed : true
     * remindVoice : true
     * speed : 1
     */

    private int heartRate;
    /**
     * All fields are primitives, so a field never set reads as 0 or false and cannot be told apart
     * from an explicit 0 or false.
     */
    private int pace;
    private boolean remindHeartRate;
    private boolean remindLight;
    private boolean remindPace;
    private boolean remindSpeed;
    private boolean remindVoice;
    /**
     * In the sample heartRate and speed are 1 and pace is 0; the class puts no range on any of the
     * three.
     */
    private int speed;

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public boolean isRemindHeartRate() {
        return remindHeartRate;
    }

    public void setRemindHeartRate(boolean remindHeartRate) {
        this.remindHeartRate = remindHeartRate;
    }

    public boolean isRemindLight() {
        return remindLight;
    }

    public void setRemindLight(boolean remindLight) {
        this.remindLight = remindLight;
    }

    public boolean isRemindPace() {
        return remindPace;
    }

    public void setRemindPace(boolean remindPace) {
        this.remindPace = remindPace;
    }

    public boolean isRemindSpeed() {
        return remindSpeed;
    }

    public void setRemindSpeed(boolean remindSpeed) {
        this.remindSpeed = remindSpeed;
    }

    public boolean isRemindVoice() {
        return remindVoice;
    }

    public void setRemindVoice(boolean remindVoice) {
        this.remindVoice = remindVoice;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
