package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps), which is a map renderer and is not
 * rebuilt: it keeps what the app sets and draws no map. Only the members this app calls.
 */
public final class Polyline {
    private final List<LatLng> points = new ArrayList<>();

    public Polyline(PolylineOptions options) {
        points.addAll(options.getPoints());
    }

    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        points.addAll(newPoints);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
