package com.belsaren.health.project.module.controller.map;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The track of one run: its located points and the distance covered, in metres.
 */
public class PathRecord {
    private final List<AMapLocation> pathLinePoints = new ArrayList<>();
    private float distance;

    public void addpoint(AMapLocation point) {
        pathLinePoints.add(point);
    }

    public List<AMapLocation> getPathline() {
        return pathLinePoints;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
