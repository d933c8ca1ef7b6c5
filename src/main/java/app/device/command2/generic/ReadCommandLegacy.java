package app.device.command2.generic;

import app.device.command2.GetRecordCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * The GetRecordCommand frame, chosen by model in CommandFactory2 / ReadCommandFactory.
 */
public class ReadCommandLegacy extends GetRecordCommand {

    public ReadCommandLegacy(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
