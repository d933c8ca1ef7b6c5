/*
 * Sends a five-int frame with code 9 at index 2. It completes without a payload on a seven-byte
 * reply carrying 0x0a at index 2 and 0x0c at index 3, and every other reply, including null, goes
 * to onDataParseError.
 */
package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class GetStatusCommand extends RealCommand {


    public GetStatusCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void onResponse(byte[] data) {
        // The null check comes first, so the short-circuit || never indexes a null array.
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)
                || ((data[3] & 0xFF) != 0x0c)) {
            onDataParseError(data);
        } else {
            onComplete();
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] cmd = new int[5];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = 9;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public int getType() {
        return 1013;
    }

}
