/*
 * Drives a VV310 DeviceMaster directly, with no GATT link. Notification events are fed straight
 * into onCharacteristicChanged, and the test watches what reaches the data listener. A second test
 * finds the AckHandler thread that exists after createProtocol and checks that onDisconnected ends
 * it.
 */
package app.ble.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceMasterTest {

    /**
     * Builds an event from the given bytes followed by a two-byte big-endian sum of them, keeping
     * only its low 16 bits. For example, FF FE 51 0 sums to 255+254+51 = 560 = 0x0230, so the
     * event ends 02 30.
     */
    private static CharacteristicChangedEvent notified(int... values) {
        int sum = 0;
        byte[] data = new byte[values.length + 2];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
            sum += values[i] & 0xFF;
        }
        data[values.length] = (byte) (sum >> 8);
        data[values.length + 1] = (byte) sum;
        CharacteristicChangedEvent event = new CharacteristicChangedEvent();
        event.data = data;
        return event;
    }

    @Test
    public void notifiedStatusFramesReachTheDataListener() throws Exception {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        Map<String, Object> extras = new HashMap<>();
        extras.put("model", DeviceModel.VV310);
        Device patch = new Device("AA:BB:CC:DD:EE:05", "VV310_Healthy_5", 0, extras);
        List<String> seen = new CopyOnWriteArrayList<>();
        // The master is built with the hub singleton but never connected; createProtocol below
        // sets up its frame handling.
        DeviceMaster master = new DeviceMaster(RuntimeEnvironment.getApplication(), DeviceHub.getInstance(), patch);
        try {
            master.setDataListener(new DataReceiveListener() {
                @Override
                public void onLeadStatusChange(Device device, boolean isLeadOn) {
                    seen.add("lead:" + isLeadOn);
                }

                @Override
                public void onFlashUploadFinish(Device device) {
                    seen.add("flashDone");
                }
            });
            master.createProtocol();
            // Per the assertion, the 51,0 frame should become lead off and the 13 frame should
            // become flash upload finished.
            master.onCharacteristicChanged(notified(0xFF, 0xFE, 51, 0));
            master.onCharacteristicChanged(notified(0xFF, 0xFE, 13));
            CharacteristicChangedEvent bad = notified(0xFF, 0xFE, 51, 1);
            // Raising the last sum byte makes the trailer disagree with the bytes before it.
            bad.data[bad.data.length - 1]++;
            master.onCharacteristicChanged(bad); // wrong checksum: dropped
            // Delivery is asynchronous, so this polls up to about 2 s for two entries, then waits
            // 50 ms more so that a wrongly accepted third frame would show up.
            for (int i = 0; i < 200 && seen.size() < 2; i++) {
                Thread.sleep(10);
            }
            Thread.sleep(50);
            assertEquals(List.of("lead:false", "flashDone"), seen);
        } finally {
            EventBusHelper.unregister(master);
        }
    }

    @Test
    public void disconnectStopsTheVv310DataProcessorThread() throws Exception {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        Map<String, Object> extras = new HashMap<>();
        extras.put("model", DeviceModel.VV310);
        Device patch = new Device("AA:BB:CC:DD:EE:06", "VV310_Healthy_6", 0, extras);
        DeviceMaster master = new DeviceMaster(RuntimeEnvironment.getApplication(), DeviceHub.getInstance(), patch);
        master.createProtocol();
        // The thread is found by name, AckHandler_ plus the device name; get() fails the test if
        // no such thread exists.
        Thread ack = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("AckHandler_VV310_Healthy_6")).findFirst().get();
        master.onDisconnected(patch.getId(), false);
        // The join is capped at 2 s, so a thread that keeps running fails the assertion instead of
        // hanging the test.
        ack.join(2000);
        assertFalse(ack.isAlive());
    }
}
