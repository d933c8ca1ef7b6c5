/*
 * Updates a device that uses the VV_OTA DFU target at the next-higher MAC address. Once connected,
 * it checks the file, registers for DFU progress, sends command type 1007 and then arms a 30
 * second timeout message. When the bus reports that the original device disconnected, it scans for
 * up to 15 seconds for the shifted address. On a match it clears pending handler messages, stops
 * scanning and starts the DFU; if the scan ends without a match it reports error 4025.
 */
package app.ota.task;

import android.content.Context;
import android.os.Message;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanManager;
import com.brirotro.sdk.common.ble.scan.ScanEventPoster;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Map;

import app.scan.event.ConnectEventFactory;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class Vv310OtaTask extends VvOtaTask {
    private BleScanListener scanListener = new ScanEventPoster() {
        // Reset each time a scan starts and read when it stops, to tell a match from a timeout.
        public boolean found = false;

        @Override
        public void onStart() {
            found = false;
        }

        @Override
        public void onStop() {
            // onStop also runs after the scan is stopped on a match, so the flag keeps a
            // successful match from being reported as an error.
            if (!found) {
                notifyError(4025, "can not found OTA device: VV_OTA(" + deviceAddress + ")");
            }
        }

        @Override
        public void onScanResult(ScanResult result) {
            // The DFU target is the shifted deviceAddress, not the device's own id, and the case
            // of the letters is ignored.
            if (result.getDevice().getAddress().equalsIgnoreCase(deviceAddress)) {
                VitalLog.d(TAG, LogCommon.getPrefix(device) + ", " + getTaskName() + ", found device " + deviceAddress + ", start OTA service");
                found = true;
                // Removing all pending messages cancels the 30 second timeout armed after command
                // 1007.
                Vv310OtaTask.this.handler.removeCallbacksAndMessages(null);
                BleScanManager.getInstance(context).stopScanning(this);
                startDfu();
            }
        }
    };

    public Vv310OtaTask(Context context, Device device) {
        super(context, device);
        // The DFU target advertises at the MAC one above the device's own, under the fixed name
        // VV_OTA. nextMac returns null when the shifted address has a leading zero byte.
        deviceAddress = nextMac(device.getId());
        deviceName = DEFAULT_NAME;
    }

    private void startScanning() {
        try {
            ScanOptions scanOptions = new ScanOptions.Builder().setTimeout(15000).build();//15 seconds
            BleScanManager.getInstance(context).startScan(scanOptions, scanListener);
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", " + getTaskName() + ", ota start scan device: " + deviceAddress);
        } catch (Exception e) {
            VitalLog.e(LogCommon.getPrefix(device) + ", " + getTaskName() + e);
            // Failure to start the scan ends the update with BLUETOOTH_CANNOT_START_SCAN and the
            // exception message.
            notifyError(BleCode.BLUETOOTH_CANNOT_START_SCAN, "Scan on Error: " + e.getMessage());
        }
    }

    @Override
    public boolean isFileSupported() {
        // Three accepted filename families: VV310, bootloader or vitalscout names with a dotted
        // version such as VV310_1.2.3.zip, VV330-type names with a version, and the fixed
        // ota_first_step_BLE4.1_to_4.2.zip.
        return OTAManager.matchPatter("^(VV310|bootloader|vitalscout)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$", file.getName())
                || OTAManager.matchPatter("^(VV330|VV3xx|VV_BL|BLACK_GOLD)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$", file.getName())
                || OTAManager.matchPatter("^[VV_BL_]*(ota_first_step)_BLE4.1_to_4.2\\.zip$", file.getName());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == TIMEOUT_MESSAGE) {
            // Code 4025 is the same one used when the scan finds no OTA device.
            notifyError(4025, "can not access the OTA device");
        }
        return super.handleMessage(msg);
    }

    @Override
    public void startDfuAfterConnect() {
        if (checkFile && !isFileSupported()) {
            notifyError(4027, "not supported file: " + file.getName());
            return;
        }
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());

        // Command 1007 is sent over the existing connection. The code then waits for the device to
        // disconnect rather than calling startDfu directly.
        CommandRequest request = new CommandRequest.Builder()
                .setType(1007)
                .build();
        VitalClient.getInstance().execute(device, request, new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failed command ends the update with the command's own error code.
                notifyError(errorCode, msg);
            }

            @Override
            public void onComplete(Map<String, Object> params) {
                VitalLog.d(TAG, LogCommon.getPrefix(device) + ", " + getTaskName() + ", ota request complete, start timeout");
                handler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, 30000);
            }
        });
    }

    @Subscribe
    public void onConnectStateChange(ConnectEventFactory event) {
        if (event != null) {
            // Only disconnection of the original address matters; events for other devices and
            // other event types are ignored.
            if (event.device.getAddress().equalsIgnoreCase(device.getId())) {
                if ("ON_DISCONNECTED".equalsIgnoreCase(event.type)) {
                    startScanning();
                }
            }
        }
    }

    @Override
    public String getTaskName() {
        return "VV310_330_BLE41_to_BLE41";
    }
}
