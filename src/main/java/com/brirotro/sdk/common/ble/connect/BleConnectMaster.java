/*
 * Drives one BLE connection to a single device address on Android. connect() validates the state,
 * then processConnect() posts an attempt to the main handler; the attempt closes any old GATT and
 * opens a new one under a timeout timer. The device's ACL broadcasts, not the GATT callback, mark
 * the link as connected or disconnected. After connecting, a delayed service discovery runs
 * through the inherited dispatcher, and the profile manager's listener either reports readiness or
 * feeds errors back into tryReconnectWithError. mConnectStatus, retryCount and isFirstConnect are
 * shared by these paths, and closeAndReset is the only place that sets status back to 0 and fires
 * the final callback.
 */
package com.brirotro.sdk.common.ble.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.brirotro.sdk.common.ble.BleDeviceManager;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.base.BaseGattIOOperation;
import com.brirotro.sdk.common.ble.connect.base.IConnectOperation;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.DiscoverService;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.utils.GSON;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.error.GattError;

public class BleConnectMaster extends BaseGattIOOperation implements IConnectOperation, IdentityLogger {
    public static final String TAG = "BleConnectMaster";

    private static final String KEY_IS_FORCE = "KEY_IS_FORCE";

    protected static final int MSG_CONNECT_TIMEOUT = 0x20;
    protected static final int MSG_CONNECT_ON_CONNECTED = 0x21;
    protected static final int MSG_CONNECT_DISCOVER_SERVICE = 34;
    protected static final int MSG_CONNECT_ON_DISCONNECTED = 35;

    protected BluetoothGatt mBluetoothGatt;
    // 0: disconnected, 1: connecting, 2: connected, 3: disconnecting
    protected volatile int mConnectStatus = 0;
    /**
     * Fans lifecycle callbacks out to the registered listeners; connect() replaces all of them
     * with its own listener, while disconnect(listener) adds one.
     */
    protected ConnectEventPoster poster;

    protected BleConnectOptions mConnectOptions;
    /**
     * Counts attempts in the current connect sequence. process() increments it before each
     * attempt, and it is reset by connect(), by an ACL connection and when the retries give up.
     */
    protected int retryCount = 0;
    protected BluetoothDevice bluetoothDevice;

    protected BleGattProfileManager mProfileManager;
    protected final Object mLock = new Object();
    protected BleDeviceManager bleDeviceManager;
    /**
     * True from connect() until the first ACL connection; while it is set, the retry limit applies
     * even when autoConnect is on.
     */
    private boolean isFirstConnect;

    /**
     * Guards receiver and event-bus registration so each happens once; unregistering a receiver
     * that is not registered would throw IllegalArgumentException.
     */
    private volatile boolean startedMonitor = false;
    /**
     * Main-looper handler used only for connect timeouts and the post-connect discovery delay, so
     * clearing it never touches work queued on mMainHandler.
     */
    private Handler mTimerHandler;
    /**
     * Token attached to every posted connect attempt, so disconnectQuietly and destroy can cancel
     * pending attempts without removing other main-handler work.
     */
    private final Object mConnectToken = new Object();

    public BleConnectMaster(Context context, String mac) {
        super(context, mac);
        // getRemoteDevice throws IllegalArgumentException for a malformed address, so construction
        // fails before any receiver is registered.
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        bleDeviceManager = BleDeviceManager.getInstance();
        poster = new ConnectEventPoster();
        // A discovery success reports service readiness; a discovery error is treated like a
        // failed connect and may lead to a retry or to a final error.
        mProfileManager = new BleGattProfileManager(mac, new DiscoverService.DiscoverServiceListener() {
            @Override
            public void onComplete() {
                poster.onServiceReady(mac);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                tryReconnectWithError(errorCode, errorMsg);
            }
        });

        mTimerHandler = new Handler(Looper.getMainLooper());
        // Monitoring starts at construction, so ACL and Bluetooth-state events are observed even
        // before connect() is called.
        startMonitor();
    }

    private void startMonitor() {
        if (startedMonitor) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);

