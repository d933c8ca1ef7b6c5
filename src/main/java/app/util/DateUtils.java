/*
 * Gives the first and the last millisecond of a local calendar day.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day bounds in local time. Months are numbered 1..12.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static Date startOfDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTime();
    }

    public static Date endOfDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Lenient Calendar rolls day 31 of month 1 over to day 1 of month 2 at midnight;
        // subtracting 1 ms gives 23:59:59.999 on day 31.
        calendar.set(year, month - 1, day + 1, 0, 0, 0);
        return new Date(calendar.getTimeInMillis() - 1);
    }
}
