/*
 * Plain mutable holder pairing an AMap location with a millisecond timestamp. The class never sets
 * or checks either field itself, so they start as null and 0.
 */
package com.belsaren.health.project.module.controller.map;

import com.amap.api.location.AMapLocation;

public class LastTimeLocation {
    AMapLocation amapLocation;
    long currentTimeMillis;

    public AMapLocation getAmapLocation() {
        return amapLocation;
    }

    public void setAmapLocation(AMapLocation amapLocation) {
        this.amapLocation = amapLocation;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
}
