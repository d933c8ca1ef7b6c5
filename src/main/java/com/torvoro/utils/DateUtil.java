/*
 * Date helpers plus a rule-based mood label from heart rate and pnn50. set_floor_upper writes four
 * static bounds from age and sex, and check_mental_values classifies readings against whatever
 * bounds were set last. set_floor_upper must therefore run first, and the bounds are shared by
 * every caller in the process.
 */
package com.torvoro.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用于时间获取的常用类
 */

public class DateUtil {

    /**
     * Written only by set_floor_upper and read by check_mental_values; each is 0 until set.
     */
    public static float heart_floor;
    public static float heart_upper;
    public static float pnn50_floor;
    public static float pnn50_upper;

    /**
     * Formats the moment one minute before now in the default time zone, so a call at 10:05 yields
     * a string ending in 1004.
     */
    public static String getLastMinute() {
        DateFormat df= new SimpleDateFormat("yyyyMMddHHmm");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE,-1);
        return df.format(calendar.getTime());

    }

    //date1减去date2的天数超过days时为true
    public static boolean isDateBeforDays(Date date1, Date date2, int days) {
        // A negative span always gives false, even when date1 is far after date2.
        if (days < 0) {
            return false;
        }
        // The 24L makes the product long, so a large days does not overflow int. With days = 1 the
        // gap must exceed 86,400,000 ms, so exactly one day gives false; a null date also gives
        // false.
        if (date1 != null && date2 != null && (date1.getTime() - date2.getTime() > days * 24L * 60 * 60 * 1000)) {
            return true;
        }
        return false;
    }
    //判断两个date是否是同一天
    public static boolean isInTheSameDay(Date date1,Date date2){
        // Compares year, month and day of month in the default time zone, so two instants can
        // match in one zone and differ in another.
        Calendar calender1=Calendar.getInstance();
        calender1.setTime(date1);
        Calendar calender2=Calendar.getInstance();
        calender2.setTime(date2);
        return calender1.get(Calendar.DAY_OF_MONTH)==calender2.get(Calendar.DAY_OF_MONTH)&&
                calender1.get(Calendar.MONTH)==calender2.get(Calendar.MONTH)&&
                calender1.get(Calendar.YEAR)==calender2.get(Calendar.YEAR);
    }

    /**
     * Example: age 35 and sex 2 give pnn50 0.080 to 0.304 and heart rate 56 to 94.
     */
    public static void set_floor_upper(int age,int sex){
        // Ages below 20, including negative input, share the first pnn50 band; 60 and over fall to
        // the last band, which has a negative floor.
        if(age < 20){
            pnn50_floor = 0.152f;pnn50_upper = 0.452f;
        }else if(age >= 20 && age < 30){
            pnn50_floor = 0.11f;pnn50_upper = 0.334f;
        }else if(age >= 30 && age < 40){
            pnn50_floor = 0.080f;pnn50_upper = 0.304f;
        }
        else if(age >= 40 && age < 50){
            pnn50_floor = 0.017f; pnn50_upper = 0.223f;}
        else if(age >= 50 && age < 60){
            pnn50_floor = 0.0227f; pnn50_upper =0.1793f ;}
        else{pnn50_floor = -0.034f;pnn50_upper = 0.234f;}
        // sex 1 selects the first table and any other value the second; in each table, ages under
        // 18 get the same bounds as 18 to 29.
        if(sex == 1){
            if(age >= 18 && age <= 29){
                heart_floor = 51;heart_upper = 96;
            } else if(age >= 30 && age <= 39){
                heart_floor = 52;heart_upper = 94;
            } else if(age >= 40 && age <= 49){
                heart_floor = 51;heart_upper = 93;
            } else if(age >= 50 && age <= 59){
                heart_floor = 53;heart_upper = 92;
            } else if(age >= 60){
                heart_floor = 51;heart_upper = 97;
            } else{
                heart_floor = 51f;heart_upper = 96f;
            }
        }
        else{
            if(age >= 18 && age <= 29){
                heart_floor = 57;heart_upper = 100;
            } else if(age >= 30 && age <= 39){
                heart_floor = 56;heart_upper = 94;
            } else if(age >= 40 && age <= 49){
                heart_floor = 55;heart_upper = 91;
            } else if(age >= 50 && age <= 59){
                heart_floor = 51;heart_upper = 95;
            } else if(age >= 60){
                heart_floor = 51;heart_upper = 99;
            } else{
                heart_floor = 57;heart_upper = 100;
            }
        }
    }

    //心率大于等于150时按照150计算
    public static String check_mental_values(int heartRate,float pnn50) {//根据个人不同评估a

        // Every upper bound set here is at most 100, so the cap never changes which column
        // heartRate falls in.
        if (heartRate >= 150){
            heartRate = 150;
        }
        // With the bounds from the set_floor_upper example, heartRate 100 and pnn50 0.2 give 烦躁,
        // and heartRate 80 with pnn50 0.4 gives 轻度焦虑.
        String mood = "-";
        // The nine checks form a 3x3 grid: pnn50 below, within or above its range, and heartRate
        // above, within or below its range. They exclude each other, so their order does not
        // matter, and only the zero check at the end overrides. A NaN pnn50 matches none and
        // leaves "-".
        if (pnn50 < pnn50_floor && heartRate > heart_upper) {
            mood = "紧张";
        }
        if (pnn50 >= pnn50_floor && pnn50 <= pnn50_upper && heartRate > heart_upper) {
            mood = "烦躁";
        }
        if (pnn50 > pnn50_upper && heartRate > heart_upper) {
            mood = "焦虑";
        }
        if (pnn50 < pnn50_floor && heartRate >= heart_floor && heartRate <= heart_upper) {
            mood = "轻度紧张";
        }
        if (pnn50 >= pnn50_floor && pnn50 <= pnn50_upper && heartRate >= heart_floor && heartRate <= heart_upper) {
            mood = "平衡";
        }
        if (pnn50 > pnn50_upper && heartRate >= heart_floor && heartRate <= heart_upper) {
            mood = "轻度焦虑";
        }
        if (pnn50 < pnn50_floor && heartRate < heart_floor) {
            mood = "郁闷";
        }
        if (pnn50 >= pnn50_floor && pnn50 <= pnn50_upper && heartRate < heart_floor) {
            mood = "注意力分散";
        }
        if (pnn50 > pnn50_upper && heartRate < heart_floor) {
            mood = "慵懒";
        }
        // Both exactly 0 reset the label to "-" whatever the grid chose.
        if (heartRate == 0 && pnn50 == 0){
            mood = "-";
        }
        return mood;

    }


}
