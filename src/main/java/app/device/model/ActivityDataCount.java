/*
 * Holds two counts, one for activity data groups and one for GPS data groups, each documented as
 * four bytes wide.
 */
package app.device.model;

/**
 * [Android]运动数据总组数
 */
public class ActivityDataCount {

    /**
     * [4]count:活动数据总组数
     */
    public int count;

    /**
     * [4]gps_count:GPS数据总组数
     */
    public int gpsCount;

    @Override
    public String toString() {
        // The label gps_count uses the wire name, not the Java field name.
        return "ActivityDataCount{" +
                "count=" + count +
                ", gps_count=" + gpsCount +
                '}';
    }
}
