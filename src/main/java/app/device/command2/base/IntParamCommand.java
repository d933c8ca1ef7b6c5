package app.device.command2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Sampling configuration frame {FF FE 03 value sum sum}. The patch acks with 0x0a and 0x09 - value.
 */
public abstract class IntParamCommand extends RealCommand {

    public static final int OPCODE = 0x03;

    public IntParamCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    public byte[] buildRequestData(int value) {
        int[] cmd = new int[6];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        cmd[3] = value;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }
}
