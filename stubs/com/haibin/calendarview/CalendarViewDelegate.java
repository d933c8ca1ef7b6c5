package com.haibin.calendarview;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for the calendar view library's settings holder (com.haibin.calendarview): colours,
 * range, week start, selection and listeners of one {@link CalendarView}, with the two members the
 * app's copy of the library added (the dot list and the dot colour).
 */
public class CalendarViewDelegate {

    int curDayTextColor = Color.BLACK;
    int curMonthTextColor = Color.BLACK;
    int otherMonthTextColor = Color.GRAY;
    int selectedThemeColor = Color.rgb(0x0a, 0xab, 0x83);
    int selectedTextColor = Color.WHITE;
    int selectTextDotColor = Color.rgb(0x0a, 0xab, 0x83);
    boolean weekStartWithSun = true;
    boolean singleSelect = true;
    Calendar minDate = new Calendar(1971, 1, 1);
    Calendar maxDate = new Calendar(2055, 12, 31);
    List<Calendar> dotList;

    CalendarView.OnCalendarSelectListener selectListener;
    CalendarView.OnCalendarInterceptListener interceptListener;
    CalendarView.OnMonthChangeListener monthChangeListener;

    /** Days of the given list (see {@link CalendarUtils#dateYears}) get a dot. */
    public void setDotList(List<Calendar> dotList) {
        this.dotList = dotList;
    }

    public void setmSelectTextDotColor(int color) {
        this.selectTextDotColor = color;
    }

    boolean inRange(Calendar c) {
        return c.compareTo(minDate) >= 0 && c.compareTo(maxDate) <= 0;
    }
}
