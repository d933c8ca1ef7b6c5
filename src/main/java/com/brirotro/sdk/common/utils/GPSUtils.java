package com.brirotro.sdk.common.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {

    /**
     * @return true when GPS or network location is on (BLE scans need it)
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
