/*
 * Chooses how a CommandRequest becomes a RealCommand. Devices whose name starts with "O2" are
 * marked with the O2 model and always go to the O2 creator. Other devices check three fixed
 * request types first, then VV310 devices, then the default creator. A null result means the
 * request is unsupported.
 */
package com.brirotro.sdk.base;

import app.device.command2.ClockSyncCommand;
import app.device.command2.ConnectCommand;
import app.device.command2.SampleCommand;
import app.vital.core.command.creator.DefaultCommandCreator;
import app.vital.core.command.creator.O2CommandCreator;
import app.vital.core.command.creator.VV310CommandCreator;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

public class CommandFactory {

    public VV310CommandCreator vv310CommandFactory = new VV310CommandCreator();
    public DefaultCommandCreator defaultCommandFactory = new DefaultCommandCreator();
    public O2CommandCreator o2CommandFactory = new O2CommandCreator();


    /**
     * Create command
     */
    public RealCommand createCommand(Device device,
                                     CommandRequest request,
                                     Callback callback) {

        RealCommand command = null;
        int commandId = request.getType();
        // The device name must be non-null. This branch also changes the caller's Device model as
        // a side effect.
        if (device.getName().startsWith("O2")) {
            device.setModel(DeviceModel.Checkme_O2);
            command = o2CommandFactory.create(device,request,callback);

        }else {
            // Only types 1015, 1016 and 1018 map straight to command classes; any other type falls
            // through with command still null.
            switch (commandId) {
                case 1015:
                    command = new SampleCommand(device, request, callback);
                    break;
                case 1016:
                    command = new ConnectCommand(device, request, callback);
                    break;
                case 1018:
                    command = new ClockSyncCommand(device, request, callback);
                    break;
            }
            if (command != null) {
                return command;
            }
            // VV310's creator result is returned as is, even when null, so the default creator is
            // never tried for those devices.
            if (DeviceInfoUtils.isVV310(device)) {
                return vv310CommandFactory.create(device, request, callback);
            }
            command = defaultCommandFactory.create(device,request,callback);

        }

        return command;
    }
}
