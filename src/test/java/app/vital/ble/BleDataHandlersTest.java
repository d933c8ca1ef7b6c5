/*
 * Feeds hand-built packets to the VV330 and VV310 handlers, and a reading to the Checkme O2
 * handler. The events that reach the app's listener are recorded as strings. The packet builder
 * frames an opcode and body with the header and a two-byte sum, so tests can corrupt that sum on
 * purpose. The recorded list shows which packets were reported, in what order, and which were
 * dropped.
 */
package app.vital.ble;

import static org.junit.Assert.assertEquals;

import app.ble.device.DeviceHub;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.VitalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brirotro.sdk.VitalClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleDataHandlersTest {

    /**
     * The listener adds every callback here in arrival order, and each test compares the list's
     * toString.
     */
    private final List<String> events = new ArrayList<>();

    private final DataReceiveListener listener = new DataReceiveListener() {
        @Override
        public void onReceiveData(Device device, Map<String, Object> data) {
            // The reading arrives as a VitalData under the "data" key. Only its spo2 value is
            // recorded.
            events.add("data " + ((VitalData) data.get("data")).getData("spo2"));
        }

        @Override
        public void onLeadStatusChange(Device device, boolean isLeadOn) {
            events.add("lead " + isLeadOn);
        }

        @Override
        public void onFlashStatusChange(Device device, int status) {
            events.add("flash " + status);
        }

        @Override
        public void onFlashUploadFinish(Device device) {
            events.add("finished");
        }
    };

    @Before
    public void setUp() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Every test device uses the same address, firmware "2.0.0.0001" and an ECG rate of 250.
     */
    private static Device device(DeviceModel model) {
        Device device = new Device("AA:BB:CC:DD:EE:01", model.name(), 0);
        device.setModel(model);
        DeviceInfoUtils.setFwVersion(device, "2.0.0.0001");
        DeviceInfoUtils.setEcgSamplingFrequency(device, 250);
        return device;
    }

    /** Header packet FF FE opcode body..., closed by the two-byte sum the patch appends. */
    private static byte[] packet(int opcode, int... body) {
        // Three header bytes, the body, then two checksum bytes.
        byte[] bytes = new byte[3 + body.length + 2];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xFE;
        bytes[2] = (byte) opcode;
        for (int i = 0; i < body.length; i++) {
            bytes[3 + i] = (byte) body[i];
        }
        // The checksum is the unsigned sum of every byte except the last two, stored high byte
        // first. For packet(13), FF FE 0D sums to 255 + 254 + 13 = 522 = 0x020A, giving 02 0A.
        int sum = 0;
        for (int i = 0; i < bytes.length - 2; i++) {
            sum += bytes[i] & 0xFF;
        }
        bytes[bytes.length - 2] = (byte) (sum >> 8);
        bytes[bytes.length - 1] = (byte) sum;
        return bytes;
    }

    /**
     * An opcode 52 packet with a 12-byte body. Body bytes 9 and 10 hold flashNum high and low. The
     * cast to byte keeps only the low 8 bits of each.
     */
    private static byte[] patchStatus(int flashNum) {
        return packet(52, 1, 0, 0, 0, 10, 0, 0, 0, 0, flashNum >> 8, flashNum, 0);
    }

    @Test
    public void vv330ReportsLeadFlashCountAndUploadFinish() {
        // Lead on gives "lead true". The two identical counts of 5 add only one "flash 5". A count
        // of 0 gives "flash 0" and then "finished". The corrupted packet adds nothing.
        VV330BleManager manager = new VV330BleManager(null, device(DeviceModel.VV330), listener);
        manager.handleData(null, null, packet(51, 1));
        manager.handleData(null, null, patchStatus(5));
        manager.handleData(null, null, patchStatus(5));
        manager.handleData(null, null, patchStatus(0));
        byte[] corrupt = patchStatus(7);
        // Raising the low checksum byte makes the sum mismatch, so the packet with count 7 must be
        // dropped.
        corrupt[corrupt.length - 1]++;
        manager.handleData(null, null, corrupt);
        manager.destroy();
        assertEquals("[lead true, flash 5, flash 0, finished]", events.toString());
    }

    @Test
    public void vv310ReportsUploadFinishAndLeadOnlyWithAValidChecksum() {
        // Opcode 13 gives "finished" and opcode 51 with body 0 gives "lead false". The same lead
        // packet with a broken sum is ignored.
        DefaultBleManager manager = new DefaultBleManager(null, device(DeviceModel.VV310), listener);
        manager.handleData(null, null, packet(13));
        byte[] lead = packet(51, 0);
        manager.handleData(null, null, lead);
        lead[lead.length - 1]++;
        manager.handleData(null, null, lead);
        assertEquals("[finished, lead false]", events.toString());
    }

    @Test
    public void vv310SkipsAPacketTooShortForAnOpcode() {
        DefaultBleManager manager = new DefaultBleManager(null, device(DeviceModel.VV310), listener);
        // A packet holding only FF FE has no opcode byte. It is skipped without an exception, and
        // the next packet is still handled.
        manager.handleData(null, null, new byte[]{(byte) 0xFF, (byte) 0xFE});
        manager.handleData(null, null, packet(13));
        assertEquals("[finished]", events.toString());
    }

    @Test
    public void vv310BatteryFollowsAVoltageThatStaysLowAfterUnplugging() {
        Device patch = device(DeviceModel.VV310);
        List<Integer> voltages = new ArrayList<>();
        // This handler is given the patch's DeviceHub master and reports only battery changes.
        DefaultBleManager manager = new DefaultBleManager(DeviceHub.getInstance().getMaster(patch), patch,
                new DataReceiveListener() {
                    @Override
                    public void onBatteryChange(Device device, Map<String, Object> data) {
                        voltages.add(((BatteryInfo) data.get("data")).getVoltage());
                    }
                });
        manager.handleData(null, null, packet(7, 0, 4, 0x10, 0x36, 25)); // charging, 4150 mV
        manager.handleData(null, null, packet(7, 2, 3, 0x0F, 0x3C, 25)); // unplugged, 3900 mV
        manager.handleData(null, null, packet(7, 2, 3, 0x0F, 0x3C, 25));
        // Per the assertion, the charging reading is reported as is. The first unplugged reading
        // comes out as 4137 instead of 3900, and the repeated packet adds no event.
        assertEquals(List.of(4150, 4137), voltages);
    }

    @Test
    public void checkmeO2StoresAndForwardsItsReading() {
        // This handler takes no master, and saveVitalData sends the map to the listener inside a
        // VitalData.
        CheckmeO2BleManager manager = new CheckmeO2BleManager(device(DeviceModel.Checkme_O2), listener);
        Map<String, Object> reading = new HashMap<>();
        reading.put("time", 1700000000000L);
        reading.put("spo2", 97);
        manager.saveVitalData(reading);
        assertEquals("[data 97]", events.toString());
    }
}
