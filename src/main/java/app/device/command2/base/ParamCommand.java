package app.device.command2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

/**
 * Base of the patch commands that build their own frame from the request parameters.
 */
public abstract class ParamCommand extends RealCommand {

    public ParamCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
