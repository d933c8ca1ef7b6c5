/*
 * Checks that a device added right after clearDevices is still stored when both requests wait on
 * the monitor's handler. A task posted first holds the handler's thread on a latch, so the clear
 * and the add both queue behind it. After the latch is released, a second marker task shows when
 * the work queued before it has run, and only then is the device list read.
 */
package device.connection;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;

import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectMonitorTest {

    @Test
    public void deviceAddedRightAfterAClearStaysStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager db = DatabaseManager.getInstance();
        db.init(app, DatabaseManager.FLAG_USE_ROOM);
        db.getDeviceDAO().deleteAll();
        ConnectMonitor monitor = new ConnectMonitor(app, db);
        monitor.setResumeStrategy(new ConnectResumeStrategy());
        monitor.start();
        Field field = ConnectMonitor.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(monitor);
        // hold the monitor's thread so the clear and the add are both queued before either runs
        CountDownLatch release = new CountDownLatch(1);
        // Waits at most 5 s, so a stuck monitor cannot hang the test.
        handler.post(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        monitor.clearDevices();
        monitor.addDevice(new Device("AA:BB:CC:DD:EE:61", "VV330_61", 0));
        release.countDown();
        CountDownLatch handled = new CountDownLatch(1);
        // Runs after the clear and the add, since the handler runs posted tasks one at a time in
        // order.
        handler.post(handled::countDown);
        handled.await(5, TimeUnit.SECONDS);

        List<String> ids = new ArrayList<>();
        for (Device device : monitor.getDevices()) {
            ids.add(device.getId());
        }
        monitor.stop();
        // The shared device table is emptied before the assertion, so it is cleared for other
        // tests even if the check fails.
        db.getDeviceDAO().deleteAll();
        assertEquals(List.of("AA:BB:CC:DD:EE:61"), ids);
    }
}
