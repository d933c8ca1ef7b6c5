/*
 * Checks the setup a DeviceMaster runs after connecting to a simulated VV330 patch. The connection
 * goes through PatchLink, and PatchLink.answer replies to each written frame until readiness. The
 * first test then takes the opcode sequence from the captured frames and compares the values the
 * device and master hold with what the fake patch served. The second test turns auto start
 * sampling off on the VitalClient builder and restores it in finally, because that builder is
 * shared state.
 */
package app.ble.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceMasterSetupTest {

    @Test
    public void idlePatchIsSetUpStartedAndClockedUntilReady() throws Exception {
        Application app = PatchLink.phone();
        Device patch = new Device("AA:BB:CC:DD:EE:31", "VV330_31", 0,
                new java.util.HashMap<>(java.util.Map.of("model", com.brirotro.sdk.model.DeviceModel.VV330)));
        List<String> seen = new CopyOnWriteArrayList<>();
        // Each stage is logged so that the order of service discovery, notification enabling and
        // readiness can be asserted.
        BluetoothGatt gatt = PatchLink.connect(app, patch, new BluetoothConnectListener() {
            @Override
            public void onEnableNotify(Device device) {
                seen.add("notify");
            }

            @Override
            public void onServiceReady(Device device) {
                seen.add("service");
            }

            @Override
            public void onDeviceReady(Device device) {
                seen.add("ready");
            }
        }, PatchLink.service(BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID, BleUuids.DATA_WRITE_UUID),
                PatchLink.patchInfo());
        List<byte[]> written = new ArrayList<>();
        // Whole seconds before setup starts; a lower bound for the seconds the clock frame
        // carries.
        long before = System.currentTimeMillis() / 1000;
        assertTrue(seen.toString(), PatchLink.answer(gatt, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID,
                PatchLink::patch, written, () -> seen.contains("ready")));

        // serial, prepare, status, start sampling, clock: in this order, one at a time
        List<Integer> opcodes = new ArrayList<>();
        // Only frames that begin with 0xFF are framed commands, and their byte 2 is the opcode.
        for (byte[] w : written) {
            if ((w[0] & 0xFF) == 0xFF) {
                opcodes.add((int) w[2]);
            }
        }
        assertEquals(List.of(0x0e, 0x05, 0x36, 0x03, 0x04), opcodes);
        assertEquals(List.of("service", "notify", "ready"), seen);
        DeviceMaster master = DeviceHub.getInstance().getMaster(patch);
        // These come from the simulated patch: the serial from its 0x0e answer, the firmware and
        // sampling frequency from patchInfo, and battery level 80 from the extra 0x37 reply it
        // sends for 0x36.
        assertEquals("SN0042", patch.getSn());
        assertEquals("1.5.0.0002", DeviceInfoUtils.getFwVersion(patch));
        assertEquals(250, DeviceInfoUtils.getSamplingFrequency(patch.getExtras()));
        assertTrue(master.isDeviceReady());
        assertEquals(80, master.getBattery().getLevel());
        // The last frame is the clock frame, and bytes 3 to 6 hold big-endian seconds; for
        // example, 65 53 F1 00 gives 0x6553F100 = 1700000000.
        byte[] clock = written.get(written.size() - 1);
        // The top byte is masked with 0xFFL so the value is built in a long and stays positive
        // when the byte's high bit is set.
        long sent = ((clock[3] & 0xFFL) << 24) | ((clock[4] & 0xFF) << 16) | ((clock[5] & 0xFF) << 8) | (clock[6] & 0xFF);
        // getClockTime is in milliseconds, so after dividing by 1000 it must equal the seconds
        // sent.
        assertEquals(sent, master.getClockTime() / 1000);
        assertTrue(sent >= before);
    }

    @Test
    public void idlePatchWithoutAutoStartIsClockedUntilReadyWithoutStartingSampling() throws Exception {
        Application app = PatchLink.phone();
        // This setting lives on the VitalClient singleton's builder, so finally sets it back to
        // true for other tests.
        VitalClient.getInstance().getBuilder().setAutoStartSampling(false);
        try {
            Device patch = new Device("AA:BB:CC:DD:EE:32", "VV330_32", 0,
                    new java.util.HashMap<>(java.util.Map.of("model", com.brirotro.sdk.model.DeviceModel.VV330)));
            List<String> seen = new CopyOnWriteArrayList<>();
            BluetoothGatt gatt = PatchLink.connect(app, patch, new BluetoothConnectListener() {
                @Override
                public void onDeviceReady(Device device) {
                    seen.add("ready");
                }
            }, PatchLink.service(BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID, BleUuids.DATA_WRITE_UUID),
                    PatchLink.patchInfo());
            List<byte[]> written = new ArrayList<>();
            assertTrue(PatchLink.answer(gatt, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID,
                    PatchLink::patch, written, () -> seen.contains("ready")));
            // Without auto start, setup still ends with the 0x04 clock frame, and no 0x03 frame is
            // written at any point.
            assertEquals(0x04, written.get(written.size() - 1)[2]);
            assertTrue(written.stream().noneMatch(w -> (w[0] & 0xFF) == 0xFF && w[2] == 0x03));
        } finally {
            VitalClient.getInstance().getBuilder().setAutoStartSampling(true);
        }
    }
}
