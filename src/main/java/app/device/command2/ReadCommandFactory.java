/*
 * Returns the VV310 read command when DeviceInfoUtils.isVV310 reports that model, and the legacy
 * read command for all other devices. The device, request and callback pass straight through.
 */
package app.device.command2;

import app.device.command2.generic.ReadCommandLegacy;
import app.device.command2.vv310.ReadCommandVv310;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

public class ReadCommandFactory {

    public static RealCommand createForDevice(
            final Device device, final CommandRequest request, final Callback callback
    ) {
        if (DeviceInfoUtils.isVV310(device)) {
            return new ReadCommandVv310(device, request, callback);
        } else {
            return new ReadCommandLegacy(device, request, callback);
        }
    }
}
