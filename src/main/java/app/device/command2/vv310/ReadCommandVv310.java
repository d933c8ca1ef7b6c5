package app.device.command2.vv310;

import app.device.command2.GetRecordCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * The GetRecordCommand frame, chosen by model in CommandFactory2 / ReadCommandFactory.
 */
public class ReadCommandVv310 extends GetRecordCommand {

    public ReadCommandVv310(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
