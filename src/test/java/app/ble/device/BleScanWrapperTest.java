/*
 * Feeds hand-built scan results to a BleScanWrapper and checks which devices it reports to its
 * listener, and how it names them.
 */
package app.ble.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleScanWrapperTest {

    /**
     * Builds a result for a Robolectric Bluetooth device with the given address and name, no scan
     * record and timestamp 0.
     */
    private static ScanResult result(String address, String name, int rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return new ScanResult(device, null, rssi, 0L);
    }

    @Test
    public void onlyCuffsAreReportedOncePerScan() {
        List<Device> found = new ArrayList<>();
        BleScanWrapper wrapper = new BleScanWrapper(new ScanOptions.Builder().build(), new BluetoothScanListener() {
            @Override
            public void onDeviceFound(Device device) {
                found.add(device);
            }
        });
        // Opens the scan before any result is delivered.
        wrapper.onStart();
        wrapper.onScanResult(result("AA:BB:CC:DD:EE:01", "ECGRec_7", -50));
        // The same BP5S-named device arrives twice with different signal strengths, after an
        // ECGRec-named one that the test expects to be ignored.
        wrapper.onScanResult(result("AA:BB:CC:DD:EE:02", "BP5S 1234", -60));
        wrapper.onScanResult(result("AA:BB:CC:DD:EE:02", "BP5S 1234", -40));

        assertEquals(1, found.size());
        // The reported name joins the prefix to the MAC with its colons removed: AA:BB:CC:DD:EE:02
        // becomes BP5S_AABBCCDDEE02.
        assertEquals("BP5S_AABBCCDDEE02", found.get(0).getName());
        // The repeat is not reported again, but it updates the stored entry's RSSI to the later
        // value, -40.
        assertEquals(-40, wrapper.discoveredDevices.get(0).getRssi());
    }
}
