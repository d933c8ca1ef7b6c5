/*
 * Holds one alarm's settings as read-only values: id, type, hour, minute, an on/off flag and a
 * seven-entry day flag array.
 */
package com.ellelor.communication.model;

/**
 * An alarm as the wristband's settings page gives it.
 */
public class AM5Alarm {

    private int alarmId;
    private int alarmType;
    private int alarmHour;
    private int alarmMinute;
    private boolean on_off;
    /**
     * Defaults to seven false entries; the full constructor keeps the caller's array rather than a
     * copy, and getWeekRepeat returns that same array, so a change made through either side shows
     * in the alarm.
     */
    private boolean[] weekRepeat = new boolean[7];

    public AM5Alarm() {
    }

    public AM5Alarm(int alarmId, int alarmType, int alarmHour, int alarmMinute, boolean on_off, boolean[] weekRepeat) {
        this.alarmId = alarmId;
        this.alarmType = alarmType;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.on_off = on_off;
        this.weekRepeat = weekRepeat;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public boolean getOn_off() {
        return on_off;
    }

    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }
}
