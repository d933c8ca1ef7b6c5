/*
 * Keeps the most recent device location as a process-wide singleton. start stores the context and
 * grant config. When the config allows it and fine or coarse permission is held, start registers
 * the shared listener for periodic updates plus one immediate fix, both on the main looper. Every
 * callback overwrites lastLocation, which the getters read; until the first fix arrives they
 * return null.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.open.config.LocationGrantConfig;

public class LocationTracker {
    public static final String TAG = "MyLocationManager";
    private LocationManager locationManager;
    private Context context;
    private LocationGrantConfig grantConfig;

    /**
     * Callbacks run on the main looper, and each fix replaces lastLocation, so the getters only
     * ever see the newest reading, not a history.
     */
    private final android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            VitalLog.d(TAG, "LocationListener: " + location);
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

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first use of this nested class, without
     * explicit locking.
     */
    public static class LocationTrackerHolder {
        private static final LocationTracker INSTANCE = new LocationTracker();

        private LocationTrackerHolder() {
        }

        public static LocationTracker getInstance() {
            return INSTANCE;
        }
    }

    private LocationTracker() {
    }

    public static final LocationTracker getInstance() {
        return LocationTrackerHolder.getInstance();
    }

    private Location lastLocation;

    /**
     * Returns null rather than 0 while no fix has arrived, so callers must handle a null boxed
     * Double.
     */
    public Double getLatitude2() {
        return getLastLocation() == null ? null : getLastLocation().getLatitude();
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public Double getLongitude2() {
        return getLastLocation() == null ? null : getLastLocation().getLongitude();
    }

    /**
     * Must run before requestSingleFix, which uses the locationManager set here. When the grant is
     * off, the manager is still stored but no listener is registered.
     */
    public void start(Context context, LocationGrantConfig locationGrantConfig) {
        this.context = context;
        this.grantConfig = locationGrantConfig;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationGrantConfig.allow) {
            return;
        }
        try {
            // 创建 Criteria 并设置相关属性
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setCostAllowed(false);
            // 检查权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Either permission is enough; with neither, start returns silently and
                // lastLocation stays null.
                return;
            }
            // 请求位置更新
            locationManager.requestLocationUpdates(3 * 60 * 1000, 10, criteria, this.locationListener, Looper.getMainLooper());
            // Periodic updates come at most every 180000 ms (3 × 60 × 1000) and only after 10 m of
            // movement, so a single fix is requested now to fill lastLocation sooner.
            requestSingleFix(context);
        } catch (Exception e) {
            // Exceptions from either request are logged and swallowed, so start does not throw
            // from this block.
            VitalLog.e(e);
        }
    }

    /**
     * Precondition: start must already have set locationManager. The criteria and permission check
     * are repeated because this public method can be called on its own; the fix goes to the same
     * shared listener.
     */
    public void requestSingleFix(Context context) {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestSingleUpdate(criteria, locationListener, Looper.getMainLooper());
    }

    public void stop() {

    }
}
