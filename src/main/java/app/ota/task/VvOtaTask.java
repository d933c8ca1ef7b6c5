/*
 * Starts an update by first making sure there is a connection when needsAddressShift holds, then
 * calling startDfuAfterConnect. Devices that are CheckmeO2 or carry a DFU device name go straight
 * to that step. The base startDfuAfterConnect checks the file, registers for progress and starts
 * the DFU, and subclasses may replace it.
 */
package app.ota.task;

import android.content.Context;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import app.ble.device.DeviceNames;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class VvOtaTask extends OtaTask {
    public static final String DEFAULT_NAME = "VV_OTA";

    public VvOtaTask(Context context, Device device) {
        super(context, device);
    }

    @Override
    public void startOta() {
        // Unlike the base task, this start path does not register the progress listener itself;
        // startDfuAfterConnect does.
        notifyStart();
        if (needsAddressShift()) {
            if (VitalClient.getInstance().isConnected(device)) {
                startDfuAfterConnect();
            } else {
                // A connection error ends the update with the connector's code; once the device is
                // ready, the shared start step runs.
                connect2(new BluetoothConnectListener() {
                    @Override
                    public void onStart(Device device) {
                    }

                    @Override
                    public void onError(Device device, int errorCode, String msg) {
                        notifyError(errorCode, msg);
                    }

                    @Override
                    public void onDeviceReady(Device device) {
                        startDfuAfterConnect();
                    }
                });
            }
        } else {
            startDfuAfterConnect();
        }
    }

    /**
     * True unless isCheckmeO2 holds or isDfuDevice accepts the device name.
     */
    public boolean needsAddressShift() {
        if (DeviceInfoUtils.isCheckmeO2(device)) {
            return false;
        }
        if (DeviceNames.isDfuDevice(device.getName())) {
            return false;
        }
        return true;
    }

    public void startDfuAfterConnect() {
        // Same file check as the base startOta, run only once any needed connection exists.
        if (checkFile && !isFileSupported()) {
            notifyError(4027, "not supported file: " + file.getName());
            return;
        }
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());
        startDfu();
    }
}