        mContext.registerReceiver(mAclConnectReceiver, filter);
        EventBusHelper.register(this);
        startedMonitor = true;
    }

    private void stopMonitor() {
        if (!startedMonitor) {
            return;
        }

        mContext.unregisterReceiver(mAclConnectReceiver);
        EventBusHelper.unregister(this);
        startedMonitor = false;
    }

    /**
     * 监听设备的 ACL 连接状态
     */
    protected BroadcastReceiver mAclConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The broadcasts are system-wide, so events for any other device are dropped by
            // comparing addresses case-insensitively.
            if (bluetoothDevice == null || !bluetoothDevice.getAddress().equalsIgnoreCase(BleConnectMaster.this.bluetoothDevice.getAddress())) {
                return;
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                // The ACL link is the success signal: it cancels the connect timeout, sets status
                // 2 and resets the retry state.
                stopConnectTiming();
                isFirstConnect = false;
                logD("AccessoryController", "ACL Connected Device: " + bluetoothDevice.getName());
                setConnectStatus(2);
                poster.onConnected(mac);
                retryCount = 0;
                isFirstConnect = false;
                // Discovery waits 500 ms for a bonded device and 1600 ms otherwise. A later
                // startConnectTiming or stopConnectTiming call also drops this pending post,
                // because both remove everything on mTimerHandler.
                int wait = bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED ? 500 : 1600;
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executeDiscoveryService();
                    }
                }, wait);
            }

            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(intent.getAction())) {
                logD("AccessoryController", "ACL Disconnect Request Device: " + bluetoothDevice.getName());
            }

            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                stopConnectTiming();
                logD("AccessoryController", "ACL Disconnected Device: " + bluetoothDevice.getName());
                // isForce must be read before closeAndReset sets status 0; it is true only when
                // disconnect() had moved the status to 3. If the status is already 0,
                // closeAndReset returns early, and neither the callback nor stopMonitor runs.
                boolean isForce = mConnectStatus == 3;
                closeAndReset(new Runnable() {
                    @Override
                    public void run() {
                        poster.onDisconnected(mac, isForce);
                        stopMonitor();
                    }
                });
            }
        }
    };

    /**
     * Only Bluetooth being switched off is handled: the connection is torn down and listeners get
     * BLUETOOTH_NOT_ENABLED.
     */
    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        switch (event.state) {
            case BluetoothAdapter.STATE_OFF: {
                VitalLog.i(TAG, "onBluetoothStateChange for event = " + GSON.toJson(event));
                closeAndReset(new Runnable() {
                    @Override
                    public void run() {
                        poster.onError(mac, BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth not enable");
                    }
                });
            }
            break;
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        VitalLog.i(TAG, "onConnectionStateChange for %s: status = %d(%s), newState = %s", mac, status,
                GattError.parseConnectionError(status), newState + " (" + stateToString(newState) + ")");

        // A GATT-level connect is ignored because the ACL receiver drives the connected state. A
        // disconnect with an error status replaces any running timer with a 5 s one, which ends in
        // tryReconnectWithError with a timeout code.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            //doNothing
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED && status != BluetoothGatt.GATT_SUCCESS) {
            startConnectTiming(5 * 1000);
        }
    }

    /**
     * Names a BluetoothProfile state for logging; an unrecognised value such as 7 gives "UNKNOWN
     * (7)".
     */
    public static String stateToString(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "DISCONNECTING";
             default:
                return "UNKNOWN" + " (" + state + ")";
        }

    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The value is read now, so the event carries the bytes of this notification and not
        // whatever the characteristic holds when the runnable runs.
        final byte[] data = characteristic.getValue();
        logV(TAG, bluetoothDevice.getAddress() + ", name = " +
                bluetoothDevice.getName() + ", data▌: " + ByteUtils.getRawData(data));
        // The event is built and posted inside a runnable handed to the inherited subject, not
        // directly in this callback.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                CharacteristicChangedEvent e = new CharacteristicChangedEvent();
                e.characteristic = characteristic;
                e.device = bluetoothDevice;
                e.data = data;
                EventBusHelper.getDefault().post(e);
            }
        });
    }

    protected void onConnectionUpdated(int interval, int latency, int timeout) {
        VitalLog.w(TAG + "(" + System.identityHashCode(this) + " onConnectionUpdated" + ", mac = " + mac + "), interval = " + interval + ", latency = " + latency + ", timeout = " + timeout);
    }

    /**
     * The checks run in this order: runtime check, an attempt already in progress, a disconnect in
     * progress, then an existing live link, which is reported as connected without reconnecting.
     * Status 2 with no system-level connection falls through to a fresh connect.
     */
    @Override
    public void connect(BleConnectOptions connectOptions, BleConnectListener listener) {
        startMonitor();
        // Clearing before registering leaves this call's listener as the only one, so earlier
        // callers stop receiving events.
        poster.unregisterCallbackAll();
        poster.registerCallback(listener);

        int checkCode = checkBleRuntime();
        if (checkCode != 0) {
            poster.onError(mac, checkCode, "runtime checking not pass, code = " + checkCode);
            return;
        }

        if (mConnectStatus == 1) {
            poster.onError(mac, BleCode.BLUETOOTH_CONNECT_ERROR, "pre-connect is on connecting");
            return;
        }

        if (mConnectStatus == 3) {
            poster.onError(mac, BleCode.BLUETOOTH_CONNECT_ERROR, "pre-connect is on disconnecting");
            return;
        }

        if (mConnectStatus == 2 && BluetoothUtils.isDeviceConnected(mContext, mac)) {
            poster.onConnected(mac);
            return;
        }

        this.mConnectOptions = connectOptions;

        poster.onStart(mac);
        isFirstConnect = true;
        retryCount = 0;
        // The change to status 1 happens inside the posted runnable, so isConnecting() stays false
        // until the main handler runs it.
        processConnect(0, new Runnable() {
            @Override
            public void run() {
                setConnectStatus(1);
                poster.onConnecting(mac);
            }
        });
    }

    /**
     * Attempts are posted with mConnectToken at the current uptime plus the delay. Each one clears
     * queued GATT requests and closes the previous GATT before opening a new one.
     */
    protected void processConnect(long delayMillis, Runnable preRunnable) {
        mMainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (preRunnable != null) {
                    preRunnable.run();
                }
                dispatcher.clearAllRequest();
                closeWithoutStatusChange();
                process();
            }
        }, mConnectToken, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Closes the current GATT without touching mConnectStatus, leaving the next state to the
     * caller; exceptions from the refresh or the close are ignored.
     */
    protected void closeWithoutStatusChange() {
        try {
            if (mBluetoothGatt != null) {
                BluetoothUtils.refreshGattCache(mBluetoothGatt);
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        } catch (Exception e) {
        }
    }

    protected void process() {
        // Counting happens before the checks, so a failed runtime check or a null GATT also uses
        // up an attempt. Example: with connectRetry 6 on a first connect, the sixth failed attempt
        // makes retryCount 6, and tryReconnectWithError gives up.
        retryCount++;
        startConnectTiming(getTimeoutInMillis());

        BluetoothLog.i(String.format(Locale.US, "connect for %s", mac));
        int checkCode = checkBleRuntime();
        if (checkCode != BleRuntimeChecker.CHECK_RESULT_OK) {
            BluetoothLog.e(String.format(Locale.US, "connect on error, ble runtime check failed for %s, code = %s", mac, checkCode));
            tryReconnectWithError(BleCode.BLUETOOTH_CONNECT_ERROR, "ble runtime check failed");
            return;
        }
        // On API 23 and above the LE transport is requested explicitly; autoConnect is false in
        // both calls, so the system makes a direct connection attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, this);
        }
        // A null GATT goes through the same retry path as a timeout.
        if (mBluetoothGatt == null) {
            BluetoothLog.e(String.format(Locale.US, "connect failed: connectGatt return null!"));
            tryReconnectWithError(BleCode.BLUETOOTH_CANNOT_OPEN_GATT, "can not open Gatt");
        } else {
            // The profile manager gets each new GATT, so discovery works on the current
            // connection.
            mProfileManager.setBluetoothGatt(mBluetoothGatt);
            BluetoothUtils.refreshGattCache(mBluetoothGatt);
        }
    }

    @Override
    public void disconnect(BleConnectListener listener) {
        // The listener hears onStart and early errors directly. Only when a disconnect actually
        // starts is it registered, alongside any existing listeners, to get onDisConnecting and
        // the later onDisconnected from the ACL receiver.
        listener.onStart(mac);
        // The device counts as already disconnected only when the status is 0 and the device
        // manager also reports no connection.
        if (mConnectStatus == 0 && !BleDeviceManager.getInstance().isConnected(mac)) {
            listener.onError(mac, BleCode.REQUEST_FAILED_DISCONNECTED, "device already disconnected");
            return;
        }
        if (mConnectStatus == 3) {
            listener.onError(mac, BleCode.REQUEST_FAILED_DISCONNECTED, "device is disconnecting");
            return;
        }
        poster.registerCallback(listener);
        setConnectStatus(3);
        poster.onDisConnecting(mac, true);
        // The GATT disconnect is posted to the main handler; completion is reported by the ACL
        // disconnected broadcast with isForce true.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                }
            }
        });
    }

    @Override
    public void disconnectQuietly() {
        // Queued connect attempts are cancelled first; the teardown then fires no listener
        // callback, since closeAndReset gets a null end task.
        mMainHandler.removeCallbacksAndMessages(mConnectToken);
        if (mConnectStatus == 0 && !BleDeviceManager.getInstance().isConnected(mac)) {
            return;
        }
        if (mConnectStatus == 3) {
            return;
        }
        closeAndReset(null);
    }

    @Override
    public void disconnect() {
        // Same checks and steps as disconnect(listener), but it reports only through listeners
        // that are already registered.
        if (mConnectStatus == 0 && !BleDeviceManager.getInstance().isConnected(mac)) {
            return;
        }
        if (mConnectStatus == 3) {
            return;
        }
        setConnectStatus(3);
        poster.onDisConnecting(mac, true);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        return mConnectStatus == 2;
    }

    @Override
    public boolean isConnecting() {
        return mConnectStatus == 1;
    }

    /**
     * While connecting (status 1), it gives up only when retryCount has reached connectRetry, the
     * limit is not CONNECT_RETRY_INFINITY, and either autoConnect is off or this is the first
     * connection. Otherwise it reports onRetryConnect and posts another attempt 200 ms later. In
     * any other status the link is closed and the error is passed on unchanged.
     */
    protected void tryReconnectWithError(final int code, final String errorMsg) {
        if (mConnectStatus == 1) {
            if ((retryCount >= mConnectOptions.getConnectRetry()) && (mConnectOptions.getConnectRetry() != BleConnectOptions.CONNECT_RETRY_INFINITY)
                    && (!mConnectOptions.isAutoConnect() || isFirstConnect)
            ) {
                closeAndReset(new Runnable() {
                    @Override
                    public void run() {
                        retryCount = 0;
                        // On giving up, the reported message names the retry limit instead of
                        // errorMsg.
                        poster.onError(mac, code, "over retry count: " + mConnectOptions.getConnectRetry());
                    }
                });
            } else {
                poster.onRetryConnect(mac, mConnectOptions.getConnectRetry(), retryCount, mConnectOptions.getConnectTimeout());
                processConnect(200, null);
            }
        } else {
            closeAndReset(new Runnable() {
                @Override
                public void run() {
                    poster.onError(mac, code, errorMsg);
                }

            });
        }
    }

    /**
     * Holds mLock so teardowns from broadcasts, timers and callbacks run one at a time; once the
     * status is 0, a later call returns without running its end task. Queued requests, the current
     * request and the GATT are cleared before the status becomes 0, and the end task runs last,
     * still under the lock.
     */
    protected void closeAndReset(Runnable endTask) {
        synchronized (mLock) {
            if (getConnectStatus() == 0) {
                return;
            }
            dispatcher.clearAllRequest();
            currentRequest = null;
            closeWithoutStatusChange();
            setConnectStatus(0);
            if (endTask != null) {
                endTask.run();
            }
        }
    }

    public void startConnectTiming(long timeoutInMillis) {
        // Clearing with a null token drops every pending runnable on mTimerHandler, so only one
        // timeout is armed at a time. When it fires, tryReconnectWithError decides the outcome
        // from the status.
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryReconnectWithError(BleCode.BLUETOOTH_CONNECT_TIMEOUT, "connect time out");
            }
        }, timeoutInMillis);
    }

    public void stopConnectTiming() {
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Falls back to 30000 ms before any options have been stored; otherwise it uses the connect
     * timeout from the options.
     */
    protected long getTimeoutInMillis() {
        long connectTimeoutInMillis = 30 * 1000;
        if (mConnectOptions != null) {
            connectTimeoutInMillis = mConnectOptions.getConnectTimeout();
        }
        return connectTimeoutInMillis;
    }

    /**
     * Runs service discovery as a request on the inherited dispatcher, carrying the connect
     * options; the result arrives through the listener given to the profile manager in the
     * constructor.
     */
    protected void executeDiscoveryService() {
        IORequestOptions ioRequestOptions = new IORequestOptions.Builder()
                .setLoggable(true)
                .build();
        DiscoverService discoverService = new DiscoverService(mac, ioRequestOptions, mProfileManager);
        discoverService.setOptions(mConnectOptions);
        dispatcher.execute(discoverService);
    }

    public int getConnectStatus() {
        return mConnectStatus;
    }

    protected void setConnectStatus(int status) {
        BluetoothLog.i(String.format("setConnectStatus status = " + status));
        mConnectStatus = status;
    }

    public BluetoothGattCharacteristic getCharacter(UUID serviceUUID, UUID characterUUID) {
        return mProfileManager.getCharacter(serviceUUID, characterUUID);
    }

    public BleGattProfile getBleGattProfile() {
        return mProfileManager.getBleGattProfile();
    }

    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return mProfileManager.getDeviceProfile();
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public boolean isDeviceConnected(String mac) {
        return BluetoothUtils.isDeviceConnected(mContext, mac);
    }

    public int checkBleRuntime() {
        return BleRuntimeChecker.checkBleRuntime(mContext);
    }

    public void destroy() {
        // Pending attempts, timers and monitoring are stopped before the teardown, so no broadcast
        // can run during the reset. If the status is already 0, the end task does not run and the
        // fields it clears keep their values.
        mMainHandler.removeCallbacksAndMessages(mConnectToken);
        stopConnectTiming();
        stopMonitor();
        closeAndReset(new Runnable() {
            @Override
            public void run() {
                poster.onDisconnected(mac, true);
                mProfileManager.clear();
                mConnectOptions = null;
                poster = null;
                retryCount = 0;
                bluetoothDevice = null;
                mBluetoothGatt = null;
            }
        });
    }
}
