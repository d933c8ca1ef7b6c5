/*
 * Runs a BLE scan for one ScanWrapper and drives every start, stop and timeout through messages on
 * the looper of the handler it is given. startScan and stopScanning register or unregister this
 * object on the event bus and queue a message. handleMessage checks the BLE runtime, builds
 * filters and settings, arms the timeout and starts the scanner. Results and errors reach the
 * wrapper's listener through a ScanEventPoster, and results and stops also go to the
 * BleScanManager. The mScanning flag gates repeated starts and stops, and every teardown path goes
 * through stopScanningQuiet.
 */
package com.brirotro.sdk.common.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.ArrayList;
import java.util.List;

public class ScanTask implements Handler.Callback {

    /**
     * Message codes for handleMessage; when a start fails, the timeout code is removed on its own.
     */
    private static final int MSG_SCAN_TIMEOUT = 0x2018;
    private static final int MSG_SCAN_START = 0x2019;
    private static final int MSG_SCAN_STOP = 0x2020;

    public static final String TAG = "ScanTask";

    /**
     * Built on the given handler's looper but as a separate Handler, so
     * removeCallbacksAndMessages(null) clears only this task's messages.
     */
    private Handler mHandler;
    private ScanWrapper mWrapper;
    private final Context mContext;
    /**
     * Volatile so that writes made while handling messages are seen by startScan and stopScanning
     * even if they run on another thread.
     */
    private volatile boolean mScanning = false;
    private BleScanManager bleScanManager;
    private no.nordicsemi.android.support.v18.scanner.ScanCallback mScanCallback;
    private ScanEventPoster poster;

    public ScanTask(Context context, Handler handler, ScanWrapper wrapper, BleScanManager bleScanManager) {
        this.mContext = context;
        mHandler = new Handler(handler.getLooper(), this::handleMessage);
        this.mWrapper = wrapper;
        this.bleScanManager = bleScanManager;
        this.poster = new ScanEventPoster();
        poster.registerCallback(wrapper.listener);

        mScanCallback = new no.nordicsemi.android.support.v18.scanner.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results without a scan record are dropped here, while the batch callback below
                // forwards every result unchecked.
                if (result.getScanRecord() != null) {
                    poster.onScanResult(result);
                    bleScanManager.onDeviceScan(result);
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (int i = 0; i < results.size(); i++) {
                    poster.onScanResult(results.get(i));
                    bleScanManager.onDeviceScan(results.get(i));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Stops listening for Bluetooth state and tears the scan down, then passes the
                // scanner's error code to the listener.
                EventBusHelper.unregister(ScanTask.this);
                stopScanningQuiet();
                poster.onError(errorCode, "scan error, code = " + errorCode);
            }
        };
    }

    public void startScan() {
        // A second start while scanning only logs and leaves the running scan and its timeout
        // untouched.
        if (mScanning) {
            if (mWrapper.options.getEnableLog()) {
                VitalLog.i("scan is running, listener = " + System.identityHashCode(mWrapper.listener));
            }
            return;
        }
        // Registers for Bluetooth state events before the start message is handled on the looper.
        EventBusHelper.register(this);
        mHandler.sendEmptyMessage(MSG_SCAN_START);
    }

    public void stopScanning() {
        // A stop issued right after startScan still goes through because the start message is
        // pending. The stop message is queued after it, so the scan starts and then stops.
        if (!mScanning && !mHandler.hasMessages(MSG_SCAN_START)) {
            if (mWrapper.options.getEnableLog()) {
                VitalLog.i("scan is not running, listener = " + System.identityHashCode(mWrapper.listener));
            }
            return;
        }
        EventBusHelper.unregister(this);
        mHandler.sendEmptyMessage(MSG_SCAN_STOP);
    }

