/*
 * Requests one interval value with a five-int frame (255, 254, 0x42, then checksum). It expects a
 * six-byte reply tagged 0x39 at index 2, and hands the unsigned byte at index 3 to the callback
 * under "interval".
 */
package app.device.command2;

import app.device.command2.base.ParamCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

public class GetIntervalCommand extends ParamCommand {

    public GetIntervalCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || (data.length != 6)
                || ((data[2] & 0xFF) != 0x39)) {
            onDataParseError(data);
        } else {
            Map<String, Object> callbackData = new HashMap<>();
            // Masking with 0xFF keeps values above 127 positive, so a raw byte 0xC8 gives 200
            // rather than -56.
            int gRRIntervalTime = (data[3] & 0xFF);
            callbackData.put("interval", gRRIntervalTime);
            onComplete(callbackData);
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] cmd = new int[5];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = 0x42;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public int getType() {
        return 2013;
    }


}
