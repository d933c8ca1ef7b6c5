/*
 * Delivers platform GPS fixes as AMapLocation results: first any last-known fix when caching is
 * on, then updates at the option's interval on the main looper. In this stub only GPS fixes are
 * used, unlike the AMap SDK, which can also locate by network in its high-accuracy and
 * battery-saving modes.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/*
 * Plain stand-in for the AMap location client (com.amap.api.location), a location service that is
 * not rebuilt: it reports the fixes of the platform's GPS provider (android.location.LocationManager;
 * under the Robolectric host, the locations a test gives that provider) as AMapLocation, once or
 * every interval. Without location permission or provider it reports error code 12. The city is
 * left empty (no geocoding service here).
 */
public class AMapLocationClient {

    private static final float GOOD_ACCURACY_M = 30f;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        stopLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (manager == null) {
                throw new IllegalStateException("no location service");
            }
            started = true;
            if (option.isLocationCacheEnable()) {
                Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    deliver(last);
                    if (!started) {
                        return;
                    }
                }
            }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f,
                    platformListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException | IllegalStateException e) {
            started = false;
            AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER);
            error.setErrorCode(12);
            error.setErrorInfo("location unavailable: " + e.getMessage());
            if (listener != null) {
                listener.onLocationChanged(error);
            }
        }
    }

    private void deliver(Location location) {
        AMapLocation fix = new AMapLocation(location);
        fix.setErrorCode(0);
        fix.setGpsAccuracyStatus(!location.hasAccuracy() ? AMapLocation.GPS_ACCURACY_UNKNOWN
                : location.getAccuracy() <= GOOD_ACCURACY_M ? AMapLocation.GPS_ACCURACY_GOOD
                : AMapLocation.GPS_ACCURACY_BAD);
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }

    public void stopLocation() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
