/*
 * Drives a device of model BP5S through licence set-up and a connect attempt on the Application
 * from PatchLink.phone(), checking the order of the callbacks and that the hub replaces the
 * device's master after the failure.
 */
package app.ble.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.device.bp5s.BP5SManager;
import com.brirotro.sdk.device.bp5s.ResultEnum;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The cuff's measure and history run behind the vendor SDK's licence, which stays closed: tested up to that check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Bp5sDeviceMasterTest {

    @Test
    public void cuffWithoutLicenceIsRefusedAndItsMasterDropped() throws Exception {
        Application app = PatchLink.phone();
        // A copy-on-write list, since callbacks add to it while the test thread polls its size.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Three arbitrary bytes are passed as the licence, so init is expected to answer through
        // onError with INIT_ERROR's code, not through onComplete.
        new BP5SManager(app).init(new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                seen.add("licensed");
            }

            @Override
            public void onError(int code, String message) {
                seen.add("licence " + code);
            }
        }, new ByteArrayInputStream(new byte[]{1, 2, 3}));

        // The device carries a model entry of DeviceModel.BP5S; getMaster is expected to return a
        // Bp5sDeviceMaster for it.
        Device cuff = new Device("AA:BB:CC:DD:EE:41", "BP5S 0041", 0, new HashMap<>(Map.of("model", DeviceModel.BP5S)));
        DeviceHub hub = DeviceHub.getInstance();
        DeviceMaster master = hub.getMaster(cuff);
        assertTrue(master instanceof Bp5sDeviceMaster);
        hub.connect(cuff, new BleConnectOptions.Builder().build(), new BluetoothConnectListener() {
            @Override
            public void onConnecting(Device device) {
                seen.add("connecting");
            }

            @Override
            public void onError(Device device, int code, String message) {
                seen.add(code + " " + message);
            }
        });
        // Waits until three entries exist: the licence error, the connecting notice and the
        // connection error.
        PatchLink.await(() -> seen.size() >= 3);
        // Without a licence, the connect attempt is expected to end in error 3106, connect failed,
        // right after onConnecting.
        assertEquals(List.of("licence " + ResultEnum.INIT_ERROR.code, "connecting", "3106 connect failed"), seen);
        // Getting a different master for the same device shows that the failed one was dropped
        // from the hub.
        assertNotSame(master, hub.getMaster(cuff));
    }
}
