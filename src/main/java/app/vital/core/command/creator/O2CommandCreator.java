package app.vital.core.command.creator;

import app.device.command2.o2.O2Command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

/**
 * Checkme O2 oximeter: info 20, time 22, live SpO2 23, factory reset 24 and the file transfer
 * 3 / 4 / 5. Returns null for any other type.
 */
public class O2CommandCreator {

    public RealCommand create(Device device, CommandRequest request, Callback callback) {
        switch (request.getType()) {
            case 3:
            case 4:
            case 5:
            case 20:
            case 22:
            case 23:
            case 24:
                return new O2Command(device, request, callback);
            default:
                return null;
        }
    }
}
