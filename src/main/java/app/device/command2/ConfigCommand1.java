/*
 * Sends the fixed value 1 through the inherited IntParamCommand builder. It completes on a
 * seven-byte reply carrying 0x0a at index 2 and 0x08 at index 3, and reports any other reply,
 * including null, as a parse error.
 */
package app.device.command2;

import app.device.command2.base.IntParamCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

public class ConfigCommand1 extends IntParamCommand {

    /**
     * Static, so every instance reads the same value, and changing it changes all later requests.
     */
    private static int value = 1;

    public ConfigCommand1(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildRequestData(value);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)
                || ((data[3] & 0xFF) != 0x08)) {
            onDataParseError(data);
        } else {
            onComplete();
        }

    }

    @Override
    public int getType() {
        return 1010;
    }

}
