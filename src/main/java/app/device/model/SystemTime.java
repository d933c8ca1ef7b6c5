/*
 * Calendar date, clock time and weekday held as separate integers, with no range checks and no
 * link to java.time.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 系统时钟
 */

public class SystemTime implements Serializable {
    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int week;

    @Override
    public String toString() {
        // The month field prints under the key monuth, so log searches for the month must use that
        // spelling.
        return "SystemTime{" +
                "year=" + year +
                ", monuth=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", week=" + week +
                '}';
    }
}
