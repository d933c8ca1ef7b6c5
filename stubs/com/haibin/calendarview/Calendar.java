package com.haibin.calendarview;

import java.io.Serializable;

/**
 * Stand-in for the calendar view library's day (com.haibin.calendarview.Calendar): a year, a month
 * (1-12) and a day of month. Only the members this app calls.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;

    public Calendar() {
    }

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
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

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public int compareTo(Calendar o) {
        // A null argument throws here, where the library's compareTo gives 1.
        if (year != o.year) {
            return Integer.compare(year, o.year);
        }
        if (month != o.month) {
            return Integer.compare(month, o.month);
        }
        return Integer.compare(day, o.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && compareTo((Calendar) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        // Dashed yyyy-MM-dd here, where the library's Calendar gives yyyyMMdd.
        return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }
}
