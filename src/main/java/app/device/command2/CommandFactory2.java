/*
 * Picks the concrete command for a device. createForDevice returns the VV310 open-switch command
 * when DeviceInfoUtils.isVV310 reports that model, and the legacy open-switch command for every
 * other device. createDefault always returns a GetInfoCommand, and both methods pass the device,
 * request and callback through unchanged.
 */
package app.device.command2;

import app.device.command2.common.GetInfoCommand;
import app.device.command2.generic.OpenSwitchLegacyCommand;
import app.device.command2.vv310.OpenSwitchVv310Command;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

public class CommandFactory2 {

    public static RealCommand createForDevice(
            final Device device, final CommandRequest request, final Callback callback
    ) {
        if (DeviceInfoUtils.isVV310(device)) {
            return new OpenSwitchVv310Command(device, request, callback);
        } else {
            return new OpenSwitchLegacyCommand(device, request, callback);
        }
    }

    public static RealCommand createDefault(
            final Device device, final CommandRequest request, final Callback callback
    ) {
        return new GetInfoCommand(device, request, callback);
    }
}
