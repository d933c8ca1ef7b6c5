/*
 * Keeps one Bluetooth device connected through two retry paths on a shared looper. A periodic
 * MSG_RESUME loop calls resumeConnect. When isResumable allows it and retries remain, it starts an
 * address-filtered scan with connectScanListener, and a device found above the RSSI threshold is
 * connected through VitalClient once the scan stops. A second path, started by an unmanual
 * disconnect or the end of OTA, posts reconnectTask, which scans with rescanListener every 200 ms
 * until found and then connects. The volatile resuming flag blocks the periodic loop while the
 * second path runs. onConnected, onError and stop clear it. Event bus subscriptions track incoming
 * data time and OTA state.
 */
package device.connection;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ble.device.DelegateConnectListener;
import app.ble.device.DeviceHub;
import app.scan.event.ConnectEventFactory;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.event.OTAEvent;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanManager;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.utils.GSON;

import java.util.Map;
import java.util.Objects;

public class DeviceConnector extends DelegateConnectListener implements Handler.Callback, IdentityLogger {
    private Device device;
    private Handler handler;
    private Context context;
    private BleConnectOptions options;
    private BluetoothConnectListener listener;
    private ConnectResumeStrategy resumeStrategy;
    /**
     * Counts periodic scan attempts. Apart from its increment, the only write is the reset to zero
     * in resumeConnect after the limit stops the connector.
     */
    private volatile long retryCount;
    private static final int MSG_RESUME = 1;
    public static final String TAG = "Connector";
    /**
     * Wall-clock time of the last characteristic change for this device. Null until the first one,
     * which isDataTimedOut counts as timed out.
     */
    private volatile Long lastDataTime;
    private volatile boolean otaInProgress;
    private volatile boolean stopped;

