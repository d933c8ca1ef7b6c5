/*
 * Checks that BleFacade and GpsFacade turn GPS uploads, commands, sync and getters into calls on
 * DeviceCommand and GpsDataSync. Both are replaced by Robolectric shadows that append each call to
 * the static calls list or return fixed values. setUp empties the list and zeroes the status.
 * tearDown clears the stored GpsConfig so one test's config cannot change another's defaults.
 */
package app.gps;

import static org.junit.Assert.assertEquals;

import app.ble.BleFacade;
import app.data.gps.GpsConfig;
import app.data.gps.GpsRecord;
import app.data.gps.GpsSample;
import app.data.gps.GpsTrack;
import app.data.sync.GpsDataSync;
import app.device.command.DeviceCommand;
import app.storage.StorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The watch command layer is shadowed at its seam: each call that reaches it is logged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
        instrumentedPackages = {"app.device.command", "app.data.sync"},
        shadows = {GpsFacadeTest.WatchSeam.class, GpsFacadeTest.SyncSeam.class})
public class GpsFacadeTest {

    // Static, because the shadow methods are static and cannot reach test instance state.
    static final List<String> calls = new ArrayList<>();
    static int deviceStatus;

    // Robolectric shadows only instrumented classes, which is why app.device.command and
    // app.data.sync are listed in instrumentedPackages.
    @Implements(DeviceCommand.class)
    public static class WatchSeam {
        @Implementation
        protected static int sendData(byte[] data, int type) {
            // Logged as the type, a space, then the data decoded as UTF-8.
            calls.add(type + " " + new String(data, StandardCharsets.UTF_8));
            return 0;
        }

        @Implementation
        protected static int sendCommand(int group, int code) {
            calls.add(group + "/" + code);
            return 0;
        }

        @Implementation
        protected static int getDeviceStatus() {
            return deviceStatus;
        }

        /**
         * The fixed values 2, 3 and 4 let each getter be told apart from the others and from
         * deviceStatus.
         */
        @Implementation
        protected static int getDeviceSignal() {
            return 2;
        }

        @Implementation
        protected static int getDeviceCount() {
            return 3;
        }

        @Implementation
        protected static int getDeviceMode() {
            return 4;
        }
    }

    @Implements(GpsDataSync.class)
    public static class SyncSeam {
        @Implementation
        protected static void prepare() {
            calls.add("prepare");
        }

        @Implementation
        protected static void start() {
            calls.add("start");
        }
    }

    @Before
    public void setUp() {
        calls.clear();
        deviceStatus = 0;
    }

    @After
    public void tearDown() {
        StorageManager.getInstance().setGpsConfig(null);
    }

    @Test
    public void facadeUploadsAndGpsCommandsReachTheWatchUnderTheirCodes() {
        GpsConfig config = new GpsConfig();
        config.type = 1;
        config.interval = 500;
        BleFacade.uploadConfig(config);
        BleFacade.uploadSample(new GpsSample());
        BleFacade.uploadTrack(new GpsTrack());
        BleFacade.uploadRecord(new GpsRecord());
        BleFacade.startGps();
        BleFacade.stopGps();
        BleFacade.resetGps();

        // Each upload goes as JSON under its own type. The config goes as 155 with fields type,
        // trackState, interval and sampleMode in that order, and the empty sample, track and
        // record go as 156, 157 and 158. Start, stop and reset are sent as commands 313, 312 and
        // 314 in group 9472.
        assertEquals(List.of(
                "155 {\"type\":1,\"trackState\":0,\"interval\":500,\"sampleMode\":0}",
                "156 {}", "157 {}", "158 {}",
                "9472/313", "9472/312", "9472/314"), calls);
    }

    @Test
    public void applyDefaultConfigSendsDefaultsOnlyWhenNoneIsStored() {
        GpsFacade.applyDefaultConfig();
        GpsConfig stored = new GpsConfig();
        stored.interval = 3000;
        StorageManager.getInstance().setGpsConfig(stored);
        GpsFacade.applyDefaultConfig();

        // With nothing stored, the defaults are type 2, trackState 1, interval 1000 and sampleMode
        // 1; once a config is stored, that config is sent instead, its unset fields as 0.
        assertEquals(List.of(
                "155 {\"type\":2,\"trackState\":1,\"interval\":1000,\"sampleMode\":1}",
                "155 {\"type\":0,\"trackState\":0,\"interval\":3000,\"sampleMode\":0}"), calls);
    }

    @Test
    public void syncStartsOnlyWhenTheWatchReportsAStatus() {
        BleFacade.syncGpsData();
        deviceStatus = 1;
        BleFacade.syncGpsData();

        // With status 0 only prepare runs; with status 1 prepare is followed by start.
        assertEquals(List.of("prepare", "prepare", "start"), calls);
    }

    @Test
    public void eachGpsGetterReadsTheWatchValueOfItsName() {
        deviceStatus = 1;

        // Status 1 comes from deviceStatus; 2 and 3 are the fixed signal and count.
        assertEquals(List.of(1, 2, 3),
                List.of(GpsFacade.getGpsStatus(), GpsFacade.getGpsSignal(), GpsFacade.getGpsCount()));
    }
}
