/*
 * Sends value 0 through StreamCommand's builder. On a seven-byte reply with 0x0a at index 2 and
 * 0x35 at index 3, it marks the stream as enabled for this device in ReceiveDataParser_VV330 and
 * then completes.
 */
package app.device.command2;

import app.device.command2.base.StreamCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.dataparser.vv330.ReceiveDataParser_VV330;
import com.brirotro.sdk.model.Device;

public class EnableStreamCommand extends StreamCommand {

    private static int value = 0;

    public EnableStreamCommand(Device device, CommandRequest request, Callback callback) {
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
                || ((data[3] & 0xFF) != 0x35)) {
            onDataParseError(data);
        } else {
            // The flag changes only after a valid reply, so a null or malformed reply leaves the
            // earlier stream state as it was.
            ReceiveDataParser_VV330.setStreamEnabled(device, true);
            onComplete();
        }

    }


    @Override
    public int getType() {
        return 2004;
    }

}
