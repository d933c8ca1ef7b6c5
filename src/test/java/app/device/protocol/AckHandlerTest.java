/*
 * Connects a simulated VV330 patch through PatchLink and waits for it to report ready. It then
 * runs an AckHandler against the patch and collects the phone's writes to the data service. Acks
 * are picked out of those writes by their shape, and the first five must carry 1 three times and
 * then 0.
 */
package app.device.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import app.ble.device.BleUuids;
import app.ble.device.PatchLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AckHandlerTest {

    @Test
    public void acksOkThreeTimesThenPlainAcks() throws Exception {
        Application app = PatchLink.phone();
        Device patch = new Device("AA:BB:CC:DD:EE:51", "VV330_51", 0, new HashMap<>(Map.of("model", DeviceModel.VV330)));
        AtomicBoolean ready = new AtomicBoolean();
        BluetoothGatt gatt = PatchLink.connect(app, patch, new BluetoothConnectListener() {
            @Override
            public void onDeviceReady(Device device) {
                ready.set(true);
            }
        }, PatchLink.service(BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID, BleUuids.DATA_WRITE_UUID),
                PatchLink.patchInfo());
        List<byte[]> written = new ArrayList<>();
        // The first exchange must report true, with the flag that onDeviceReady sets as its
        // condition.
        assertTrue(PatchLink.answer(gatt, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID,
                PatchLink::patch, written, ready::get));

        AckHandler acks = new AckHandler(patch);
        List<Integer> operates = new ArrayList<>();
        try {
            acks.startAcking();
            PatchLink.answer(gatt, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID, PatchLink::patch, written, () -> {
                // The condition rescans every write so far on each call, so operates is cleared
                // first to avoid counting acks twice; it is met once five acks are seen.
                operates.clear();
                for (byte[] w : written) {
                    // An ack is 7 bytes long with byte 2 equal to 0x01 and byte 4 equal to 0xFF;
                    // the cast is needed because Java bytes are signed and 0xFF alone is the int
                    // 255.
                    if (w.length == 7 && w[2] == 0x01 && w[4] == (byte) 0xFF) {
                        operates.add((int) w[3]);
                    }
                }
                return operates.size() >= 5;
            });
        } finally {
            // Released in finally so acking stops even when the exchange throws.
            acks.release();
        }
        assertEquals(List.of(1, 1, 1, 0, 0), operates.subList(0, 5));
    }
}
