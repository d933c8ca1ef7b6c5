/*
 * Date helpers on Calendar and SimpleDateFormat, using the default locale and time zone. Texts are
 * parsed strictly with the ConstBase patterns. A text that does not parse gives null, which the
 * Date formatters turn into "", so the string overloads can chain parsing into formatting. Other
 * methods shift dates by years, months and days, count days, minutes or full years between dates,
 * and format second counts as timer texts.
 */
package com.belsaren.health.tool.date;

import com.belsaren.health.constant.ConstBase;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic and the date texts of the screens (patterns of ConstBase).
 */
public class DateUtil {

    public static String dateFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter on each call means no formatter state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Reformats a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text into pattern. */
    public static String dateFormat(String date, String pattern) {
        // Order matters. The date-only pattern would also accept a date-time text, because parse
        // reads only a leading part, and the time would be lost; a text holding just the date
        // fails here and falls through.
        Date d = getDateByDateTimeFormat(date);
        if (d == null) {
            d = getDateByDateFormat(date);
        }
        return dateFormat(d, pattern);
    }

    public static String dateSimpleFormat(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /**
     * days may be negative; getYesterday passes -1.
     */
    public static Date getCalcDate(Date date, int days) {
        return getCalcTime(date, 0, 0, days);
    }

    /**
     * Adds years, then months, then days. The month step clamps the day of month, so day 31 plus
     * one month lands on the last day of a 30-day month.
     */
    public static Date getCalcTime(Date date, int years, int months, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** month is 1..12. */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year and month set next count; month
        // - 1 because Calendar months run 0..11.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Example: month 2 of a leap year gives 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** month is 1..12. */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Gives midnight of that day in the default time zone. The Calendar is lenient, so day 0
        // or 32 rolls into the neighbouring month.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    public static Date getDateByDateFormat(String date) {
        return getDateByFormat(date, ConstBase.date_yyyyMMdd);
    }

    public static Date getDateByDateTimeFormat(String date) {
        return getDateByFormat(date, ConstBase.date_yyyyMMddHHmmss);
    }

    /** null when the text does not match the pattern. */
    public static Date getDateByFormat(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict parsing rejects month 13 or day 32 (giving null) instead of rolling them
            // over.
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateFormat(Date date) {
        return dateFormat(date, ConstBase.date_yyyyMMdd);
    }

    /** month is 1..12. */
    public static String getDateFormat(int year, int month, int day) {
        // Built by hand with no calendar check: month 3, day 7 gives year-03-07, and out-of-range
        // values pass through unchanged.
        return year + "-" + zeroize(month, 10) + "-" + zeroize(day, 10);
    }

    public static String getDateTimeFormat(Date date) {
        return dateFormat(date, ConstBase.date_yyyyMMddHHmmss);
    }

    public static String getDateTimeFromMillis(long millis) {
        return getDateTimeFormat(new Date(millis));
    }

    public static String getTimeFormat(Date date) {
        return dateFormat(date, ConstBase.date_HHmm);
    }

    /** "H:mm" gives {H, mm}; a bare number is taken as minutes. */
    public static int[] getHourMinute(String time) {
        String t = time.trim();
        if (t.contains(":")) {
            String[] parts = t.split(":");
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        }
        // A decimal minute count is truncated: "90.7" gives {1, 30}. Non-numeric text throws
        // NumberFormatException.
        int minutes = (int) Double.parseDouble(t);
        return new int[]{minutes / 60, minutes % 60};
    }

    public static int[] getHourMinuteSecondFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    /** Whole days from start to end (negative when end is earlier). */
    public static long getIntervalDays(Date start, Date end) {
        Calendar a = Calendar.getInstance();
        a.setTime(start);
        Calendar b = Calendar.getInstance();
        b.setTime(end);
        // Adding each instant's zone and daylight offsets before dividing makes days break at
        // local midnight, so 23:00 and 01:00 on the next day are one day apart.
        long offsetA = a.get(Calendar.ZONE_OFFSET) + a.get(Calendar.DST_OFFSET);
        long offsetB = b.get(Calendar.ZONE_OFFSET) + b.get(Calendar.DST_OFFSET);
        // floorDiv rounds toward negative infinity, so instants before 1970 still fall on the
        // right day number.
        long dayA = Math.floorDiv(start.getTime() + offsetA, 86400000L);
        long dayB = Math.floorDiv(end.getTime() + offsetB, 86400000L);
        return dayB - dayA;
    }

    /** Both "yyyy-MM-dd". */
    public static long getIntervalDays(String start, String end) {
        return getIntervalDays(getDateByDateFormat(start), getDateByDateFormat(end));
    }

    /** Pattern of month, day and time, as LocaleUtils.getDateMonth reads it. */
    public static String getMonthAndDayAndMore() {
        return "MM-dd HH:mm";
    }

    /** The date in the app's language; with the year when withYear. */
    public static String getStringDate(Date date, boolean withYear) {
        if (withYear) {
            // getDateYear receives a text in the ConstBase date pattern; getDateMonth receives an
            // "MM-dd" text.
            return LocaleUtils.getDateYear(getDateFormat(date));
        }
        return LocaleUtils.getDateMonth(dateFormat(date, "MM-dd"));
    }

    /** Minutes between two "yyyy-MM-dd HH:mm:ss" texts. */
    public static long getTimeDifference(String start, String end) {
        Date a = getDateByDateTimeFormat(start);
        Date b = getDateByDateTimeFormat(end);
        if (a == null || b == null) {
            return 0;
        }
        // Integer division truncates toward zero: 90 s apart gives 1, and -90 s gives -1. An
        // unparseable text gives 0, the same as equal times.
        return (b.getTime() - a.getTime()) / 60000;
    }

    /** Seconds as {HH, mm, ss}. */
    public static String[] getTimerHourMinute(int sec) {
        // Example: 3725 gives {"01", "02", "05"}. Hours are not capped, so 360000 s gives "100"
        // hours.
        return new String[]{zeroize(sec / 3600, 10), zeroize(sec % 3600 / 60, 10), zeroize(sec % 60, 10)};
    }

    /** {v / 60, v % 60}, both two digits. */
    public static String[] getTimerMinute(int v) {
        return new String[]{zeroize(v / 60, 10), zeroize(v % 60, 10)};
    }

    /** v / 60 and v % 60 with the minute and second marks, e.g. 5’00”. */
    public static String getTimerMinuteSymbol(int v) {
        String[] parts = getTimerMinute(v);
        // Example: 125 gives 02’05”.
        return parts[0] + "’" + parts[1] + "”";
    }

    public static String getToday() {
        return getDateFormat(new Date());
    }

    public static String getYesterday() {
        return getDateFormat(getCalcDate(new Date(), -1));
    }

    /** {year, month 0..11, day}. */
    public static int[] getYearMonthAndDayFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month here is 0-based, unlike the 1..12 months that getDate and getMonthLastDay
        // take.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** "0" + v when v is below limit. */
    public static String zeroize(int v, int limit) {
        // Pads just one zero: with limit 10, 7 becomes "07". With limit 100, 7 still becomes "07",
        // not "007". Negative values are not padded.
        return v < limit && v >= 0 ? "0" + v : String.valueOf(v);
    }

    /** Full years since a "yyyy-MM-dd" birth date; 0 when unknown. */
    public static int getAge(String birthDate) {
        Date birth = getDateByDateFormat(birthDate);
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Takes away a year while this year's birthday is still ahead, comparing the month first
        // and then the day within the same month.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future would give a negative count, so it is clamped to 0.
        return Math.max(age, 0);
    }
}
