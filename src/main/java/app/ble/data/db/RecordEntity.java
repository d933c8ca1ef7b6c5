/*
 * Plain holder for one record row: a nullable id, the owning user id, a Date, and that Date's
 * calendar and clock parts as separate ints. Each setter only stores its value and nothing ties
 * the int parts to time, so callers must set them together.
 */
package app.ble.data.db;

import java.util.Date;

/**
 * Stored record row of one user (greenDAO entity, table RECORD_ENTITY). Year/Month/Day/Hour/Minute/Second keep the calendar
 * key of time; month is numbered as the callers store it.
 */
public class RecordEntity {
    /**
     * Boxed so that null can mean no id assigned yet; the primitive fields default to 0 instead.
     */
    private Long id;
    private long userId;
    private Date time;
    private int year;
    private int month;
    private int day;
    /**
     * Nothing checks the range of hour, minute or second, so each keeps exactly the value the
     * caller set.
     */
    private int hour;
    private int minute;
    private int second;

    public RecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
