/*
 * Reformats dash-separated date strings for display according to getLanguage, which treats a
 * language code containing "zh" or "TW" as Chinese. Chinese text gets 年/月/日 suffixes; otherwise
 * getDateMonth spells the month from a string-array resource. Two time-zone helpers compare the
 * default zone against UTC+8.
 */
package com.belsaren.health.tool.locale;

import android.util.Log;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;

import java.util.Date;
import java.util.TimeZone;

public class LocaleUtils {

    public static final String DATE_WILDCARD = "-";

    /**
     * 用于输入的日期类型,判断当前是否属于使用 年 月 日的语言
     *
     * @param result
     * @return
     */
    public static String getDateYear(String result) {

        // "yyyy-MM-dd" becomes "yyyy年MM月dd日", "yyyy-MM" becomes "yyyy年MM月", and a space before a
        // time becomes 日. 日 is added only when the text is longer than 7 characters.
        if (getLanguage()) {
            result = result.replaceFirst(DATE_WILDCARD, "年");
            if (result.indexOf(DATE_WILDCARD) != -1) {
                result = result.replaceFirst(DATE_WILDCARD, "月");
                // For example, "24-5-1" becomes "24年5月1", which has only 6 characters, so no 日 is
                // added.
                if (result.length() > 7) {
                    if (result.indexOf(" ") != -1) {
                        result = result.replaceFirst(" ", "日");
                    } else {
                        result = result + "日";
                    }
                }
            } else {
                result = result + "月";
            }

        }
        return result;
    }
    /**
     * Expects "MM-dd" with an optional time after a space. In Chinese, "05-20 10:30" becomes
     * "05月20日10:30". Otherwise "05-20" becomes month[4] + " 20", so the text must contain a dash
     * and the month must be between 1 and the array length.
     */
    public static String getDateMonth(String result) {

        if (getLanguage()) {
            result = result.replaceFirst(DATE_WILDCARD, "月");
            if (result.indexOf(" ") != -1) {
                result = result.replaceFirst(" ", "日");
            } else {
                result = result + "日";
            }
        } else {
            String[] month = App.getApp().getResources().getStringArray(R.array.month_type);
            int monthIndex = result.indexOf(DATE_WILDCARD);
            int monthNumber = Integer.valueOf(result.substring(0, monthIndex));
            result = month[monthNumber - 1] + " " + result.substring(monthIndex + 1, result.length());
        }
        return result;
    }



    public static boolean getLanguage() {
        // Reads the deprecated single locale field of the application resources' configuration.
        String language = App.getApp().getResources().getConfiguration().locale.getLanguage();
        Log.d("333333333333" , "getLanguage: " + language);

        return (language.contains("zh") || language.contains("TW"));
    }

    /**
     * 获取当前时区 1:东八区
     *
     * @return "1" 东八区，否则 "2"
     */
    public static String getCurrentTimeZone() {
        // Compares the short standard-time name of the default zone. Only text exactly equal to
        // "GMT+08:00" gives "1"; any other name, including a zone abbreviation, gives "2".
        String currentTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        if (currentTimeZone.equals("GMT+08:00")) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * 转回东八区
     *
     * @param date
     * @return
     */
    public static Date coverToGTM8(Date date) {
        // Shifts the time by the difference between the default zone's raw offset and 8 hours,
        // ignoring daylight saving. For example, in UTC+0 rawOffset2 is -8 hours, so the returned
        // date is 8 hours later; in UTC+8 the date is unchanged.
        long rawOffset = TimeZone.getDefault().getRawOffset ();
        long rawOffset2 = rawOffset - (8 * 60 * 60 * 1000);
        return new Date (date.getTime () - rawOffset2);
    }


}
