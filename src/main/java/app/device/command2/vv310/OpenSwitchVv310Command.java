/*
 * Subclass that adds nothing of its own: construction passes straight to OpenSwitchAltCommand, so
 * the request bytes and the reply handling are that command's.
 */
package app.device.command2.vv310;

import app.device.command2.OpenSwitchAltCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * The OpenSwitchAltCommand frame, chosen by model in CommandFactory2 / ReadCommandFactory.
 */
public class OpenSwitchVv310Command extends OpenSwitchAltCommand {

    public OpenSwitchVv310Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
