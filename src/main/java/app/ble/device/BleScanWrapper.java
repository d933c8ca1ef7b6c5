/*
 * Filters BLE scan results down to BP5S/BP5C devices and passes each scan event on to two places:
 * the default event bus and an optional BluetoothScanListener. Every result and lifecycle event is
 * posted to the bus first, before any filtering. Matching results become Device objects and are
 * de-duplicated in discoveredDevices. Only the first sighting of a device reaches the listener.
 * onStart empties the list, so each scan reports its devices again.
 */
package app.ble.device;

import app.vital.core.ble.scan.ScanEvent;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

import java.util.concurrent.CopyOnWriteArrayList;

public class BleScanWrapper implements BleScanListener, IdentityLogger {

    public static final String TAG = "VitalScanWrapper";
    /**
     * A copy-on-write list, so callers can iterate it while scan callbacks add or update entries
     * without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<Device> discoveredDevices = new CopyOnWriteArrayList<>();

    public final ScanOptions scanOptions;
    public BluetoothScanListener scanListener;

    public BleScanWrapper(ScanOptions scanOptions, BluetoothScanListener scanListener) {
        this.scanOptions = scanOptions;
        this.scanListener = scanListener;
    }

    @Override
    public void onScanResult(ScanResult result) {
        // Posted before the name check, so bus subscribers receive every result, including devices
        // this class then drops.
        EventBusHelper.getDefault().post(ScanEvent.ofScanResult(result));

        String name = result.getDevice().getName();
        String address = result.getDevice().getAddress();
        if (!DeviceNames.isBp5sName(name) && !DeviceNames.isBp5cName(name)) {
            return;
        }
        Device device = new Device(address, name, result.getRssi());
        DeviceInfoUtils.initModel(device);
        // The rename runs only when initModel has set the model to BP5S. For example, "BP5S 01"
        // with id "AA:BB:CC:DD:EE:FF" becomes "BP5S_AABBCCDDEEFF".
        if (device.getModel() == DeviceModel.BP5S) {
            // Append the device id to BP5S/BP5C names
            if (name.startsWith("BP5S ")) {
                device.setName("BP5S_" + device.getId().replace(":", ""));
            } else if (name.startsWith("BP5C ")) {
                device.setName("BP5C_" + device.getId().replace(":", ""));
            }
        }

        // Membership uses Device.equals, so whether two sightings count as one device depends on
        // that method.
        if (!discoveredDevices.contains(device)) {
            logScan("found a " + device.toString());
            discoveredDevices.add(device);
            if (scanListener != null) {
                scanListener.onDeviceFound(device);
            }
        } else {
            // A repeat sighting does not notify the listener again. It copies fresh RSSI and name
            // into the stored instance, so holders of that object see current values.
            for (Device d: discoveredDevices) {
                if (d.equals(device)) {
                    d.setRssi(device.getRssi());
                    d.setName(device.getName());
                }
            }
        }
    }

    @Override
    public void onStart() {
        logScan("bluetooth scan onStart()");
        EventBusHelper.getDefault().post(ScanEvent.ofStart());

        // Cleared after the bus post but before the listener's onStart, so the listener starts
        // from an empty list.
        discoveredDevices.clear();
        if (scanListener != null) {
            scanListener.onStart();
        }
    }

    @Override
    public void onStop() {
        EventBusHelper.getDefault().post(ScanEvent.ofStop());

        if (scanListener != null) {
            scanListener.onStop();
        }
        logScan("bluetooth scan onStop()");
    }

    @Override
    public void onError(int code, String msg) {
        EventBusHelper.getDefault().post(ScanEvent.ofError(code, msg));

        logScan("VitalScanWrapper#onError: code = " + code + ", msg = " + msg);
        if (scanListener != null) {
            scanListener.onError(code, msg);
        }
    }

    private void logScan(String message) {
        // scanOptions is dereferenced here, so it must be non-null. Its enable-log flag decides
        // whether the message is written.
        logI(message, scanOptions.getEnableLog());
    }
}
