package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 1006: sets the patch clock to the "time" parameter (epoch milliseconds, Long). Sends
 * {FF FE 04 s3 s2 s1 s0 sum sum} with the epoch seconds big-endian; on the 7-byte ack 0x0a 0x04
 * completes with {"time": the time that was set}.
 */
public class SyncClockCommand extends RealCommand {

    public static final int OPCODE = 0x04;
    public static final String TIME_KEY = "time";

    public SyncClockCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(Long.class, params.get(TIME_KEY), TIME_KEY);
    }

    @Override
    public byte[] getRequestData() {
        long seconds = (Long) params.get(TIME_KEY) / 1000;
        int[] cmd = new int[9];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        for (int i = 0; i < 4; i++) {
            cmd[3 + i] = (int) ((seconds >> (8 * (3 - i))) & 0xFF);
        }
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || data.length != 7
                || (data[2] & 0xFF) != 0x0a
                || (data[3] & 0xFF) != OPCODE) {
            onDataParseError(data);
        } else {
            Map<String, Object> result = new HashMap<>();
            result.put(TIME_KEY, params.get(TIME_KEY));
            onComplete(result);
        }
    }

    @Override
    public int getType() {
        return 1006;
    }
}
