/*
 * Runs commands built by O2CommandCreator for one oximeter Device from request to response.
 * start() builds a command whose callback copies completed data, or an error code under "error",
 * into the shared result map, then sets a CommandDispatcher and calls onStart. reply() wraps a
 * payload in a checksummed frame, and each test feeds frames to parseResponse and idles the main
 * looper before reading result.
 */
package app.device.command2.o2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ble.device.CommandDispatcher;
import app.vital.core.command.creator.O2CommandCreator;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8Java;
import com.brirotro.sdk.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class O2CommandTest {

    private final Device oximeter = new Device("AA:BB:CC:DD:EE:03", "O2 1234", 0);
    private final Map<String, Object> result = new HashMap<>();

    private RealCommand start(CommandRequest request) {
        RealCommand command = new O2CommandCreator().create(oximeter, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                result.putAll(data);
            }

            @Override
            public void onError(int code, String msg) {
                result.put("error", code);
            }
        });
        command.setDispatcher(new CommandDispatcher());
        command.onStart();
        return command;
    }

    /**
     * Byte 0 is 0xA5, byte 1 stays 0, and bytes 2 and 3 hold the payload length, low byte first.
     * The payload starts at index 4 and the last byte is the CRC8 of every byte before it, so {97,
     * 72} gives seven bytes.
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

    @Test
    public void infoReplyInSeveralNotificationsGivesTheInfoMap() {
        RealCommand command = start(new CommandRequest.Builder().setType(20).build());
        byte[] request = command.getRequestData();
        // The request starts 0xA5, 20, 0, and its fourth byte is the CRC8 of those three; & 0xFF
        // turns the signed byte into 0..255 to match the int checksum.
        assertArrayEquals(new byte[]{(byte) 0xA5, 20, 0}, Arrays.copyOf(request, 3));
        assertEquals(CRC8Java.crc8(Arrays.copyOf(request, 3)), request[3] & 0xFF);

        // The 42-byte JSON makes a 47-byte frame, sent as 20 bytes and then 27, so the command
        // must join a reply spread over two notifications.
        byte[] frame = reply("{\"SN\":\"2201A\",\"FileList\":\"20240101120000\"}".getBytes(StandardCharsets.UTF_8));
        command.parseResponse(Arrays.copyOf(frame, 20));
        command.parseResponse(Arrays.copyOfRange(frame, 20, frame.length));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2201A", result.get("SN"));
        assertEquals("20240101120000", result.get("FileList"));
    }

    @Test
    public void spo2PollAndBadCrc() {
        RealCommand command = start(new CommandRequest.Builder().setType(23).build());
        // The two payload bytes come back, in order, as spo2 97 and pr 72.
        command.parseResponse(reply(new byte[]{97, 72}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(97, result.get("spo2"));
        assertEquals(72, result.get("pr"));

        result.clear();
        RealCommand file = start(new CommandRequest.Builder().setType(3).addParam("fileName", "20240101120000").build());
        byte[] frame = reply(new byte[]{0x10, 0x27, 0, 0});
        // Flipping the lowest checksum bit keeps the payload but breaks the CRC8, which must end
        // in onError with code 4001.
        frame[frame.length - 1] ^= 0x01;
        file.parseResponse(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4001, result.get("error"));
    }
}
