/*
 * Maps a request's integer type to the command object that will talk to the patch. create reads
 * request.getType() and constructs the matching command, passing on the same device, request and
 * callback. It handles 1001 to 1017 and 2001 to 2016 with gaps, plus 3011, and any other type
 * yields null. VV310CommandCreator overrides create and falls back to this method for every type
 * it does not take itself.
 */
package app.vital.core.command.creator;

import app.device.command2.AccFrequencyCommand;
import app.device.command2.AckCommand;
import app.device.command2.AckLoopCommand;
import app.device.command2.CheckFlashDataStatusCommand;
import app.device.command2.ClearSettingCommand;
import app.device.command2.ConfigCommand;
import app.device.command2.ConfigCommand1;
import app.device.command2.DisableStreamCommand;
import app.device.command2.EnableStreamCommand;
import app.device.command2.GetDeviceInfoCommand;
import app.device.command2.GetIntervalCommand;
import app.device.command2.GetStatusCommand;
import app.device.command2.GetStorageCommand;
import app.device.command2.GetVersionCommand;
import app.device.command2.OpenSwitchAltCommand;
import app.device.command2.OpenSwitchCommand;
import app.device.command2.PatchStatusCommand;
import app.device.command2.PrepareCommand;
import app.device.command2.ReadCommandFactory;
import app.device.command2.SetInfoCommand;
import app.device.command2.SetTimeCommand;
import app.device.command2.SetWorkModeCommand;
import app.device.command2.StartRecordCommand;
import app.device.command2.SwitchSettingCommand;
import app.device.command2.SyncClockCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

/**
 * Builds the patch command for a request type. Returns null for a type no command answers, which
 * the caller reports as unsupported.
 */
public class DefaultCommandCreator {

    public RealCommand create(Device device, CommandRequest request, Callback callback) {
        switch (request.getType()) {
            case 1001:
                return new CheckFlashDataStatusCommand(device, request, callback);
            case 1002:
                return new GetVersionCommand(device, request, callback);
            case 1003:
                return new GetStorageCommand(device, request, callback);
            // Type 1004 is the only case built through a factory method,
            // ReadCommandFactory.createForDevice, instead of a constructor.
            case 1004:
                return ReadCommandFactory.createForDevice(device, request, callback);
            case 1005:
                return new PrepareCommand(device, request, callback);
            case 1006:
                return new SyncClockCommand(device, request, callback);
            case 1007:
                return new AckCommand(device, request, callback);
            // There is no case for 1008, so that type falls to default and returns null.
            case 1009:
                return new ConfigCommand(device, request, callback);
            case 1010:
                return new ConfigCommand1(device, request, callback);
            case 1011:
                return new SwitchSettingCommand(device, request, callback);
            case 1012:
                return new SetInfoCommand(device, request, callback);
            case 1013:
                return new GetStatusCommand(device, request, callback);
            // 1014 to 1016 have no case and return null.
            case 1017:
                return new PatchStatusCommand(device, request, callback);
            // The 2000 range skips 2002, 2006, 2007, 2009 and 2011.
            case 2001:
                return new AckLoopCommand(device, request, callback);
            case 2003:
                return new DisableStreamCommand(device, request, callback);
            case 2004:
                return new EnableStreamCommand(device, request, callback);
            case 2005:
                return new StartRecordCommand(device, request, callback);
            case 2008:
                return new SetWorkModeCommand(device, request, callback);
            case 2010:
                return new ClearSettingCommand(device, request, callback);
            case 2012:
                return new GetDeviceInfoCommand(device, request, callback);
            case 2013:
                return new GetIntervalCommand(device, request, callback);
            case 2014:
                return new SetTimeCommand(device, request, callback);
            // VV310CommandCreator intercepts 2015 and 2016 before reaching these two cases, so for
            // VV310 patches OpenSwitchAltCommand and OpenSwitchCommand are not built here.
            case 2015:
                return new OpenSwitchAltCommand(device, request, callback);
            case 2016:
                return new OpenSwitchCommand(device, request, callback);
            // 3011 is the only case outside the 1000 and 2000 ranges.
            case 3011:
                return new AccFrequencyCommand(device, request, callback);
            // Null is returned instead of an exception, so every caller has to check the result
            // for null.
            default:
                return null;
        }
    }
}
