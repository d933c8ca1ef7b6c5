/*
 * Sends value 3 through SimpleIntCommand's builder. It accepts two seven-byte reply shapes: the
 * ack with 0x0a and 0x01 at indices 2 and 3, or any reply with 0x08 at index 2.
 */
package app.device.command2;

import app.device.command2.base.SimpleIntCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

public class GetRecordCommand extends SimpleIntCommand {

    private static int value = 3;

    public GetRecordCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildRequestData(value);
    }

    @Override
    public void onResponse(byte[] data) {
        // Either the regular ack or a 0x08 response completes the command
        if (data != null && (data.length == 7)
                && ((data[2] & 0xFF) == 0x0a)
                && ((data[3] & 0xFF) == 0x01)
                || data != null
                && (data.length == 7)
                && (data[2] == 0x08)) {
            // Since && binds tighter than ||, the two groups are separate alternatives, and each
            // repeats its own null and length check before indexing.
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return 1004;
    }

}
