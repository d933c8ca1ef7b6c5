/*
 * Checks that a scan started through VitalClient reports a blood-pressure cuff it hears. The test
 * waits until the SDK has registered a callback with the shadow LE scanner, feeds that callback
 * one hand-built ScanResult, then advances the main looper until the listener has received a
 * Device, and checks that Device's name and model. Both the scan start and the delivery are
 * asynchronous, so each step polls in a bounded loop instead of asserting at once.
 */
package com.brirotro.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import app.ble.device.PatchLink;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultVitalBleManagerTest {

    @Test
    public void scanReportsTheCuffItFinds() throws Exception {
        // a phone with BLE on, location on, storage mounted and the permissions granted
        PatchLink.phone();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        List<Device> found = new ArrayList<>();
        VitalClient.getInstance().startScan(new ScanOptions.Builder().setTimeout(10_000).build(),
                new BluetoothScanListener() {
                    @Override
                    public void onDeviceFound(Device device) {
                        found.add(device);
                    }
                });
        Set<ScanCallback> scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        // Up to 1000 rounds of 10 ms (about 10 s) for the scan to register; idling the main looper
        // lets posted start-up work run. If no callback ever registers, nothing is fed and the
        // size assertion below fails.
        for (int i = 0; i < 1000 && scans.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        }

        BluetoothDevice cuff = adapter.getRemoteDevice("AA:BB:CC:DD:EE:12");
        shadowOf(cuff).setName("BP5S 0012");
        // parseFromBytes is not public API, so it is reached by reflection.
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        ScanRecord record = (ScanRecord) parse.invoke(null, (Object) new byte[]{2, 1, 6});
        ScanResult result = new ScanResult(cuff, record, -48, System.nanoTime());
        // Every registered callback gets the result directly, as a single match would be reported
        // by the platform.
        for (ScanCallback callback : scans) {
            callback.onScanResult(ScanSettings_CALLBACK_ALL, result);
        }
        // results come in batches every 20 ms (main-looper time)
        for (int i = 0; i < 300 && found.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertEquals(1, found.size());
        // The expected name is built from the model and the MAC without colons, not taken from the
        // advertised name "BP5S 0012".
        assertEquals("BP5S_AABBCCDDEE12", found.get(0).getName());
        assertEquals(DeviceModel.BP5S, found.get(0).getModel());
    }

    private static final int ScanSettings_CALLBACK_ALL = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES;
}
