package com.amap.api.maps.model;

/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps), which is a map renderer and is not
 * rebuilt: it keeps what the app sets and draws no map. Only the members this app calls.
 */
public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
