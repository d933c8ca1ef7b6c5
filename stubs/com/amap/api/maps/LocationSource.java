package com.amap.api.maps;

import android.location.Location;

/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps), which is a map renderer and is not
 * rebuilt: it keeps what the app sets and draws no map. Only the members this app calls.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
