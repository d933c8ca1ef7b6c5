/*
 * Builds one 17-frame record by hand and feeds it, frame by frame, into an Ecg128Parser in four
 * forms: whole, with a frame missing, cut short, and with a frame repeated. Each SampleBuffer the
 * parser hands to its DataReceiveListener is collected. Each test uses a fresh parser and its own
 * VV330 device.
 */
package app.ecg.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import protocol.frame.SampleBuffer;

/**
 * Legacy 128-sample records (the payload parser DataParser picks for 128 Hz patches): a record
 * is delivered only when its CRC16 matches, so a lost notification drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Ecg128ParserTest {

    /** 17 notifications (0..0x10); the END frame carries the CRC16 of all checksum bytes. */
    private static List<byte[]> record() {
        List<byte[]> frames = new ArrayList<>();
        ByteArrayOutputStream crcInput = new ByteArrayOutputStream();
        for (int index = 0; index <= 0x10; index++) {
            byte[] f = new byte[20];
            f[0] = 0x30;
            f[1] = (byte) index;
            // Bytes 2–19 get index × 7 + i, so no two frames share a payload; frame 0 ends in 0
            // and frame 1 starts with 72, which the full record must report as HR.
            for (int i = 2; i < 20; i++) {
                f[i] = (byte) (index * 7 + i);
            }
            if (index == 0) {
                f[19] = 0;
            } else if (index == 1) {
                f[2] = 72;
            }
            // The checksum input is bytes 2–19 of frames 0 to 15 and bytes 2–8 of the end frame.
            // The CRC is written after the loop into bytes 9 and 10, outside that span, so storing
            // it does not change its own input.
            crcInput.write(f, 2, index == 0x10 ? 7 : 18);
            frames.add(f);
        }
        int crc = CRC16.crc16(crcInput.toByteArray());
        frames.get(0x10)[9] = (byte) (crc >> 8);
        frames.get(0x10)[10] = (byte) crc;
        return frames;
    }

    /** A listener that keeps each delivered record. */
    private static DataReceiveListener collectInto(List<SampleBuffer> received) {
        return new DataReceiveListener() {
            @Override
            public void onReceiveData(Device d, Map<String, Object> data) {
                // The record arrives under the key "data"; the cast fails if any other type is
                // delivered.
                received.add((SampleBuffer) data.get("data"));
            }
        };
    }

    @Test
    public void deliversCompleteRecordsAndDropsOneWithALostNotification() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication());
        Device device = new Device("AA:BB:CC:DD:EE:03", "VV330_03", 0);
        device.setModel(DeviceModel.VV330);
        final List<SampleBuffer> received = new ArrayList<>();
        DataReceiveListener listener = collectInto(received);
        Ecg128Parser parser = new Ecg128Parser();

        for (byte[] frame : record()) {
            parser.handleRawData(device, frame, listener);
        }
        assertEquals(1, received.size());
        SampleBuffer buffer = received.get(0);
        // A delivered record must be closed, hold 128 ECG values and have no indexes left.
        assertTrue(buffer.closed);
        assertEquals(128, ((int[]) buffer.getData("ecg")).length);
        assertEquals(72, buffer.getData("HR"));
        assertTrue(buffer.indexes.isEmpty());

        List<byte[]> lossy = record();
        // Removing the frame with index 5 leaves 16 frames, and no second record may arrive.
        lossy.remove(5);
        for (byte[] frame : lossy) {
            parser.handleRawData(device, frame, listener);
        }
        assertEquals(1, received.size());

        // A record that stops half-way is re-requested on the main looper until it gives up.
        List<byte[]> cut = record().subList(0, 8);
        for (byte[] frame : cut) {
            parser.handleRawData(device, frame, listener);
        }
        // idleFor advances the main looper's clock by five seconds, running whatever the parser
        // posted there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, received.size());
    }

    @Test
    public void aFrameResentAfterItsReRequestIsKeptOnce() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication());
        Device device = new Device("AA:BB:CC:DD:EE:04", "VV330_04", 0);
        device.setModel(DeviceModel.VV330);
        final List<SampleBuffer> received = new ArrayList<>();
        DataReceiveListener listener = collectInto(received);
        Ecg128Parser parser = new Ecg128Parser();

        List<byte[]> frames = record();
        // The same frame-5 array is inserted again right after itself, so index 5 arrives twice in
        // a row; the record must still come out once, with 128 values.
        frames.add(6, frames.get(5));
        for (byte[] frame : frames) {
            parser.handleRawData(device, frame, listener);
        }
        assertEquals(1, received.size());
        assertEquals(128, ((int[]) received.get(0).getData("ecg")).length);
        assertTrue(received.get(0).indexes.isEmpty());
    }
}
