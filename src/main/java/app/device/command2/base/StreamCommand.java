package app.device.command2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Switch frame {FF FE 34 03 value sum sum} for the live stream: value 0 enables, 1 disables. Acked with 0x0a 0x35 like every 0x34 frame.
 */
public abstract class StreamCommand extends RealCommand {

    public static final int OPCODE = 0x34;

    public static final int SUB_STREAM = 3;

    public StreamCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    public byte[] buildRequestData(int value) {
        int[] cmd = new int[7];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        cmd[3] = SUB_STREAM;
        cmd[4] = value;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }
}
