package app.device.command2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Device information frame {FF FE 40 value sum sum}: value is the Integer request parameter named by the key (0 when absent). Acked with 0x0a 0x40.
 */
public abstract class KeyedCommand extends RealCommand {

    public static final int OPCODE = 0x40;

    public static final String KEY = "key";

    public KeyedCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    public byte[] buildRequestData(String key) {
        int[] cmd = new int[6];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        cmd[3] = params.get(key) instanceof Integer ? (Integer) params.get(key) : 0;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }
}
