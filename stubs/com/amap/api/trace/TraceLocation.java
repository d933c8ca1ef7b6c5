package com.amap.api.trace;

/*
 * Plain stand-in for the AMap track-correction SDK (com.amap.api.trace), a remote service that is
 * not rebuilt: one recorded point.
 */
public class TraceLocation {
    private final double latitude;
    private final double longitude;
    private final long time;

    public TraceLocation(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }
}
