/*
 * Current weather: type, temperature with its range, humidity, UV and air quality. A futures array
 * holds WeatherFutureInfo entries, each giving a type and a temperature range for one future day.
 */
package app.device.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 天气信息
 */
public class WeatherInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The type codes run from 0 to 19 (0x00 to 0x13). They are static but not final, so they are
     * shared, assignable variables rather than compile-time constants and cannot be used as switch
     * case labels.
     */
    public static int typeCode0 = 0x0;
    public static int typeCode1 = 0x1;
    public static int typeCode2 = 0x2;
    public static int typeCode3 = 0x3;
    public static int typeCode4 = 0x4;
    public static int typeCode5 = 0x5;
    public static int typeCode6 = 0x6;
    public static int typeCode7 = 0x7;
    public static int typeCode8 = 0x8;
    public static int typeCode9 = 0x9;
    public static int typeCode10 = 0x0A;
    public static int typeCode11 = 0x0B;
    public static int typeCode12 = 0x0C;
    public static int typeCode13 = 0x0D;
    public static int typeCode14 = 0x0E;
    public static int typeCode15 = 0x0F;
    public static int typeCode16 = 0x10;
    public static int typeCode17 = 0x11;
    public static int typeCode18 = 0x12;
    public static int typeCode19 = 0x13;

    public int type;//天气类型
    public int temp;//当前气温
    public int maxTemp;//最高气温
    public int minTemp;//最低气温
    public int humidity;//湿度
    public int uvIntensity;//紫外
    public int aqi;//空气质量
    /**
     * Starts as a length-3 array of null entries. Each slot must be filled before its fields are
     * read, and Arrays.toString prints unset slots as null.
     */
    public WeatherFutureInfo[] futures = new WeatherFutureInfo[3];//未来3天的天气信息数组

    @Override
    public String toString() {
        return "WeatherInfo{" +
                "type=" + type +
                ", temp=" + temp +
                ", max_temp=" + maxTemp +
                ", min_temp=" + minTemp +
                ", humidity=" + humidity +
                ", uv_intensity=" + uvIntensity +
                ", aqi=" + aqi +
                ", futures=" + Arrays.toString(futures) +
                '}';
    }

    /**
     * 未来的天气
     * @see WeatherInfo
     */
    public static class WeatherFutureInfo {
        public int type;//天气类型
        public int maxTemp;//最高气温
        public int minTemp;//最低气温

        /**
         * WeatherInfo.toString calls this through Arrays.toString for each non-null slot of
         * futures.
         */
        @Override
        public String toString() {
            return "WeatherFutureInfo{" +
                    "type=" + type +
                    ", max_temp=" + maxTemp +
                    ", min_temp=" + minTemp +
                    '}';
        }
    }
}
