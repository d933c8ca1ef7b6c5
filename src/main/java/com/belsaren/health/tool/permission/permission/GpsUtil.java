/*
 * Reports whether device location is switched on; either the GPS or the network provider is
 * enough.
 */
package com.belsaren.health.tool.permission.permission;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {

    /** true when GPS or network location is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A device with no location service counts as off.
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
