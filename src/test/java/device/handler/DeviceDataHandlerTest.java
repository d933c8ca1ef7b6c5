/*
 * Checks that DeviceDataHandler drops a live sample whose header packet never arrived and reports
 * the next complete sample as live. Packets are built by hand with a fixed layout and a two-byte
 * sum over the first 18 bytes, then fed in sequence order. The main looper is idled so queued
 * listener calls run before the reported samples are checked.
 */
package device.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceDataHandlerTest {

    /** A 20-byte notification: sequence, stream (2 live), packet count, body, then the two-byte sum. */
    private static byte[] packet(int sequence, int count, int... body) {
        byte[] bytes = new byte[20];
        bytes[1] = (byte) sequence;
        bytes[2] = 2;
        bytes[3] = (byte) count;
        for (int i = 0; i < body.length; i++) {
            bytes[4 + i] = (byte) body[i];
        }
        // The sum covers unsigned byte values and is stored high byte first in bytes 18 and 19;
        // for example, a sum of 0x012C gives 0x01 then 0x2C.
        int sum = 0;
        for (int i = 0; i < 18; i++) {
            sum += bytes[i] & 0xFF;
        }
        bytes[18] = (byte) (sum >> 8);
        bytes[19] = (byte) sum;
        return bytes;
    }

    @Test
    public void liveSampleWhoseHeaderWasLostIsSkippedAndTheNextArrivesAsLive() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication());
        Device patch = new Device("AA:BB:CC:DD:EE:51", "VV330_51", 0);
        patch.setModel(DeviceModel.VV330);
        List<String> samples = new ArrayList<>();
        DataReceiveListener listener = new DataReceiveListener() {
            @Override
            public void onReceiveData(Device device, Map<String, Object> data) {
                samples.add("flash " + ((SampleData) data.get("data")).isFlash());
            }
        };
        DeviceDataHandler handler = new DeviceDataHandler();
        // Sequences 6 to 8 carry counts 1 to 3 with no count-0 packet before them, so they make up
        // a sample whose header is missing.
        handler.handleRawData(patch, packet(6, 1), listener);
        handler.handleRawData(patch, packet(7, 2), listener);
        handler.handleRawData(patch, packet(8, 3), listener);
        // The count-0 packet carrying a body starts the next sample; packets 10 to 12 complete it,
        // giving the single sample expected.
        handler.handleRawData(patch, packet(9, 0, 0x65, 0x53, 0xF1, 0x00, 0, 0, 1), listener);
        handler.handleRawData(patch, packet(10, 1), listener);
        handler.handleRawData(patch, packet(11, 2), listener);
        handler.handleRawData(patch, packet(12, 3), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("flash false"), samples);
    }
}
