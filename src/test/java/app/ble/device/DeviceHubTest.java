/*
 * Exercises DeviceHub against a patch simulated through Robolectric's Bluetooth shadows. A helper
 * connects a device through PatchLink and plays the patch's side of setup until the connect
 * listener reports it ready. The tests then read RSSI, request an MTU, receive a notified status
 * frame and route a command on a ready patch. They also release a device while a connect retry is
 * pending, time out a long write whose second part is never confirmed, and check the scan events
 * posted by the bus listener. Results of asynchronous callbacks are gathered in a concurrent map
 * keyed by name, and PatchLink.answer advances the main looper until the expected entries appear.
 */
package app.ble.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import app.ble2.BleManager;
import app.scan.event.ConnectEventFactory;
import app.device.command2.SampleCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceHubTest {

    /**
     * Adapts a Callback to the shared results map. A success stores the first value of the
     * returned data map under key, so onComplete must get a non-empty map or next() throws. An
     * error stores "error " plus the code, so a failure still fills its slot and shows up in the
     * equality assertion.
     */
    private static Callback into(Map<String, Object> results, String key) {
        return new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                results.put(key, data.values().iterator().next());
            }

            @Override
            public void onError(int code, String message) {
                results.put(key, "error " + code);
            }
        };
    }

    /** Connects the patch and answers its setup until it is ready. */
    private static BluetoothGatt ready(Application app, Device patch, List<byte[]> written) throws Exception {
        Map<String, Object> results = new ConcurrentHashMap<>();
        // The listener records only readiness. The services give the shadow GATT the data service,
        // with notify and write characteristics, plus the device-info service whose values setup
        // takes.
        BluetoothGatt gatt = PatchLink.connect(app, patch, new BluetoothConnectListener() {
            @Override
            public void onDeviceReady(Device device) {
                results.put("ready", true);
            }
        }, PatchLink.service(BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID, BleUuids.DATA_WRITE_UUID),
                PatchLink.patchInfo());
        // Each frame the phone writes is answered with PatchLink.patch's replies until
        // onDeviceReady fires; written receives those frames so callers can inspect the setup
        // traffic.
        assertTrue(PatchLink.answer(gatt, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID,
                PatchLink::patch, written, () -> results.containsKey("ready")));
        return gatt;
    }

    @Test
    public void connectedPatchAnswersRssiMtuNotifyAndRoutedCommands() throws Exception {
        Application app = PatchLink.phone();
        Device patch = new Device("AA:BB:CC:DD:EE:21", "VV330_21", 0,
                new HashMap<>(Map.of("model", DeviceModel.VV330)));
        Map<String, Object> results = new ConcurrentHashMap<>();
        List<byte[]> written = new ArrayList<>();
        BluetoothGatt gatt = ready(app, patch, written);
        DeviceHub hub = DeviceHub.getInstance();
        assertTrue(hub.isConnected(patch));
        assertTrue(hub.getConnectedDeviceList().contains(patch));

        // The shadow will report this RSSI, so the read callback is expected to deliver -61.
        shadowOf(gatt).setRssi(-61);
        hub.readRemoteRssi(patch, into(results, "rssi"), false);
        hub.requestMtu(patch, 185, into(results, "mtu"), false);
        hub.registDataReceiver(patch, new DataReceiveListener() {
            @Override
            public void onLeadStatusChange(Device device, boolean isLeadOn) {
                results.put("lead", isLeadOn);
            }
        });
        // A status frame with body 0x33, 1 is notified before the command; the registered receiver
        // is expected to turn it into lead on.
        PatchLink.notify(gatt, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID, PatchLink.frame(0x33, 1));
        // A type 1015 command, whose answer is expected to be the serial the simulated patch sends
        // back for an 0x0e frame.
        hub.dispatchCommand(new SampleCommand(patch, new CommandRequest.Builder().setType(1015).build(),
                into(results, "sn")));
        // Answers written frames until all four callbacks (rssi, mtu, lead, sn) have stored
        // something; results.toString() names the ones still missing if the wait runs out.
        assertTrue(results.toString(), PatchLink.answer(gatt, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID,
                PatchLink::patch, written, () -> results.size() == 4));
        assertEquals(-61, results.get("rssi"));
        assertEquals(185, results.get("mtu"));
        assertEquals(true, results.get("lead"));
        assertEquals("SN0042", results.get("sn"));
        // Byte 2 of a written frame is the opcode PatchLink.patch switches on, so this checks that
        // the routed command went out as 0x0e.
        assertEquals(0x0e, written.get(written.size() - 1)[2]);
    }

    @Test
    public void releasedPatchOpensNoNewGattWhenTheWaitingRetryIsDue() throws Exception {
        PatchLink.phone();
        Device patch = new Device("AA:BB:CC:DD:EE:22", "VV330_22", 0,
                new HashMap<>(Map.of("model", DeviceModel.VV330)));
        BluetoothDevice peripheral = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(patch.getId());
        DeviceHub hub = DeviceHub.getInstance();
        // Connect with a 1 s timeout and a listener that reacts to nothing; no connection is ever
        // reported for this peripheral.
        hub.connect(patch, new BleConnectOptions.Builder().setConnectTimeout(1000).build(),
                new BluetoothConnectListener() {
                });
        // the first attempt times out unanswered; the retry waits 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Only the first attempt's GATT exists, because the retry is still waiting.
        assertEquals(1, shadowOf(peripheral).getBluetoothGatts().size());

        // After release, one more second of main-looper time passes the due retry, and the count
        // must stay at one GATT.
        hub.releaseDevice(patch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(peripheral).getBluetoothGatts().size());
    }

    @Test
    public void longWriteWhoseSecondPartIsNeverConfirmedTimesOut() throws Exception {
        Application app = PatchLink.phone();
        Device patch = new Device("AA:BB:CC:DD:EE:23", "VV330_23", 0,
                new HashMap<>(Map.of("model", DeviceModel.VV330)));
        Map<String, Object> results = new ConcurrentHashMap<>();
        BluetoothGatt gatt = ready(app, patch, new ArrayList<>());
        // the patch confirms the first 20 bytes and never the last 5
        BluetoothGattCallback link = shadowOf(gatt).getGattCallback();
        // From here on, every GATT callback reaches only this wrapper, which passes on the first
        // write confirmation and ignores all the others.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            int writes;

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // True only on the first call, because writes counts confirmations after the
                // comparison.
                if (writes++ == 0) {
                    link.onCharacteristicWrite(g, c, status);
                }
            }
        });
        // The trailing false is passed through unchanged; the 25-byte value needs a second
        // confirmation, which never comes.
        BleManager.getInstance().writeCharacter(patch.getId(), BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_WRITE_UUID,
                new byte[25], new CharacterWrite.CharacterWriteListener() {
                    @Override
                    public void onComplete(BluetoothGattCharacteristic c, int status, byte[] value) {
                        results.put("write", "complete");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        results.put("write", code);
                    }
                }, false);

        // Waits for either outcome; the test expects error code 3202 rather than completion.
        assertTrue(PatchLink.await(() -> results.containsKey("write")));
        assertEquals(3202, results.get("write"));
    }

    /**
     * Bus subscriber that records the type of each ConnectEventFactory event in the order it was
     * posted.
     */
    public static class ConnectEvents {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onConnectEvent(ConnectEventFactory event) {
            types.add(event.type);
        }
    }

    @Test
    public void busListenerPostsScanStartAndStopAsSuch() {
        ConnectEvents events = new ConnectEvents();
        EventBusHelper.register(events);
        try {
            // The second argument is null; the scan calls below are still expected to post their
            // events.
            BusConnectListener bus = new BusConnectListener(new BleConnectOptions.Builder().build(), null);
            Device patch = new Device("AA:BB:CC:DD:EE:24", "VV330_24", 0);
            bus.onStartScan(patch);
            bus.onStopScan(patch);
            // The exact list shows that each call posted one event and that start and stop are not
            // swapped.
            assertEquals(List.of("ON_SCAN_START", "ON_SCAN_STOP"), events.types);
        } finally {
            // Unregistering in finally keeps the recorder on the static bus from receiving events
            // posted by later tests.
            EventBusHelper.unregister(events);
        }
    }
}
