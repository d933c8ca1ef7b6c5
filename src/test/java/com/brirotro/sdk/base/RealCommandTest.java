/*
 * Drives RealCommand instances made by CommandFactory through onStart and parseResponse, and
 * records how each one ends through its Callback. The frame helper adds a checksum so replies can
 * be built value by value. Each start call makes a fresh command, so the four cases share nothing
 * but the dispatcher and the results list. The main looper is idled once before the recorded
 * outcomes are compared.
 */
package com.brirotro.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ble.device.CommandDispatcher;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealCommandTest {

    private final Device device = new Device("AA:BB:CC:DD:EE:02", "ECGRec_2", -60);
    private final List<String> results = new ArrayList<>();
    private final CommandDispatcher dispatcher = new CommandDispatcher();

    private RealCommand start(int type) {
        CommandRequest request = new CommandRequest.Builder().setType(type).setTimeout(60_000).build();
        RealCommand command = new CommandFactory().createCommand(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {
                results.add("complete");
            }

            @Override
            public void onError(int code, String msg) {
                results.add(String.valueOf(code));
            }
        });
        command.setDispatcher(dispatcher);
        command.onStart();
        return command;
    }

    /**
     * Two extra slots follow the values for initCheckSum to write into; for example, five values
     * give a seven-byte frame.
     */
    private static byte[] frame(int... values) {
        int[] data = new int[values.length + 2];
        System.arraycopy(values, 0, data, 0, values.length);
        RealCommand.initCheckSum(data);
        byte[] bytes = new byte[data.length];
        // Each int is narrowed to its low byte, so 0xff becomes -1 as a Java byte.
        for (int i = 0; i < data.length; i++) bytes[i] = (byte) data[i];
        return bytes;
    }

    @Test
    public void replyIsCheckedAndAckErrorsMapped() {
        // status request (type 1013): a good status reply completes it
        start(1013).parseResponse(frame(0xff, 0xfe, 0x0a, 0x0c, 0x00));
        // a reply whose checksum does not match fails with 4001
        byte[] broken = frame(0xff, 0xfe, 0x0a, 0x0c, 0x00);
        // Raising the last byte, which belongs to the checksum, breaks the check without changing
        // the payload.
        broken[broken.length - 1]++;
        start(1013).parseResponse(broken);
        // an ACK carrying status 1 (charging) fails with 4003, an unknown type with 4024
        start(1013).parseResponse(frame(0xff, 0xfe, 0x0a, 0x0c, 0x01));
        start(1013).parseResponse(frame(0xff, 0xfe, 0x0a, 0xff, 0x00));
        shadowOf(Looper.getMainLooper()).idle();

        // The list must hold the outcomes in the same order as the four replies were fed.
        assertEquals("[complete, 4001, 4003, 4024]", results.toString());
    }
}
