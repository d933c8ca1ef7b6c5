/*
 * Builds its request with the inherited StringParamCommand helper and PARAM_KEY. It completes only
 * on a seven-byte reply with 0x0a at index 2 and 0x35 at index 3.
 */
package app.device.command2;

import app.device.command2.base.StringParamCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

public class ClearSettingCommand extends StringParamCommand {

    public ClearSettingCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildRequestData(PARAM_KEY);
    }

    @Override
    public void onResponse(byte[] data) {
        // Masking with 0xFF compares bytes as unsigned 0..255 values, and a null or wrong-length
        // reply fails before any index is read.
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)
                || ((data[3] & 0xFF) != 0x35)) {
            onDataParseError(data);
        } else {
            onComplete();
        }

    }

    @Override
    public int getType() {
        return 2010;
    }

}
