package app.device.command2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Switch frame {FF FE 34 04 value sum sum} for recording. Acked with 0x0a 0x35 like every 0x34 frame.
 */
public abstract class ValueCommand extends RealCommand {

    public static final int OPCODE = 0x34;

    public static final int SUB_RECORD = 4;

    public ValueCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    public byte[] buildRequestData(int value) {
        int[] cmd = new int[7];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        cmd[3] = SUB_RECORD;
        cmd[4] = value;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }
}
