/*
 * A process-wide singleton that runs BLE scans, keeping one ScanTask per listener and caching the
 * latest ScanResult per device address. Each task receives the manager's background-thread Handler
 * and the manager itself; onScanStop removes a listener's task and onDeviceScan records a result.
 * startScan reuses or creates the listener's task and starts it, while stopScanning removes and
 * stops it. A registered receiver logs classic discovery broadcasts but feeds nothing into the
 * maps. destroy tears everything down and clears the singleton, so the next getInstance builds a
 * new manager.
 */
package com.brirotro.sdk.common.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.utils.GPSUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.concurrent.ConcurrentHashMap;

public class BleScanManager implements IScanOperation {

    public final static String TAG = "BleScanManager";
    private static volatile BleScanManager INSTANCE;

    private Context mContext;
    private Handler mHandler;

    private HandlerThread mHandlerThread;
    /**
     * Only logs; found devices are not added to scanResultMap.
     */
    private BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                VitalLog.d("AccessoryController", "ACL Device Found: " + device.getAddress() + ", " + device.getName());
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                VitalLog.d("AccessoryController", "ACL ACTION_DISCOVERY_FINISHED.");
            }
        }
    };

    /**
     * Keyed by listener object, so one listener has at most one task.
     */
    private ConcurrentHashMap<BleScanListener, ScanTask> scanTaskMap;
    /**
     * Keyed by MAC address; a later result for the same device replaces the earlier one, and
     * entries are removed only by destroy.
     */
    private ConcurrentHashMap<String, ScanResult> scanResultMap;

    private BleScanManager(Context context) {
        // Keeps the application context so the singleton does not hold the caller's Activity.
        mContext = context.getApplicationContext();
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // Scan tasks get a Handler on this dedicated background thread rather than on the main
        // thread.
        mHandler = new Handler(mHandlerThread.getLooper());
        scanTaskMap = new ConcurrentHashMap<>();
        scanResultMap = new ConcurrentHashMap<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mDiscoveryReceiver, filter);
    }

    public static BleScanManager getInstance(Context context) {
        // Double-checked locking on a volatile field; once the instance exists, the context
        // argument of later calls is ignored.
        if (INSTANCE == null) {
            synchronized (BleScanManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleScanManager(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void startScan(ScanOptions options, BleScanListener listener) {
        // With location off, the listener gets onStart then onError, and execution still continues
        // below to create and start the task.
        if (!GPSUtils.isLocationEnabled(mContext)) {
            if (listener != null) {
                listener.onStart();
                listener.onError(BleCode.LOCATION_NOT_ENABLED, "location not enable");

            }
            // options is dereferenced here only when location is off.
            if (options.getEnableLog()) {
                VitalLog.e(TAG,"gps not enable");
            }
        }
        // listener must be non-null, because ConcurrentHashMap rejects null keys and get would
        // throw NullPointerException.
        ScanTask task = scanTaskMap.get(listener);
        // A listener that already has a task reuses it: the new options are ignored, and startScan
        // is called on the existing task again.
        if (task == null) {
            ScanWrapper scanWrapper = new ScanWrapper();
            scanWrapper.options = options;
            scanWrapper.listener = listener;
            task = new ScanTask(mContext, mHandler, scanWrapper, this);
            scanTaskMap.put(listener, task);
        }
        task.startScan();
    }

    public void onScanStop(ScanWrapper wrapper) {
        // After removal, the next startScan for this listener builds a fresh task with the options
        // it then passes.
        scanTaskMap.remove(wrapper.listener);
    }

    public void onDeviceScan(ScanResult result) {
        String mac = result.getDevice().getAddress();
        scanResultMap.put(mac, result);
    }

    @Override
    public void stopScanning(BleScanListener listener) {
        // Removing before stopping means the map no longer refers to the task; an unknown listener
        // is a no-op.
        ScanTask task = scanTaskMap.remove(listener);
        if (task != null) {
            task.stopScanning();
        }
    }

    public void destroy() {
        mContext.unregisterReceiver(mDiscoveryReceiver);
        for (ScanTask task : scanTaskMap.values()) {
            task.destroy();
        }
        scanTaskMap.clear();
        scanResultMap.clear();
        // quitSafely lets messages already due run, then stops the looper; messages posted
        // afterwards are dropped.
        mHandlerThread.quitSafely();
        synchronized (BleScanManager.class) {
            // Clears the field only if it still points here, so destroying an old instance cannot
            // discard a newer singleton.
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }

    public ScanResult getScanDevice(String mac) {
        // Returns null for a device never seen, or for any device after destroy.
        return scanResultMap.get(mac);
    }

}
