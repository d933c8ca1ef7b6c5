package com.amap.api.maps.model;

/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps), which is a map renderer and is not
 * rebuilt: it keeps what the app sets and draws no map. Only the members this app calls.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
