/*
 * Runs one Checkme O2 exchange whose command byte is the request type. getRequestData builds the
 * frame from the request parameters; parseResponse gathers notifications in the reply buffer until
 * a whole frame is there, checks its crc8 and hands it to parse; onResponse turns the payload into
 * a result map by command. The buffer belongs to the instance, so each command collects only its
 * own partial reply.
 */
package app.device.command2.o2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8Java;
import com.brirotro.sdk.model.Device;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One Checkme O2 command. The request type is the command byte:
 * 20 device info, 22 set time ("SetTIME", epoch ms), 23 live SpO2, 24 factory reset,
 * 3 open file ("fileName"), 4 read file package ("packageNumber"), 5 close file.
 * Request frame: {A5 cmd len payload... crc8}. Reply: {A5 status lenLow lenHigh payload... crc8},
 * status 0 = done; a reply may come in several notifications and is collected until complete.
 * crc8 covers every byte before it.
 */
public class O2Command extends RealCommand {

    public static final int HEAD = 0xA5;

    /**
     * Bytes received so far for the current reply; cleared once a whole frame is taken or when the
     * first byte is not HEAD.
     */
    private final ByteArrayOutputStream reply = new ByteArrayOutputStream();

    public O2Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        byte[] payload;
        switch (getType()) {
            case 22:
                // Uses the JVM default time zone; Locale.US keeps the digits ASCII, so this
                // pattern always yields 19 bytes.
                payload = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US)
                        .format(new Date((Long) params.get("SetTIME"))).getBytes(StandardCharsets.US_ASCII);
                break;
            case 3:
                payload = String.valueOf(params.get("fileName")).getBytes(StandardCharsets.US_ASCII);
                break;
            case 4:
                int pkg = (Integer) params.get("packageNumber");
                // Little-endian: package 258 gives {02 01}.
                payload = new byte[]{(byte) pkg, (byte) (pkg >> 8)};
                break;
            default:
                payload = new byte[0];
        }
        // Three header bytes, the payload and the crc; for close (5) the frame is {A5 05 00 crc}.
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) HEAD;
        frame[1] = (byte) getType();
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = (byte) CRC8Java.crc8(Arrays.copyOf(frame, frame.length - 1));
        return frame;
    }

    /** Collects notifications until the whole reply is there; the reply has its own crc. */
    @Override
    public void parseResponse(byte[] value) {
        // An empty notification leaves any partial reply untouched.
        if (value == null || value.length == 0) {
            return;
        }
        reply.write(value, 0, value.length);
        byte[] buf = reply.toByteArray();
        // Tested on the joined buffer, so only a reply's first byte must be HEAD; a wrong start
        // drops everything gathered.
        if ((buf[0] & 0xFF) != HEAD) {
            reply.reset();
            onDataParseError(buf);
            return;
        }
        // The four header bytes and the crc must be present before the length can be read.
        if (buf.length < 5) {
            return;
        }
        // Little-endian payload length; a frame is length + 5 bytes, so 4 payload bytes make 9.
        int length = (buf[2] & 0xFF) | (buf[3] & 0xFF) << 8;
        if (buf.length < length + 5) {
            return;
        }
        // Cleared before the crc check, so neither a good nor a bad frame stays in the buffer for
        // the next command.
        reply.reset();
        byte[] frame = Arrays.copyOf(buf, length + 5);
        if ((CRC8Java.crc8(Arrays.copyOf(frame, frame.length - 1)) & 0xFF) != (frame[frame.length - 1] & 0xFF)) {
            onError(4001, "check sum error");
            return;
        }
        parse(frame);
    }

    @Override
    public void onResponse(byte[] frame) {
        // Any nonzero status ends the command with code 4013 and that status.
        if (frame[1] != 0) {
            onError(4013, "O2 command " + getType() + " failed, status " + (frame[1] & 0xFF));
            return;
        }
        byte[] payload = Arrays.copyOfRange(frame, 4, frame.length - 1);
        Map<String, Object> result = new HashMap<>();
        switch (getType()) {
            case 20:
                // The payload is JSON text; Gson returns null for empty text, hence the check.
                Map<String, Object> info = new Gson().fromJson(new String(payload, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                if (info != null) {
                    result.putAll(info);
                }
                break;
            case 23:
                // One unsigned byte each; time is the phone clock at receipt.
                result.put("spo2", payload[0] & 0xFF);
                result.put("pr", payload[1] & 0xFF);
                result.put("time", System.currentTimeMillis());
                break;
            case 3:
                // Four bytes little-endian: 00 10 00 00 gives 4096.
                result.put("fileLength", (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8
                        | (payload[2] & 0xFF) << 16 | (payload[3] & 0xFF) << 24);
                break;
            case 4:
                result.put("data", payload);
                break;
            // Commands such as 22, 24 and 5 complete with an empty map.
            default:
                break;
        }
        onComplete(result);
    }

    @Override
    public int getType() {
        // Taken from the request, so both the byte sent and the switch cases follow it.
        return request.getType();
    }
}
