/*
 * Subclass that adds nothing of its own: construction passes straight to OpenSwitchCommand, so the
 * request bytes and the reply handling are that command's.
 */
package app.device.command2.generic;

import app.device.command2.OpenSwitchCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * The OpenSwitchCommand frame, chosen by model in CommandFactory2 / ReadCommandFactory.
 */
public class OpenSwitchLegacyCommand extends OpenSwitchCommand {

    public OpenSwitchLegacyCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