    private void stopScanningQuiet() {
        try {
            // Returns early when no scan is running, so onScanStop is reported at most once per
            // started scan.
            if (!mScanning) {
                return;
            }
            mScanning = false;
            // Drops the pending timeout and any queued start or stop message for this task.
            mHandler.removeCallbacksAndMessages(null);
            BluetoothLeScannerCompat.getScanner().stopScan(mScanCallback);
            bleScanManager.onScanStop(mWrapper);
        } catch (Exception e) {
            VitalLog.e(TAG, e.getMessage());
        }
    }

    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        switch (event.state) {
            // Only a switch to STATE_OFF is handled; every other state is ignored.
            case BluetoothAdapter.STATE_OFF:
                EventBusHelper.unregister(this);
                stopScanningQuiet();
                poster.onError(BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth close");
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCAN_START:
                int code = BleRuntimeChecker.checkBleRuntime(mContext);
                // A nonzero result from the runtime check fails the start. No timeout is armed,
                // and the code goes to the listener unchanged.
                if (code != 0) {
                    EventBusHelper.unregister(this);
                    poster.onError(code, "runtime checking not pass, code = " + code);
                    return false;
                }
                // The timeout is armed before starting, and it is removed again in the catch below
                // if the start throws.
                mHandler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, mWrapper.options.getScanTimeout());
                BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                // A 20 ms report delay makes results arrive in batches through onBatchScanResults
                // rather than one by one.
                ScanSettings settings = new ScanSettings.Builder()
                        .setLegacy(false)
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(20)
                        .setUseHardwareBatchingIfSupported(false)
                        .build();
                List<ScanFilter> filters = new ArrayList<>();
                ScanOptions.Filter[] filterArray = mWrapper.options.getScanFilter();
                if (filterArray != null) {
                    for (ScanOptions.Filter filter : filterArray) {
                        ScanFilter scanFilter = new ScanFilter.Builder()
                                .setDeviceName(filter.deviceName)
                                .setDeviceAddress(filter.deviceAddress)
                                .setServiceUuid(StringUtils.isEmpty(filter.serviceUuid) ? null : ParcelUuid.fromString(filter.serviceUuid))
                                .build();
                        filters.add(scanFilter);
                    }
                }
                else {
                    // Without configured filters, a single empty filter is used, which matches
                    // every device.
                    filters.add(new ScanFilter.Builder().build());
                }

                try {
                    // Stops anything still registered with the same callback first, so startScan
                    // does not meet an already active callback.
                    scanner.stopScan(mScanCallback);
                    scanner.startScan(filters, settings, mScanCallback);
                    mScanning = true;
                    poster.onStart();
                } catch (Exception e) {
                    if (mWrapper.options.getEnableLog()) {
                        VitalLog.e(true, true, TAG, e, "scan error");
                    }
                    // Rolls back the start: the flag is cleared, the timeout is removed, event-bus
                    // registration ends and the listener gets BLUETOOTH_CANNOT_START_SCAN.
                    mScanning = false;
                    mHandler.removeMessages(MSG_SCAN_TIMEOUT);
                    EventBusHelper.unregister(this);
                    poster.onError(BleCode.BLUETOOTH_CANNOT_START_SCAN, "scan error: " + e.getMessage());
                }
                break;
            case MSG_SCAN_STOP: {
                stopScanningQuiet();
                poster.onStop();
                break;
            }
            // On timeout, the scan ends the same way as an explicit stop, but the event-bus
            // unregistration happens here instead of in stopScanning.
            case MSG_SCAN_TIMEOUT: {
                EventBusHelper.unregister(this);
                stopScanningQuiet();
                poster.onStop();
                break;
            }
        }
        // Returns false in every case, so the Handler's own handleMessage also runs, which does
        // nothing for the plain Handler built in the constructor.
        return false;
    }

    /**
     * Tears down silently: unlike a stop or a timeout, no onStop is posted to the listener.
     */
    public void destroy() {
        EventBusHelper.unregister(this);
        stopScanningQuiet();
    }
}
