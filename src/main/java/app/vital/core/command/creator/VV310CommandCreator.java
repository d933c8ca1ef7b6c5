package app.vital.core.command.creator;

import app.device.command2.CommandFactory2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

/**
 * VV310 patches: the switch requests 2015 and 2016 take the VV310 switch frame (CommandFactory2
 * picks it by model); every other type is built as for the other patches.
 */
public class VV310CommandCreator extends DefaultCommandCreator {

    @Override
    public RealCommand create(Device device, CommandRequest request, Callback callback) {
        if (request.getType() == 2015 || request.getType() == 2016) {
            return CommandFactory2.createForDevice(device, request, callback);
        }
        return super.create(device, request, callback);
    }
}
