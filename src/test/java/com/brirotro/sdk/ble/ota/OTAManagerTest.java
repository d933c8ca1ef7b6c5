/*
 * Checks that an OTA update hands the firmware to the Nordic DFU service. Each test initialises
 * VitalClient with the test application, starts an update for one device and idles the main
 * looper. It then reads the next started-service intent from that application's shadow to check
 * the target class and extras. The first test goes through VitalClient with a file and a listener.
 * The second calls OTAManager directly with a content Uri for a bootloader device.
 */
package com.brirotro.sdk.ble.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.dfu.DfuService;
import com.brirotro.sdk.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OTAManagerTest {

    @Test
    public void firmwareUpdateStartsTheDfuServiceForThePatch() throws Exception {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        // the SDK keeps the application it was first initialised with
        Application app = (Application) VitalClient.getInstance().getAppContext();
        File zip = new File(app.getCacheDir(), "patch_fw.zip");
        // Only a few bytes are written; the test checks that the service starts, not that the
        // firmware is valid.
        Files.write(zip.toPath(), new byte[]{0x50, 0x4b, 3, 4});
        List<String> events = new ArrayList<>();
        Device patch = new Device("AA:BB:CC:DD:EE:10", "ECGRec_0010", -50);

        VitalClient.getInstance().startOTA(patch, zip, new OTAListener() {
            @Override
            public void onStart(Device device) {
                events.add("start " + device.getId());
            }

            @Override
            public void onError(Device device, int errorCode, String errorMsg) {
                events.add("error " + errorCode);
            }
        }, false);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(DfuService.class.getName(), started.getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:EE:10", started.getStringExtra(no.nordicsemi.android.dfu.DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals("[start AA:BB:CC:DD:EE:10]", events.toString());
    }

    @Test
    public void uriUpdateOfAStepOneBootloaderGivesTheDfuServiceTheUri() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        Application app = (Application) VitalClient.getInstance().getAppContext();
        Uri zip = Uri.parse("content://fw/VV_BL_ota_first_step_BLE4.1_to_4.2.zip");
        Device boot = new Device("AA:BB:CC:DD:EE:11", "DfuTarg_First_step", -50);

        // The listener is null here; the assertion needs only the service start.
        new OTAManager(app).startOTA(boot, zip, null, false);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        // The Uri itself must reach the service as its file-URI extra.
        assertEquals(zip, started.getParcelableExtra(no.nordicsemi.android.dfu.DfuBaseService.EXTRA_FILE_URI));
    }
}
