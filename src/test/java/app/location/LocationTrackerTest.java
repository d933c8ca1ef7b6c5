/*
 * Drives the LocationTracker singleton with Robolectric's simulated location manager. The GPS
 * provider is enabled and fine location is granted. A fix is then simulated after starting with a
 * LocationGrantConfig of false, and again after starting with true.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.brirotro.sdk.open.config.LocationGrantConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationTrackerTest {

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the current time.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void keepsTheLatestPlatformFixOnlyWhenGrantedAndPermitted() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationTracker tracker = LocationTracker.getInstance();

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tracker.start(app, new LocationGrantConfig(false));
        shadowOf(manager).simulateLocation(fix(1, 2));
        shadowOf(Looper.getMainLooper()).idle();
        // Started with false, the fix at 1, 2 is not kept and the latitude reads null.
        assertNull(tracker.getLatitude2());

        tracker.start(app, new LocationGrantConfig(true));
        shadowOf(manager).simulateLocation(fix(31.23, 121.47));
        shadowOf(Looper.getMainLooper()).idle();
        // Started again with true on the same instance, the next fix is kept; both coordinates
        // match within 1e-9.
        assertEquals(31.23, tracker.getLatitude2(), 1e-9);
        assertEquals(121.47, tracker.getLongitude2(), 1e-9);
    }
}
