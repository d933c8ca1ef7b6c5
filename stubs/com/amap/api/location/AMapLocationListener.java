package com.amap.api.location;

/*
 * Plain stand-in for the AMap location SDK (com.amap.api.location): hears each fix.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
