package app.device.command2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Switch frame {FF FE 34 07 value sum sum} that clears a setting: value is the Integer request parameter named by the key (0 when absent). Acked with 0x0a 0x35.
 */
public abstract class StringParamCommand extends RealCommand {

    public static final int OPCODE = 0x34;

    public static final int SUB_CLEAR = 7;
    public static final String PARAM_KEY = "param";

    public StringParamCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    public byte[] buildRequestData(String key) {
        int[] cmd = new int[7];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        cmd[3] = SUB_CLEAR;
        cmd[4] = params.get(key) instanceof Integer ? (Integer) params.get(key) : 0;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }
}
