/*
 * Holds the device's reply while an activity exchange is running: a status, running totals for
 * steps, calories and distance, and a block of heart rate samples with their spacing and serial
 * number. Readers check curHrValue first, because per its comment a value of 0xFF voids the three
 * heart rate fields after it. hrValue is never created here, so it is null until a caller assigns
 * an array.
 */
package app.device.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 运动状态-交换数据中-应答
 */
public class AppExchangeDataIngDeviceReplyData implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 状态
     */
    public static final int TYPE_1 = 1;
    /**
     * TYPE_1 and TYPE_2 are the two documented status values, normal and error.
     */
    public static final int TYPE_2 = 2;

    /**
     * [2]status:运动数据交换状态，1:正常，2:错误
     */
    public int status;

    /**
     * [2]step:当前型动步数
     */
    public int step;

    /**
     * [2]calories:当前运动卡路里
     */
    public int calories;

    /**
     * [2]distance:当前型动距离
     */
    public int distance;

    /**
     * [1]cur_hr_value:当前心率值, 特别说明：若该字段为0xFF，则之后的三个字段将为无效值
     */
    public int curHrValue;

    /**
     * [1]interval_second:心率数据组间间隔，单位：s
     */
    public int intervalSecond;

    /**
     * [1]hr_value_serial:心率数据标号，每多一个数
     * 如hr_value[12]：hr_value_serial=123456，
     * serial指hr_value[0]开始到hr_value[4],serial=1，其他以此类推
     */
    public int hrValueSerial;

    /**
     * [12]hr_value:心率数据
     */
    public int[] hrValue;

    @Override
    public String toString() {
        // Arrays.toString prints null when hrValue has not been assigned.
        return "AppExchangeDataIngDeviceReplyData{" +
                "status=" + status +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", cur_hr_value=" + curHrValue +
                ", interval_second=" + intervalSecond +
                ", hr_value_serial=" + hrValueSerial +
                ", hr_value=" + Arrays.toString(hrValue) +
                '}';
    }
}
