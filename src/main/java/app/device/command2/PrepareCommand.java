package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Type 1005: readies the patch for a session after the serial number is known. Sends
 * {FF FE 05 sum sum}; completes on the 7-byte ack 0x0a 0x05.
 */
public class PrepareCommand extends RealCommand {

    public static final int OPCODE = 0x05;

    public PrepareCommand(Device device, CommandRequest request, Callback callback) {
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
        return 1005;
    }
}
