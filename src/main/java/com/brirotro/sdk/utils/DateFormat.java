package com.brirotro.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormat {

    /** pattern of times in logs */
    public static String sPattern = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * @return the local time in the text as epoch milliseconds
     */
    public static long parse(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
    }
}
