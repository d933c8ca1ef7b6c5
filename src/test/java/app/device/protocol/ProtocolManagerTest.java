/*
 * Feeds hand-built notification streams of two packet kinds through a ProtocolManager and records
 * what reaches its listener. Each frame is handed to the protocol picked by its first byte.
 * packet0x30 and packet0x35 put a CRC16 over fixed spans of their frames, recordInto logs listener
 * calls in order, and each test releases the manager in finally.
 */
package app.device.protocol;

import static org.junit.Assert.assertEquals;

import app.device.data.source.DataSource2;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolManagerTest {

    /** The 30 notifications of one 0x30 packet: heart rate 72, ECG samples 0, 1, 2, ... */
    private static List<byte[]> packet0x30(boolean goodCrc) {
        List<byte[]> frames = new ArrayList<>();
        ByteArrayOutputStream crcBytes = new ByteArrayOutputStream();
        int ecg = 0;
        for (int seq = 0; seq < 30; seq++) {
            byte[] f = new byte[20];
            f[0] = 0x30;
            f[1] = (byte) seq;
            if (seq == 0) {
                f[2] = 0x65; // seconds 0x65000000
            }
            // Samples are 16-bit big-endian pairs. Frame 1 holds three from offset 0x0e, frames 2
            // to 28 hold nine each from offset 2, and frames 0 and 29 start at 20, where the loop
            // does not run. That gives 3 + 27 × 9 = 246 samples, numbered 0 to 245.
            int from = seq == 1 ? 0x0e : (seq >= 2 && seq <= 28 ? 2 : 20);
            for (int i = from; i + 1 < 20; i += 2) {
                f[i] = (byte) (ecg >> 8);
                // ecg++ stores the low byte and then counts on; no value passes 245, so every high
                // byte is 0.
                f[i + 1] = (byte) ecg++;
            }
            // The last frame holds heart rate 72 in bytes 0x0c–0x0d. Its CRC16 covers bytes 2–19
            // of frames 0–28 plus bytes 2–13 of this frame and is stored high byte first at 0x0e.
            // A bad packet flips only the checksum's lowest bit.
            if (seq == 29) {
                f[0x0c] = 0;
                f[0x0d] = 72;
                crcBytes.write(f, 2, 12);
                int crc = CRC16.crc16(crcBytes.toByteArray()) ^ (goodCrc ? 0 : 1);
                f[0x0e] = (byte) (crc >> 8);
                f[0x0f] = (byte) crc;
            } else {
                crcBytes.write(f, 2, 18);
            }
            frames.add(f);
        }
        return frames;
    }

    /** The 224 notifications of one 0x35 packet (zero data) whose last frame carries the firmware CRC. */
    private static List<byte[]> packet0x35() {
        List<byte[]> frames = new ArrayList<>();
        ByteArrayOutputStream crcBytes = new ByteArrayOutputStream();
        for (int seq = 0; seq < 224; seq++) {
            byte[] f = new byte[20];
            f[0] = 0x35;
            f[1] = (byte) seq;
            if (seq == 0) {
                f[2] = 0x65; // seconds 0x65000000
            }
            // From offset 2 the checksum spans are 17 bytes in frame 0, 10 in frame 195, 14 in
            // frame 223 and 18 elsewhere. Frame 223's CRC16 sits at bytes 16 and 17, just after
            // its counted bytes 2–15.
            crcBytes.write(f, 2, seq == 0 ? 17 : seq == 195 ? 10 : seq == 223 ? 14 : 18);
            if (seq == 223) {
                int crc = CRC16.crc16(crcBytes.toByteArray());
                f[16] = (byte) (crc >> 8);
                f[17] = (byte) crc;
            }
            frames.add(f);
        }
        return frames;
    }

    /** A listener that writes "start", "stop" and each packet's first sample into seen. */
    private static DataSource2.Listener recordInto(List<Object> seen) {
        return new DataSource2.Listener() {
            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public void onStop() {
                seen.add("stop");
            }

            @Override
            public void onSamples(SampleData... samples) {
                seen.add(samples[0]);
            }
        };
    }

    @Test
    public void anIntactAcc35PacketBecomesOneSample() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        List<Object> seen = new ArrayList<>();
        ProtocolManager manager = new ProtocolManager(new Device("AA:BB:CC:DD:EE:08", "ECGRec_8", 0), recordInto(seen));
        try {
            for (byte[] frame : packet0x35()) {
                manager.getProtocol(frame[0]).onFrameReceived(frame);
            }
            // Two entries: the listener's first call, then one sample whose ecg array holds 250
            // values.
            assertEquals(2, seen.size());
            assertEquals(250, ((int[]) ((SampleData) seen.get(1)).getData("ecg")).length);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            manager.release();
        }
    }

    @Test
    public void aPacketOfFramesBecomesOneSampleAndABadCrcStopsIt() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        List<Object> seen = new ArrayList<>();
        Device patch = new Device("AA:BB:CC:DD:EE:07", "ECGRec_7", 0);
        ProtocolManager manager = new ProtocolManager(patch, recordInto(seen));
        try {
            for (byte[] frame : packet0x30(true)) {
                manager.getProtocol(frame[0]).onFrameReceived(frame);
            }
            assertEquals(2, seen.size());
            SampleData sample = (SampleData) seen.get(1);
            assertEquals(72, sample.getData("HR"));
            assertEquals("0x30", sample.getData("protocol"));
            int[] ecg = (int[]) sample.getData("ecg");
            assertEquals(246, ecg.length);
            assertEquals(245, ecg[245]);

            seen.clear();
            // The same packet with a broken checksum gives only start and stop, with no sample
            // between them.
            for (byte[] frame : packet0x30(false)) {
                manager.getProtocol(frame[0]).onFrameReceived(frame);
            }
            assertEquals(List.of("start", "stop"), seen);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            manager.release();
        }
    }
}
