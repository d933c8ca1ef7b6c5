package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the calendar view library (com.haibin.calendarview), for the helper the app's copy
 * of the library added: it keeps which days have data ("dots"), month by month.
 * {@link #dateYears} holds, for each month loaded, one marker {@link Calendar} with day 0 and one
 * {@link Calendar} for each day with data; a {@link CalendarViewDelegate} given this list draws a
 * dot under those days.
 */
public class CalendarUtils {

    public List<Calendar> dateYears = new ArrayList<>();

    /** The marker of a loaded month, or null when that month's days were not loaded yet. */
    public static Calendar getDay(int year, int month, List<Calendar> dateYears) {
        if (dateYears == null) {
            return null;
        }
        for (Calendar c : dateYears) {
            if (c.sameDay(year, month, 0)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Stores a month's days with data: each entry is a date ("yyyy-MM-dd", the last number is the
     * day) or a day number. Earlier entries of that month are replaced.
     */
    public void setDay(int year, int month, List<?> days) {
        for (int i = dateYears.size() - 1; i >= 0; i--) {
            Calendar c = dateYears.get(i);
            if (c.getYear() == year && c.getMonth() == month) {
                dateYears.remove(i);
            }
        }
        dateYears.add(new Calendar(year, month, 0));
        if (days == null) {
            return;
        }
        for (Object o : days) {
            if (o == null) {
                continue;
            }
            String t = String.valueOf(o).trim();
            if (t.contains(" ")) {
                t = t.substring(0, t.indexOf(' '));
            }
            String[] parts = t.split("-");
            try {
                int day = Integer.parseInt(parts[parts.length - 1]);
                if (day >= 1 && day <= 31) {
                    dateYears.add(new Calendar(year, month, day));
                }
            } catch (NumberFormatException e) {
                // not a date: skipped
            }
        }
    }

    static boolean hasDot(List<Calendar> dots, int year, int month, int day) {
        if (dots == null) {
            return false;
        }
        for (Calendar c : dots) {
            if (c.sameDay(year, month, day)) {
                return true;
            }
        }
        return false;
    }
}
