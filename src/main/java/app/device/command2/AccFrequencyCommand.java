package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 3011: reads the ACC sampling frequency (VV330_1 firmware 2.1.0.0007 and later). Sends
 * {FF FE 38 sum sum}; the patch answers {FF FE 38 frequency sum sum}. Completes with
 * {"accFrequency": Integer}.
 */
public class AccFrequencyCommand extends RealCommand {

    public static final int OPCODE = 0x38;

    public AccFrequencyCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        int[] cmd = new int[5];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || data.length != 6 || (data[2] & 0xFF) != OPCODE) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("accFrequency", data[3] & 0xFF);
        onComplete(result);
    }

    @Override
    public int getType() {
        return 3011;
    }
}
