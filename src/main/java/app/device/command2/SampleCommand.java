package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 1015 (the name is the one CommandFactory uses): reads the serial number. Sends
 * {FF FE 0E sum sum}; the patch answers {FF FE 0E ascii-sn... sum sum}, zero bytes padding the
 * number. Completes with {"sn": number}.
 */
public class SampleCommand extends RealCommand {

    public static final int OPCODE = 0x0e;

    public SampleCommand(Device device, CommandRequest request, Callback callback) {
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
        if (data == null || data.length < 6 || (data[2] & 0xFF) != OPCODE) {
            onDataParseError(data);
            return;
        }
        StringBuilder sn = new StringBuilder();
        for (int i = 3; i < data.length - 2 && data[i] != 0; i++) {
            sn.append((char) (data[i] & 0xFF));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("sn", sn.toString());
        onComplete(result);
    }

    @Override
    public int getType() {
        return 1015;
    }
}
