package app.device.command2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Query frame {FF FE 10 value sum sum}: value 1 versions, 2 storage, 3 record. The patch acks with 0x0a and 0x10 + value.
 */
public abstract class SimpleIntCommand extends RealCommand {

    public static final int OPCODE = 0x10;

    public SimpleIntCommand(Device device, CommandRequest request, Callback callback) {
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
