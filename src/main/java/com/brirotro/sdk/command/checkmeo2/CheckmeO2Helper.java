package com.brirotro.sdk.command.checkmeo2;

import app.ble.device.CheckmeO2DeviceMaster;
import app.ble.device.DeviceHub;
import app.ble.device.DeviceMaster;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.file.FileSynchronizer;
import com.brirotro.sdk.model.Device;

/**
 * Requests answered by the oximeter's file synchroniser.
 */
public class CheckmeO2Helper {

    /**
     * Runs one file sync of the device (request 127) on a background thread; the callback gets
     * {"data": List of O2File}.
     */
    public static void syncHistoryData(Device device, CommandRequest request, Callback callback) {
        DeviceMaster master = DeviceHub.getInstance().getMaster(device);
        if (!(master instanceof CheckmeO2DeviceMaster)) {
            if (callback != null) callback.onError(3200, "device " + device.getName() + " is not an oximeter");
            return;
        }
        FileSynchronizer synchronizer = ((CheckmeO2DeviceMaster) master).getFileSynchronizer();
        new Thread(() -> {
            try {
                synchronizer.internalSync(callback, new FileSynchronizer.ISyncAction() {
                });
            } catch (Exception e) {
                if (callback != null) callback.onError(3200, "sync error: " + e.getMessage());
            }
        }, "CheckmeO2Sync").start();
    }
}
