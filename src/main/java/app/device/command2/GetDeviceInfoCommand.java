/*
 * Builds its request from the inherited KEY. It completes, with no payload for the callback, on a
 * seven-byte reply whose index 2 is 0x0a and whose index 3 equals the inherited OPCODE; anything
 * else is a parse error.
 */
package app.device.command2;

import app.device.command2.base.KeyedCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

public class GetDeviceInfoCommand extends KeyedCommand {

    public GetDeviceInfoCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildRequestData(KEY);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)
                || ((data[3] & 0xFF) != OPCODE)) {
            onDataParseError(data);
        } else {
            onComplete();
        }

    }

    @Override
    public int getType() {
        return 2012;
    }

}
