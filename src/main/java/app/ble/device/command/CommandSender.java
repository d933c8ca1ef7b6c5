package app.ble.device.command;

import app.device.command.DeviceCommand;

/**
 * Sends a bare command code to the watch through DeviceCommand.
 */
public final class CommandSender {

    private CommandSender() {
    }

    public static int send(int code) {
        return DeviceCommand.sendCommand(0, code);
    }
}
