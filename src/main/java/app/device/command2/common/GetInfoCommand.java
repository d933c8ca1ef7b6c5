package app.device.command2.common;

import app.device.command2.GetDeviceInfoCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * The GetDeviceInfoCommand frame, chosen by model in CommandFactory2 / ReadCommandFactory.
 */
public class GetInfoCommand extends GetDeviceInfoCommand {

    public GetInfoCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
