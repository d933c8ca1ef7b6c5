package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Type 2001, sent in a loop by AckHandler: acknowledges received data. Sends
 * {FF FE 01 operate subN sum sum}, or with "isFlash" and "mode" present
 * {FF FE 01 operate subN isFlash mode sum sum}; completes on the 7-byte ack 0x0a 0x01.
 */
public class AckLoopCommand extends RealCommand {

    public static final int OPCODE = 0x01;

    public AckLoopCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        boolean withMode = params.get("isFlash") != null && params.get("mode") != null;
        int[] cmd = new int[withMode ? 9 : 7];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        cmd[3] = intParam("operate");
        cmd[4] = intParam("subN");
        if (withMode) {
            cmd[5] = intParam("isFlash");
            cmd[6] = intParam("mode");
        }
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    private int intParam(String key) {
        Object value = params.get(key);
        return value instanceof Integer ? ((Integer) value) & 0xFF : 0;
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || data.length != 7
                || (data[2] & 0xFF) != 0x0a
                || (data[3] & 0xFF) != OPCODE) {
            onDataParseError(data);
        } else {
            onComplete();
        }
    }

    @Override
    public int getType() {
        return 2001;
    }
}
