package app.ble.data.db;

import java.util.Date;

/**
 * Stored user row of one user (greenDAO entity, table USER_ENTITY). Year/Month/Day keep the calendar
 * key of time; month is numbered as the callers store it.
 */
public class UserEntity {
    private Long id;
    private long userId;
    private Date time;
    private int year;
    private int month;
    private int day;

    public UserEntity() {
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
}
