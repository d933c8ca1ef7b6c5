/*
 * Runs a device of model Checkme_O2 through connection, answering each of its writes with scripted
 * frames, and checks that its master reads the device info, syncs the time and then polls SpO2.
 * The scripted device answers command 20 with a serial number and an empty file list, 23 with SpO2
 * 97 and pulse 72, and anything else with an empty ack. Afterwards the test sorts the written
 * chunks to confirm that the info request comes first and the poll only after the time frame.
 */
package app.ble.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8Java;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckmeO2SetupTest {
    private static final UUID O2_SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    private static final UUID O2_NOTIFY = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");

    /**
     * Wraps a payload as a reply frame: 0xA5, a zero command byte, the payload length low byte
     * then high byte, the payload, and a CRC8 over all bytes before it; a two-byte payload gives a
     * 7-byte frame with length bytes 2 and 0.
     */
    private static byte[] reply(byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xA5;
        frame[2] = (byte) payload.length;
        frame[3] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 1] = (byte) CRC8Java.crc8(Arrays.copyOf(frame, frame.length - 1));
        return frame;
    }

    /** The oximeter: info with no stored file, acks the time, reads SpO2 97 % at 72 bpm. */
    private static byte[][] oximeter(byte[] w) {
        if (w.length < 3 || (w[0] & 0xFF) != 0xA5) {
            // the tail of the time frame, which goes out in 20-byte pieces
            return w.length == 2 ? new byte[0][] : new byte[][]{reply(new byte[0])};
        }
        // Only the low length byte is read; when the frame declares more bytes than arrived, this
        // is the first piece of a longer frame, so nothing is sent back until its tail comes.
        if (w.length < (w[2] & 0xFF) + 4) {
            return new byte[0][];
        }
        switch (w[1]) {
            case 20:
                return new byte[][]{reply("{\"SN\":\"2201A\",\"FileList\":\"\"}".getBytes(StandardCharsets.UTF_8))};
            case 23:
                return new byte[][]{reply(new byte[]{97, 72})};
            default:
                return new byte[][]{reply(new byte[0])};
        }
    }

    @Test
    public void infoTimeSyncFileSyncAndSpo2Poll() throws Exception {
        Application app = PatchLink.phone();
        Device o2 = new Device("AA:BB:CC:DD:EE:61", "O2 0061", 0, new HashMap<>(Map.of("model", DeviceModel.Checkme_O2)));
        Map<String, Object> seen = new ConcurrentHashMap<>();
        DeviceHub.getInstance().registDataReceiver(o2, new DataReceiveListener() {
            @Override
            public void onDeviceInfoUpdate(Device device, Map<String, Object> info) {
                seen.put("fileSyncInfo", info.get("SN"));
            }

            @Override
            public void onReceiveData(Device device, Map<String, Object> data) {
                seen.put("spo2", data.get("spo2"));
            }
        });
        BluetoothGatt gatt = PatchLink.connect(app, o2, new BluetoothConnectListener() {
            @Override
            public void onError(Device device, int code, String m) {
                seen.put("error", code + m);
            }

            @Override
            public void onDeviceReady(Device device) {
                seen.put("ready", true);
            }
        }, PatchLink.service(BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID, BleUuids.DATA_WRITE_UUID),
                PatchLink.service(O2_SERVICE, O2_NOTIFY));
        List<byte[]> written = new ArrayList<>();
        // Each write is handed to oximeter and collected in written; the call is expected to
        // return true once ready, the device info and SpO2 have all been seen.
        assertTrue(seen.toString(), PatchLink.answer(gatt, O2_SERVICE, O2_NOTIFY, CheckmeO2SetupTest::oximeter, written,
                () -> seen.keySet().containsAll(List.of("ready", "fileSyncInfo", "spo2"))));
        // The serial number from the info reply is also stored on the Device object itself.
        assertEquals("2201A", o2.getSn());
        assertEquals("2201A", seen.get("fileSyncInfo"));
        assertEquals(97, seen.get("spo2"));
        // info first; the time frame (longer than 20 bytes) ends with a piece holding the seconds; then the poll
        List<String> sent = new ArrayList<>();
        for (byte[] w : written) {
            // Whole frames are logged by their command byte; a three-byte chunk not starting with
            // 0xA5 is taken as the time frame's last piece and logged by its first two ASCII
            // characters.
            if ((w[0] & 0xFF) == 0xA5) {
                sent.add(String.valueOf(w[1]));
            } else if (w.length == 3) {
                sent.add("time:" + new String(w, 0, 2, StandardCharsets.US_ASCII));
            }
        }
        assertEquals("20", sent.get(0));
        int time = -1;
        for (int i = 0; i < sent.size(); i++) {
            // Keeps the index of the last piece that reads as seconds, 00 to 59; the first SpO2
            // poll, 23, must come after it.
            if (sent.get(i).matches("time:[0-5]\\d")) {
                time = i;
            }
        }
        assertTrue(sent.toString(), time > 0 && sent.indexOf("23") > time);
        // Closes the connection so the master does not stay connected after the test.
        DeviceHub.getInstance().getMaster(o2).disposeConnection();
    }
}