    public DeviceConnector(Context context, Device device, Looper looper, ConnectResumeStrategy resumeStrategy, BluetoothConnectListener listener) {
        super(listener);
        this.context = context;
        this.device = device;
        this.handler = new Handler(looper, this::handleMessage);
        this.resumeStrategy = resumeStrategy;
        // Falls back to default builder options when the strategy supplies none, so options start
        // non-null.
        this.options = resumeStrategy.getOptions() == null
                ? new BleConnectOptions.Builder().build()
                : resumeStrategy.getOptions();
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Unless stopped, the finally block reschedules even when resumeConnect throws or returns
        // early. This keeps the loop ticking every retry gap.
        if (msg.what == MSG_RESUME) {
            try {
                resumeConnect();
            } catch (Exception e) {
                VitalLog.e(e);
            } finally {
                if (!stopped) {
                    scheduleResume(resumeStrategy.getRetryGapTime());
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onCharacteristicChange(CharacteristicChangedEvent event) {
        // Compares the event address to the device id case-sensitively, unlike the scan listeners,
        // which ignore case.
        if (!event.device.getAddress().equals(device.getId())) {
            return;
        }
        lastDataTime = System.currentTimeMillis();
    }

    @Override
    public void onConnected(Device device) {
        super.onConnected(device);
        // Clears the rescan path but leaves the periodic loop running. While connected,
        // isResumable returns false, so each tick only checks health.
        cancelPendingResume();
    }

    @Override
    public void onDisconnected(Device device, boolean manually) {
        super.onDisconnected(device, manually);
        // A manual disconnect stops the connector entirely. Otherwise a rescan starts at once when
        // options are null or allow auto-connect.
        if (manually) {
            stop();
        } else {
            boolean autoConnect = options == null || options.isAutoConnect();
            if (autoConnect) {
                scheduleRescan(0, device.getId());
            }
        }
    }

    @Override
    public void onError(Device device, int errorCode, String msg) {
        super.onError(device, errorCode, msg);
        cancelPendingResume();
    }

    @Subscribe
    public void onOTAEvent(OTAEvent event) {
        if (!event.mac.equals(device.getId())) {
            return;
        }
        // Any event other than OTA_START ends OTA and triggers an immediate rescan.
        otaInProgress = event.event.equalsIgnoreCase("OTA_START");
        if (!otaInProgress) {
            scheduleRescan(0, device.getId());
        }
    }

    private boolean isDataTimedOut() {
        // With a timeout of 30000 ms and last data 40 s ago, 40000 > 30000 gives true. Exactly
        // 30000 ms ago gives false.
        return lastDataTime == null || System.currentTimeMillis() - lastDataTime > resumeStrategy.getDataReceiveTimeOut();
    }

    private synchronized void resumeConnect() {
        // Skips the periodic scan while reconnectTask's rescan is active, so the two paths never
        // scan at once.
        if (resuming) {
            return;
        }
        if (!isResumable()) {
            return;
        }
        // With a total count of 3, calls at counts 0 to 3 scan and raise it to 4. The next call
        // sees 4 > 3 and stops, which also sets stopped, so handleMessage's finally block ends the
        // loop.
        if (retryCount > resumeStrategy.getRetryTotalCount()) {
            stop();
            retryCount = 0;
            return;
        }
        ++retryCount;
        VitalLog.d(TAG, device.getId() + ", " + device.getName() + " : not connected, should resume connect.");
        EventBusHelper.getDefault().post(ConnectEventFactory.createResumeEvent(BluetoothUtils.getRemoteDevice(device.getId()), options));
        // A listener returning true takes over this attempt, and no scan starts, though the retry
        // is still counted.
        if (listener != null && listener.onResume(device)) {
            VitalLog.d(TAG, device.getId() + ", " + device.getName() + " : onResume return true, abort resume connect");
            return;
        }
        ScanOptions.Filter deviceFilter = new ScanOptions.Filter();
        deviceFilter.deviceAddress = device.getId();
        // Scan timeout comes from the strategy. The filter limits results to this device's
        // address.
        ScanOptions scanOptions = new ScanOptions.Builder()
                .setEnableLog(false)
                .setTimeout(resumeStrategy.getRetryScanTimeOout())
                .setScanFilter(deviceFilter)
                .build();
        BleScanManager.getInstance(context).startScan(scanOptions, connectScanListener);
    }

    public void start() {
        EventBusHelper.register(this);
        // Clears stopped before queueing so handleMessage keeps rescheduling after the first tick.
        stopped = false;
        scheduleResume(0);
    }

    public void stop() {
        EventBusHelper.unregister(this);
        stopped = true;
        // Drops both the pending MSG_RESUME and any posted reconnectTask before the two scans are
        // stopped.
        handler.removeCallbacksAndMessages(null);
        BleScanManager.getInstance(context).stopScanning(connectScanListener);
        BleScanManager.getInstance(context).stopScanning(rescanListener);
        resuming = false;
    }

    public synchronized void cancelPendingResume() {
        handler.removeCallbacks(reconnectTask);
        resuming = false;
    }

    /**
     * True only when the BLE runtime check returns 0, no OTA is running, the device is not
     * connected, and its state is neither connecting nor disconnecting. The connected branch
     * always returns false after its health checks.
     */
    private boolean isResumable() {
        int code = BleRuntimeChecker.checkBleRuntime(VitalClient.getInstance().getAppContext());
        if (code != 0) {
            VitalLog.w("try resume connection error, runtime code = " + code);
            return false;
        }
        if (otaInProgress) {
            VitalLog.d(TAG, "device: " + device + " is doing OTA ...");
            return false;
        }
        int connectStatus = VitalClient.getInstance().getConnectStatus(device);
        if (VitalClient.getInstance().isConnected(device)) {
            if (!VitalClient.getInstance().isDeviceReady(device)) {
                // Reported connected but not ready while the profile state reads disconnected, so
                // the stale link is disconnected and a later tick can resume.
                if (connectStatus == BluetoothProfile.STATE_DISCONNECTED) {
                    VitalClient.getInstance().disconnect(device);
                }
            } else {
                if (isDataTimedOut()) {
                    // Checkme_O2 and BP5S get no keep-alive on data timeout.
                    if (device.getModel() != DeviceModel.Checkme_O2 && device.getModel() != DeviceModel.BP5S) {
                        VitalLog.d(TAG, device.getId() + ", " + device.getName() + " : connected, but data update time out.");
                        sendKeepAlive(device);
                    }

                }
            }
            return false;
        } else {
            if (connectStatus == BluetoothProfile.STATE_CONNECTING) {
                VitalLog.d(TAG, device.getId() + ", " + device.getName() + " is connecting ...");
                return false;
            }
            if (connectStatus == BluetoothProfile.STATE_DISCONNECTING) {
                VitalLog.d(TAG, device.getId() + ", " + device.getName() + " is disconnecting ...");
                return false;
            }
        }
        return true;
    }

    private void sendKeepAlive(Device device) {
        CommandRequest request = new CommandRequest.Builder().setType(2002).build();
        VitalClient.getInstance().execute(device, request, new Callback() {
            @Override
            public void onError(int errorCode, String error) {
                // A failed keep-alive saves the device to DeviceHub. Success does nothing.
                addDeviceToMonitor(DeviceConnector.this, device);
            }

            @Override
            public void onComplete(Map<String, Object> result) {

            }
        });
    }

    /**
     * Set only by rescanDevice and cleared by cancelPendingResume and stop.
     */
    private volatile boolean resuming = false;

    /**
     * Held in a field so removeCallbacks can find and cancel the same Runnable.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            rescanByAddress(DeviceConnector.this, DeviceConnector.this.device.getId());
        }
    };

    private void scheduleResume(long delay) {
        handler.removeMessages(MSG_RESUME);
        handler.sendEmptyMessageDelayed(MSG_RESUME, delay);
    }

    public synchronized void scheduleRescan(long delay, final String mac) {
        // Removing before posting keeps at most one reconnectTask queued, and the newest delay
        // wins.
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, delay);
    }

    public static void rescanByAddress(DeviceConnector connector, String mac) {
        connector.rescanDevice(mac);
    }

    private void saveDevice(Device device) {
        DeviceHub.getInstance().saveDevice(device);
    }

    public static void addDeviceToMonitor(DeviceConnector connector, Device device) {
        connector.saveDevice(device);
    }

    private BleScanListener connectScanListener = new BleScanListener() {
        // Reset in onStart so each scan round can report one match. After the first match, further
        // results are ignored.
        public boolean found = false;

        @Override
        public void onError(int errCode, String msg) {
            EventBusHelper.getDefault().post(ConnectEventFactory.createScanStopEvent(BluetoothUtils.getRemoteDevice(device.getId()), options));
            if (listener != null) {
                listener.onStopScan(device);
            }
            BleScanManager.getInstance(context).stopScanning(connectScanListener);
        }

        @Override
        public void onScanResult(ScanResult result) {
            if (result.getDevice().getAddress().equalsIgnoreCase(device.getId())) {
                // With a threshold of -80, RSSI -75 passes and -85 is ignored. A match stops the
                // scan, and onStop then connects.
                if (result.getRssi() >= options.getRSSIThreshold() && !found) {
                    found = true;
                    VitalLog.d(TAG, "realRuntimeScanningDevice onScanResult: " + GSON.toJson(result));
                    BleScanManager.getInstance(context).stopScanning(connectScanListener);
                }
            }
        }

        @Override
        public void onStart() {
            found = false;
            VitalLog.d(TAG, "onStartScan: " + GSON.toJson(device));
            EventBusHelper.getDefault().post(ConnectEventFactory.createScanStartEvent(BluetoothUtils.getRemoteDevice(device.getId()), options));
            if (listener != null) {
                listener.onStartScan(device);
            }
        }

        @Override
        public void onStop() {
            EventBusHelper.getDefault().post(ConnectEventFactory.createScanStopEvent(BluetoothUtils.getRemoteDevice(device.getId()), options));
            VitalLog.d(TAG, "onStopScan: found = " + found + ", connectResumeListener == null ? " + (listener == null));
            if (listener != null) {
                listener.onStopScan(device);
            }
            if (found) {
                // With no delegate, a found device is not connected here.
                if (delegate != null) {
                    // The connect uses delegate as its callback, so it stays skipped until
                    // updateConnectConfig sets one.
                    VitalClient.getInstance().connect(device, options, delegate);
                }
            }
            BleScanManager.getInstance(context).stopScanning(connectScanListener);
        }
    };

    private BleScanListener rescanListener = new BleScanListener() {
        public boolean found = false;

        @Override
        public void onError(int errCode, String msg) {
            VitalLog.d(TAG, "realRuntimeScanningDevice onError: mac = " + device.getId() + ", found = " + found);
            // Scan errors on this path retry after 200 ms with no retry limit.
            scheduleRescan(200, device.getId());
        }

        @Override
        public void onScanResult(ScanResult result) {
            if (result.getDevice().getAddress().equalsIgnoreCase(device.getId())) {
                if (result.getRssi() >= options.getRSSIThreshold() && !found) {
                    found = true;
                    VitalLog.d(TAG, "realRuntimeScanningDevice onScanResult: mac = " + result.getDevice().getAddress() + ", name = "
                            + result.getDevice().getName());
                    BleScanManager.getInstance(context).stopScanning(rescanListener);
                }
            }
        }

        @Override
        public void onStart() {
            VitalLog.d(TAG, "realRuntimeScanningDevice onTryRescanning: " + GSON.toJson(device));
            found = false;
            if (delegate != null) {
                delegate.onTryRescanning(device);
            }
        }

        @Override
        public void onStop() {
            VitalLog.d(TAG, "realRuntimeScanningDevice onStop: mac = " + device.getId() + ", found = " + found);
            // Not found within the scan time: another rescan in 200 ms. Found: the device connects
            // with the current options and delegate.
            if (!found) {
                scheduleRescan(200, device.getId());
            } else {
                if (delegate != null) {
                    delegate.onTryReconnect(device);
                }
                VitalClient.getInstance().connect(device, options, delegate);
            }
        }
    };

    private void rescanDevice(String mac) {
        boolean resumable = isResumable();
        // While not resumable, for example during OTA or while already connected, the rescan is
        // re-posted after the strategy's retry gap instead of scanning.
        if (!resumable) {
            scheduleRescan(resumeStrategy.getRetryGapTime(), mac);
            return;
        }
        // Set before the listener check, so even an aborted attempt keeps the periodic loop
        // blocked until onConnected, onError or stop clears it.
        resuming = true;
        EventBusHelper.getDefault().post(ConnectEventFactory.createResumeEvent(BluetoothUtils.getRemoteDevice(device.getId()), options));
        if (listener != null && listener.onResume(device)) {
            VitalLog.d(TAG, device.getId() + ", " + device.getName() + " : onResume return true, abort resume connect");
            return;
        }
        ScanOptions.Filter deviceFilter = new ScanOptions.Filter();
        deviceFilter.deviceAddress = device.getId();
        ScanOptions scanOptions = new ScanOptions.Builder()
                .setEnableLog(false)
                .setTimeout(15 * 1000L)
                .setScanFilter(deviceFilter)
                .build();
        BleScanManager.getInstance(context).startScan(scanOptions, rescanListener);
    }

    /**
     * Replaces the options and delegate used by later connects and by the RSSI checks. A null
     * callback throws at once.
     */
    public void updateConnectConfig(BleConnectOptions connectOptions, BluetoothConnectListener callback) {
        Objects.requireNonNull(callback, "Connector, callback should not be null");
        this.options = connectOptions;
        this.delegate = callback;
    }

}
