/*
 * Formats and parses dates by pattern, building a new US-locale SimpleDateFormat on each call so
 * no formatter instance is shared between callers.
 */
package com.torvoro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtilSDF {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }
}
