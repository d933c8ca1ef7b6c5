/*
 * Feeds four encoded 0x65 records, one frame at a time, into a DeviceMaster for a VV330 patch
 * running at 128 Hz. The frames go through the patch protocol to the data listener. The
 * computation scheduler is swapped for a trampoline so the processing runs on the test thread, and
 * idling the main looper then delivers the results. The test checks the millivolt conversion, the
 * sample count, and the heart rate and RR interval found from peaks 96 samples apart.
 */
package app.vital.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.ble.device.DeviceHub;
import app.ble.device.DeviceMaster;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A connected VV330 patch's notifications, from DeviceMaster through the VV330 handler, the data
 * parser and the interceptor chain to the app's data listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveChainTest {

    /**
     * Also set as the device's magnification, so a peak sample converts to 1.0 mV.
     */
    private static final int PEAK = 3776;

    @Before
    public void setUp() {
        // Computation work now runs on the calling thread, so all four records are processed
        // before the looper is idled.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back for other tests.
        RxJavaPlugins.reset();
    }

    /**
     * The n-th 0x65 record: 17 notifications of 20 bytes, 128 ECG samples with an R peak every 96
     * samples of the stream (80 bpm at 128 Hz), closed by its CRC16.
     */
    private static List<byte[]> record(int n) {
        // Each record's timestamp is one second after the previous one.
        long seconds = 1700000000L + n;
        List<byte[]> frames = new ArrayList<>();
        ByteArrayOutputStream ecg = new ByteArrayOutputStream();
        for (int i = 0; i < 128; i++) {
            // Stream index n*128+i puts peaks at samples 0 and 96 in record 0, 192 in record 1,
            // 288 in record 2 and 384 in record 3. Each sample is two bytes, big-endian.
            int value = (n * 128 + i) % 96 == 0 ? PEAK : 0;
            ecg.write(value >> 8);
            ecg.write(value);
        }
        byte[] ecgBytes = ecg.toByteArray();
        ByteArrayOutputStream crcInput = new ByteArrayOutputStream();
        // Seventeen frames, each starting with 0x65 and its index byte.
        for (int index = 0; index <= 16; index++) {
            byte[] f = new byte[20];
            f[0] = 0x65;
            f[1] = (byte) index;
            if (index == 0) {
                // Frame 0 holds the seconds big-endian in bytes 2 to 5, then the fixed bytes the
                // parser expects.
                f[2] = (byte) (seconds >> 24);
                f[3] = (byte) (seconds >> 16);
                f[4] = (byte) (seconds >> 8);
                f[5] = (byte) seconds;
                f[8] = 0x01;
                for (int r = 0; r < 5; r++) {
                    f[9 + 2 * r] = 0x01;
                    f[10 + 2 * r] = (byte) 0xF4;
                }
                f[19] = 72;
            } else if (index == 1) {
                // Frame 1 puts 64 at bytes 5, 8, 11, 14 and 17. Its last two bytes carry the first
                // ECG sample.
                f[2] = 72;
                for (int a = 3; a < 18; a++) {
                    f[a] = (byte) (a % 3 == 2 ? 64 : 0);
                }
                System.arraycopy(ecgBytes, 0, f, 18, 2);
            } else if (index <= 15) {
                // Frames 2 to 15 carry 18 ECG bytes each, which makes 252. Added to frame 1's 2
                // bytes, that is 254, and frame 16 adds the final 2 for 256 bytes, or 128 samples.
                System.arraycopy(ecgBytes, 2 + (index - 2) * 18, f, 2, 18);
            } else {
                System.arraycopy(ecgBytes, 254, f, 2, 2);
            }
            // The CRC covers each frame's payload from byte 2 on, but only the first 2 bytes of
            // frame 16. That leaves frame 16's bytes 4 and 5 free to hold the CRC itself, high
            // byte first.
            crcInput.write(f, 2, index == 16 ? 2 : 18);
            frames.add(f);
        }
        int crc = CRC16.crc16(crcInput.toByteArray());
        frames.get(16)[4] = (byte) (crc >> 8);
        frames.get(16)[5] = (byte) crc;
        return frames;
    }

    @Test
    public void patchNotificationsReachTheListenerAsProcessedSamples() {
        Application app = RuntimeEnvironment.getApplication();
        Device device = new Device("AA:BB:CC:DD:EE:02", "VV330_02", 0);
        device.setModel(DeviceModel.VV330);
        DeviceInfoUtils.setFwVersion(device, "2.0.0.0001");
        DeviceInfoUtils.setEcgSamplingFrequency(device, 128);
        DeviceInfoUtils.setMagnification(device, PEAK);

        final List<SampleData> received = new ArrayList<>();
        DeviceMaster master = new DeviceMaster(app, DeviceHub.getInstance(), device);
        master.setDataListener(new DataReceiveListener() {
            @Override
            public void onReceiveData(Device d, Map<String, Object> data) {
                received.add((SampleData) data.get("data"));
            }
        });
        // createProtocol builds master.protocol, so it must come before setDelay.
        master.createProtocol();
        // A delay of 0 sends results on without waiting.
        master.protocol.setDelay(0);

        for (int r = 0; r < 4; r++) {
            for (byte[] frame : record(r)) {
                master.handleRawBytes(frame);
            }
        }
        // Runs the listener callbacks that the protocol posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        master.protocol.destroy();

        // QRS detection holds one record back, so the first three of four come out.
        assertEquals(3, received.size());
        SampleData first = received.get(0);
        float[] millivolts = (float[]) first.getData("ecgInMillivolt");
        assertEquals(128, millivolts.length);
        // Sample 0 of record 0 is PEAK, and PEAK / PEAK gives 1.0 mV. Sample 1 is 0.
        assertEquals(1.0f, millivolts[0], 1e-6f);
        assertEquals(0f, millivolts[1], 1e-6f);
        // the third record's R peak (stream sample 288) comes 96 samples after the second one's
        assertEquals(80, received.get(2).getData("HR"));
        // 96 samples at 128 Hz is 0.75 s, which gives an RR interval of 750 ms and 60 / 0.75 = 80
        // bpm.
        assertArrayEquals(new int[]{750}, (int[]) received.get(2).getData("rri"));
    }
}
