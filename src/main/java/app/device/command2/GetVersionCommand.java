/*
 * Sends value 1 through SimpleIntCommand's builder. It completes only on a seven-byte reply whose
 * indices 2, 3 and 4 hold 0x0a, 0x11 and 0x00.
 */
package app.device.command2;

import app.device.command2.base.SimpleIntCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

public class GetVersionCommand extends SimpleIntCommand {

    private static int value = 1;

    public GetVersionCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildRequestData(value);
    }

    @Override
    public void onResponse(byte[] data) {
        // These compare raw signed bytes without masking, which still matches because every
        // constant here is below 0x80.
        if (data == null || (data.length != 7)
                || (data[2] != 0x0a)
                || (data[3] != 0x11)
                || (data[4] != 0x00)) {
            onDataParseError(data);
        } else {
            onComplete();
        }
    }

    @Override
    public int getType() {
        return 1002;
    }

}
