/*
 * Starts a Ble42OtaTask for one device with an empty temporary zip. It checks that DfuService is
 * launched with the device address and the file path as extras. It then sends a completed-progress
 * broadcast for that address through LocalBroadcastManager and expects the listener to see start,
 * then complete.
 */
package app.ota.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirotro.sdk.base.DefaultVitalBleManager;
import com.brirotro.sdk.ble.dfu.DfuService;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtaTaskTest {

    @Test
    public void firmwareGoesToTheDfuServiceAndItsCompletionReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static context is set before the task is built.
        DefaultVitalBleManager.mContext = app;
        Device device = new Device("AA:BB:CC:DD:EE:01", "VV330", 0);
        File zip = File.createTempFile("firmware", ".zip");
        final List<String> events = new ArrayList<>();
        OTAListener listener = new OTAListener() {
            @Override
            public void onStart(Device d) {
                events.add("start");
            }

            @Override
            public void onComplete(Device d) {
                events.add("complete");
            }
        };

        new Ble42OtaTask(app, device).setPostEvents(false).setFile(zip).addListener(listener).startOta();

        // Robolectric records started services instead of running them, so the intent can be read
        // back here.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals(device.getId(), service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip.getAbsolutePath(), service.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));

        Intent progress = new Intent(DfuBaseService.BROADCAST_PROGRESS);
        progress.putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED);
        // The broadcast carries the same device address that the started service was given.
        progress.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, device.getId());
        LocalBroadcastManager.getInstance(app).sendBroadcast(progress);
        // LocalBroadcastManager delivers on the main looper, so idling it runs the delivery before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, complete]", events.toString());
    }
}
