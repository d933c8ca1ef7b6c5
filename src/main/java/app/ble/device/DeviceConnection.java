/*
 * Drives one BLE device's connection lifecycle and forwards its events. connect() hands this
 * object to BleManager as its connect listener, and onServiceReady then chains an RSSI read, a
 * type-1018 command, a type-1016 command, characteristic attachment and notification enabling,
 * each step started from the previous step's callback. Failures in that chain drop the link
 * quietly and report onError to the listener. Incoming bytes arrive either as characteristic
 * changes, queued onto a serialized io-thread queue, or as EventBus RawBytesEvents filtered by
 * device. onDisconnected and onError call release(), which tears down the BLE link, the
 * dispatcher, the session and the EventBus registration, while data callbacks are relayed to an
 * optional dataListener.
 */
package app.ble.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest.MtuListener;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest.NotifyChangeListener;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi.ReadRssiListener;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.utils.LogCommon;

import app.ble2.BleManager;
import app.vital.ble.BleEventListener;
import device.connection.ConnectMonitor;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * T is the session type; the session is destroyed and set to null in release(), and getSession()
 * returns whatever is currently set.
 */
public class DeviceConnection<T extends BleEventListener> implements
        BleConnectListener,
        DataReceiveListener,
        BleManager.CharacteristicListener {

    private static final String TAG = "DeviceMaster";

    /**
     * Every BleManager call reads this device's id, and apart from the two disconnectDevice
     * overloads and unregisterDevice, no method checks it for null or blank first.
     */
    public Device device;
    /**
     * Stored by connect() and read later by onServiceReady; trackDevice dereferences it when
     * called from markDeviceReady.
     */
    public BleConnectOptions connectOptions;
    /**
     * Target of the relayed BleConnectListener callbacks; each relay checks it for null first.
     */
    public BluetoothConnectListener connectListener;
    public Context context;

    /**
     * Told to forget this device in release().
     */
    public DeviceHub hub;

    /**
     * Gets the device added by trackDevice when auto-connect is on and removed by untrackDevice on
     * an active disconnect; assigned through setTracker.
     */
    public ConnectMonitor tracker;
    /**
     * Set to true only by markDeviceReady and reset to false at the start of release().
     */
    public boolean deviceReady;
    public T session;

    /**
     * Optional target for the DataReceiveListener callbacks; while it is null those callbacks are
     * dropped.
     */
    public DataReceiveListener dataListener;

    /* Holds command queue */
    public CommandDispatcher dispatcher;
    /* Holds command factory */
    public CommandFactory commandFactory;

    /**
     * Serialized so onNext may be called from several threads; the runnables then run one at a
     * time, in order, on the io scheduler. The subscription is made in the constructor because a
     * PublishSubject delivers nothing emitted before it has a subscriber.
     */
    public Subject<Runnable> eventQueue = PublishSubject.<Runnable>create().toSerialized();

    public DeviceConnection(Context context, DeviceHub hub, Device device) {
        this.context = context;
        this.device = device;
        this.hub = hub;
        this.dispatcher = new CommandDispatcher();
        this.commandFactory = new CommandFactory();
        this.eventQueue
                .observeOn(Schedulers.io())
                .doOnError(throwable -> logError(throwable))
                .subscribe(runnable -> runTask(runnable));

        // Registration lets onRawBytesEvent receive posts; release() undoes it.
        EventBusHelper.register(this);
    }

    /**
     * Returns without doing anything when the device or its id is blank; otherwise the listener is
     * wrapped in a DeviceConnectListener together with the device.
     */
    public void disconnectDevice(BluetoothConnectListener listener) {
        if (device == null || StringUtils.isBlank(device.getId())) {
            return;
        }
        BleManager.getInstance().disconnect(device.getId(),
                new DeviceConnectListener(device, listener));
    }

    public void setTracker(ConnectMonitor tracker) {
        this.tracker = tracker;
    }

    private static void logError(Throwable err) throws Exception {
        VitalLog.e(err);
    }

    private static void runTask(Runnable r) throws Exception {
        r.run();
    }

    @Override
    public void onCharacteristicChanged(CharacteristicChangedEvent event) {
        // The work is queued rather than run here, so the calling thread returns at once and the
        // bytes are handled in arrival order on the io thread.
        eventQueue.onNext(new Runnable() {
            @Override
            public void run() {
                handleRawBytes(event.data);
            }
        });
    }

    /**
     * Null or empty arrays are ignored. The session is read once into a local, so a release() on
     * another thread that nulls the field cannot change the reference seen within this call.
     */
    public void handleRawBytes(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            T current = session;
        }
    }

    /**
     * When connectOptions has auto-connect on, the device is added to the tracker first, which
     * then must already be set; readiness is flagged next and the listener, which may be null, is
     * told last.
     */
    public void markDeviceReady(BluetoothConnectListener listener) {
        trackDevice(device, connectOptions);
        deviceReady = true;
        VitalLog.i("BluetoothConnectListener#onDeviceReady()");
        if (listener != null) {
            listener.onDeviceReady(device);
        }
    }

    public void setDataListener(DataReceiveListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Sets this connection's dispatcher on the command and then enqueues the command there.
     */
    public void sendCommand(RealCommand command) {
        command.setDispatcher(dispatcher);
        dispatcher.enqueue(command);
    }

    /**
     * Uses the data service and characteristic, with true passed as postMainThread.
     */
    public void enableNotification(NotifyChangeListener listener) {
        enableNotificationDefault(listener, true);
    }

    /**
     * postMainThread is passed unchanged to openNotify as its last argument.
     */
    public void enableNotificationDefault(NotifyChangeListener listener, boolean postMainThread) {
        enableCharacteristic(listener,
                BleUuids.DATA_SERVICE_UUID,
                BleUuids.DATA_WRITE_UUID,
                postMainThread);
    }

    /**
     * Wraps the caller's listener so that completion and errors are logged before each callback is
     * forwarded unchanged; the listener must be non-null, since every branch calls it.
     */
    public void enableCharacteristic(NotifyChangeListener listener, UUID serviceUuid, UUID characteristicUuid, boolean postMainThread) {
        BleManager.getInstance().openNotify(
                device.getId(),
                serviceUuid,
                characteristicUuid,
                new NotifyChangeListener() {
                    @Override
                    public void onComplete(boolean enable) {
                        VitalLog.w("enableNotification onComplete: " + enable);
                        listener.onComplete(enable);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        VitalLog.w("enableNotification onError(code = " + errorCode + ", msg = " + errorMessage + ")");
                        listener.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onStart() {
                        listener.onStart();
                    }
                }, postMainThread);
    }

    /**
     * Delegates to readRemoteRssi with log set to true.
     */
    public void readRssi(Callback callback) {
        readRemoteRssi(callback, true);
    }

    /**
     * Adapts ReadRssiListener to Callback: the result becomes a map with the single key "rssi", so
     * a read of -60 yields {rssi=-60}, and status is only logged. The log flag gates both log
     * lines and is also passed on to BleManager.
     */
    public void readRemoteRssi(Callback callback, boolean log) {
        BleManager.getInstance().readRemoteRssi(device.getId(), new ReadRssiListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(int rssi, int status) {
                if (log) {
                    VitalLog.i(LogCommon.getPrefix(device) + ", readRemoteRssi onComplete(rssi = " + rssi + ", status = "+ status  + ")");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("rssi", rssi);
                callback.onComplete(params);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (log) {
                    VitalLog.w(LogCommon.getPrefix(device) + ", readRemoteRssi onError(code = " + errorCode + ", msg = " + errorMessage  + ")");
                }
                callback.onError(errorCode, errorMessage);
            }
        }, log);
    }

    /**
     * Same guard as the listener overload, but the disconnect reports to no listener.
     */
    public void disconnectDevice() {
        if (device == null || StringUtils.isBlank(device.getId())) {
            return;
        }
        BleManager.getInstance().disconnect(device.getId());
    }

    public void disableNotification(Callback callback) {
        disableNotificationDefault(callback, true);
    }

    /**
     * Targets the same service and characteristic as enableNotificationDefault.
     */
    public void disableNotificationDefault(Callback callback, boolean postMainThread) {
        disableCharacteristic(callback,
                BleUuids.DATA_SERVICE_UUID,
                BleUuids.DATA_WRITE_UUID,
                postMainThread);
    }

    /**
     * On success the callback gets null instead of a map, so callers must not read params there;
     * the enable flag is only logged.
     */
    public void disableCharacteristic(Callback callback, UUID serviceUuid, UUID characteristicUuid, boolean postMainThread) {
        BleManager.getInstance().closeNotify(
                device.getId(),
                serviceUuid,
                characteristicUuid,
                new NotifyChangeListener() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onComplete(boolean enable) {
                        VitalLog.w(LogCommon.getPrefix(device) + ", disableNotification onComplete(" + enable + ")");
                        callback.onComplete(null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        VitalLog.w(LogCommon.getPrefix(device) + ", disableNotification onError(code = " + errorCode + ", msg = " + errorMessage + ")");
                        callback.onError(errorCode, errorMessage);
                    }
                }, postMainThread);
    }

    /**
     * Step after the firmware versions: on success it reports onEnableNotify and moves on to
     * connectDevice, and on failure it drops the link quietly before reporting the error.
     */
    public void enableNotifications(BluetoothConnectListener listener, BleConnectOptions options) {
        enableNotification(new NotifyChangeListener() {
            @Override
            public void onComplete(boolean enable) {
                if (listener != null) {
                    listener.onEnableNotify(device);
                }
                VitalLog.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onEnableNotify()");
                connectDevice(listener, options);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Turn on notification failed, unregister the device
                unregisterDevice();

                if (listener != null) {
                    listener.onError(device, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Same adapter pattern as readRemoteRssi. The "mtu" entry holds the value passed to
     * onComplete, which shadows the requested mtu parameter and may differ from it.
     */
    public void requestMtu(int mtu, Callback callback, boolean log) {
        BleManager.getInstance().requestMtu(device.getId(), mtu, new MtuListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(int mtu, int status) {
                if (log) {
                    VitalLog.i(LogCommon.getPrefix(device) + ", requestMtu onComplete(mtu = " + mtu + ", status = " + status +")");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("mtu", mtu);
                callback.onComplete(params);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (log) {
                    VitalLog.w(LogCommon.getPrefix(device) + ", requestMtu onError(code = " + errorCode + ", msg = " + errorMessage  + ")");
                }
                callback.onError(errorCode, errorMessage);
            }
        }, log);
    }

    /**
     * Starts the chain: options and listener are kept for the later callbacks, and this object is
     * given to BleManager as the BleConnectListener, so its events arrive at the onConnecting to
     * onRetryConnect overrides below.
     */
    public void connect(BleConnectOptions options, BluetoothConnectListener listener) {
        this.connectOptions = options;
        this.connectListener = listener;
        BleManager.getInstance().connect(device.getId(), options, this);
    }

    /**
     * Delegates to onConnectStart, which is empty in this class, so in this class the chain ends
     * here.
     */
    public void connectDevice(BluetoothConnectListener listener, BleConnectOptions options) {
        onConnectStart(listener, options);
    }

    /**
     * Runs command type 1018 through VitalClient rather than through this connection's dispatcher.
     */
    public void requestDeviceInfo(final BluetoothConnectListener listener, BleConnectOptions options) {
        final RealCommand command = commandFactory.createCommand(
                device, new CommandRequest.Builder().setType(1018).build(),
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> params) {
                        // Copies the reply, then builds extras in a LinkedHashMap so the keys keep
                        // this insertion order.
                        HashMap<String, Object> values = new HashMap<>(params);
                        Map<String, Object> extras = new LinkedHashMap<>();
                        extras.put("model", DeviceInfoUtils.getModel(values));
                        extras.put("ecgSamplingFrequency",
                                DeviceInfoUtils.getSamplingFrequency(values));
                        extras.put("magnification", DeviceInfoUtils.getMagnification(values));
                        extras.put("encryption", DeviceInfoUtils.isEncryption(values));
                        extras.put("manufacturer", DeviceInfoUtils.getManufacturer(values));
                        extras.put("hasHR", DeviceInfoUtils.hasHR(values));
                        // For a model that DeviceInfoUtils.isVV330_1 accepts, the
                        // accSamplingFrequency key is left out of extras.
                        if (!DeviceInfoUtils.isVV330_1(DeviceInfoUtils.getModel(values))) {
                            extras.put("accSamplingFrequency",
                                    DeviceInfoUtils.getAccSamplingFrequency(values));
                        }
                        extras.put("accSamplingAccuracy",
                                DeviceInfoUtils.getAccSamplingAccuracy(values));
                        device.setExtras(extras);
                        // Reached only on success; the firmware step comes next.
                        requestFirmwareVersion(listener, options);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A failure at this step drops the link quietly and reports onError, and
                        // the firmware step is skipped.
                        unregisterDevice();
                        if (listener != null) {
                            listener.onError(device, errorCode, errorMessage);
                        }
                    }
                });
        VitalClient.getInstance().execute(command);
    }

    /**
     * Reads firmware and hardware versions, then attaches to the device and enables notifications.
     * @param listener
     * @param options
     */
    public void requestFirmwareVersion(final BluetoothConnectListener listener, BleConnectOptions options) {
        // Command type 1016, also run through VitalClient.
        RealCommand command = commandFactory.createCommand(
                device,
                new CommandRequest.Builder().setType(1016).build(),
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> params) {
                        // Both casts expect a String or null under these keys; a missing key
                        // stores null.
                        String fw_version = (String) params.get("fwVersion");
                        String hw_version = (String) params.get("hwVersion");
                        DeviceInfoUtils.setFwVersion(device, fw_version);
                        DeviceInfoUtils.setHwVersion(device, hw_version);

                        /**
                         * if firmware version greater than v1.0.9.0001 and less than 1.0.9.0016, set model to DeviceModel.VVBP
                         */
                        if (!StringUtils.isEmpty(fw_version)) {
                            // Both bounds are exclusive: "1.0.9.0005" compares above 1.0.9.0001
                            // and below 1.0.9.0016, so the model becomes VVBP, while 1.0.9.0016
                            // itself keeps its model.
                            if (VersionUtils.compareVersion(fw_version, "1.0.9.0001") > 0 && VersionUtils.compareVersion(fw_version, "1.0.9.0016") < 0) {
                                device.setModel(DeviceModel.VVBP);
                            }
                        }
                        // Attaching first registers this object for characteristic changes, so it
                        // is in place by the time notifications are enabled.
                        attachToDevice(listener, options);
                        enableNotifications(listener, options);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        unregisterDevice();
                        if (listener != null) {
                            listener.onError(device, errorCode, errorMessage);
                        }
                    }
                });
        VitalClient.getInstance().execute(command);
    }


    /**
     * Registers this object for characteristic changes on this device id, then runs
     * onConnectFinished, which is empty in this class; listener and options are not read.
     */
    private void attachToDevice(BluetoothConnectListener listener, BleConnectOptions options) {
        BleManager.getInstance().addCharacteristicListener(device.getId(), this);
        onConnectFinished();
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }

    /**
     * Requests 512 + 5 = 517 without logging. On success, or on error 3209, which its log message
     * treats as MTU requests not being supported, it attaches and enables notifications; other
     * error codes take neither path.
     */
    private void requestMtuAndNotify(final BluetoothConnectListener listener, final BleConnectOptions options) {
        requestMtu(512 + 5, new Callback() {
            @Override
            public void onComplete(Map<String, Object> params) {
                attachToDevice(listener, options);
                enableNotifications(listener, options);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (errorCode == 3209) {
                    VitalLog.w(LogCommon.getPrefix(device) + ", not support requestMtu request, mtu set to 23");
                    attachToDevice(listener, options);
                    enableNotifications(listener, options);
                }
            }
        }, false);
    }

    /**
     * Acts only when options has auto-connect on, and tracker must then already be set through
     * setTracker.
     */
    public void trackDevice(Device device, BleConnectOptions options) {
        if (options.isAutoConnect()) {
            tracker.addDevice(device);
        }
    }

    /**
     * Copies only some fields from a freshly resolved device into this.device: the name when it is
     * non-empty, and the RSSI unless it is exactly -100. A null argument, or a reading of -100,
     * leaves the stored values as they were.
     */
    private void updateDeviceInfo(Device device) {
        if (device == null) {
            return;
        }
        if (!StringUtils.isEmpty(device.getName())) {
            this.device.setName(device.getName());
        }
        if (device.getRssi() != -100) {
            this.device.setRssi(device.getRssi());
        }
    }

    /**
     * Order: deviceReady drops first, then the BLE link and the characteristic listener go, and
     * queued commands are cancelled before the dispatcher is destroyed. The hub forgets the
     * device, the session is destroyed once and nulled so a second release skips it, and the
     * isRegistered check keeps a repeated release from unregistering twice.
     */
    public void release() {
        deviceReady = false;
        BleManager.getInstance().disconnectQuietly(device.getId());
        BleManager.getInstance().removeCharacteristicListener(
                device.getId());
        dispatcher.postCancelAll();
        hub.forgetMaster(device);
        if (session != null) {
            session.destroy();
            session = null;
        }

        clearDataListener();
        dispatcher.destroy();
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Drops only the BLE link, quietly; unlike release() it leaves the dispatcher, session,
     * listeners and EventBus registration in place.
     */
    public void unregisterDevice() {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            BleManager.getInstance().disconnectQuietly(device.getId());
        }
    }

    /**
     * Does nothing when no tracker was set.
     */
    public void untrackDevice(Device device) {
        if (tracker != null) {
            tracker.removeDevice(device);
        }
    }

    public void clearDataListener() {
        this.dataListener = null;
    }

    public T getSession() {
        return session;
    }

    public DataReceiveListener getDataListener() {
        return dataListener;
    }

    public Device getDevice() {
        return device;
    }

    public int getConnectStatus() {
        return BleManager.getInstance().getConnectStatus(device.getId());
    }

    public boolean isConnected() {
        return BleManager.getInstance().isConnected(device.getId());
    }

    public boolean isConnecting() {
        return BleManager.getInstance().isConnecting(device.getId());
    }

    /**
     * EventBus payload naming the target device and the byte chunks meant for it.
     */
    public static class RawBytesEvent {
        public Device device;
        public List<byte[]> payloads;
    }

    // invoked by EventBus
    @Subscribe
    public void onRawBytesEvent(DeviceConnection.RawBytesEvent bytesEvent) {
        // Events posted for other devices are ignored by the equals check; a null device or a null
        // payload list throws NullPointerException instead.
        Objects.requireNonNull(bytesEvent.device);
        if (!device.equals(bytesEvent.device)) return;

        Objects.requireNonNull(bytesEvent.payloads);
        // An empty list is logged as an error. Otherwise each chunk is handled in list order
        // directly in this call, not through eventQueue.
        if (bytesEvent.payloads.size() == 0) {
            VitalLog.e("error bytesEvent data !!!");
            return;
        }

        for (byte[] bytes : bytesEvent.payloads) {
            handleRawBytes(bytes);
        }
    }

    /**
     * These relays turn BleManager's address-based callbacks into device-based ones on
     * connectListener and skip them when it is null.
     */
    @Override
    public void onConnecting(String address) {
        if (connectListener != null) {
            connectListener.onConnecting(device);
        }
    }

    @Override
    public void onTryReconnect(String address) {
        if (connectListener != null) {
            connectListener.onTryReconnect(device);
        }
    }

    /**
     * onTryScanning is relayed under the name onTryRescanning.
     */
    @Override
    public void onTryScanning(String address) {
        if (connectListener != null) {
            connectListener.onTryRescanning(device);
        }
    }

    @Override
    public void onStart(String address) {
        if (connectListener != null) {
            connectListener.onStart(device);
        }
    }

    /**
     * Prefers BleManager's cached Device for this address; otherwise it builds a copy of
     * this.device named after the platform BluetoothDevice. Either way only the name and RSSI are
     * copied back, and the listener receives this.device, not the resolved one.
     */
    @Override
    public void onConnected(String address) {
        Device connectedDevice = BleManager.getInstance().findDevice(address);
        if (connectedDevice != null) {
            DeviceInfoUtils.initModel(connectedDevice);
        } else {
            BluetoothDevice bluetoothDevice = BleManager.getInstance().getBluetoothDevice(address);
            connectedDevice = new Device(device);
            connectedDevice.setName(bluetoothDevice.getName());
            DeviceInfoUtils.initModel(connectedDevice);
        }
        updateDeviceInfo(connectedDevice);

        VitalLog.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onConnected(" + address + ")");
        if (connectListener != null) {
            connectListener.onConnected(device);
        }
    }

    /**
     * After relaying, starts the RSSI, device-info, firmware and notification chain with the
     * listener and options stored by connect().
     */
    @Override
    public void onServiceReady(String address) {
        VitalLog.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onServiceReady()");
        if (connectListener != null) {
            connectListener.onServiceReady(device);
        }
        requestRssiThenInfo(connectListener, connectOptions);
    }

    /**
     * Empty here; attachToDevice calls it once the characteristic listener is registered.
     */
    public void onConnectFinished() {
    }

    /**
     * Empty here; connectDevice calls it after notifications are enabled.
     */
    public void onConnectStart(BluetoothConnectListener listener, BleConnectOptions options) {
    }

    /**
     * The value is stored only when the map holds an Integer, so {rssi=-70} sets -70 on the
     * device, while a missing or non-Integer entry leaves the RSSI unchanged.
     */
    public void requestRssiThenInfo(BluetoothConnectListener listener, BleConnectOptions options) {
        // Read RSSI first, then request the device info whether or not reading succeeded
        readRssi(new Callback() {
            @Override
            public void onComplete(Map<String, Object> params) {
                if (!(params.get("rssi") == null) && params.get("rssi") instanceof Integer) {
                    int rssi = (int) params.get("rssi");
                    device.setRssi(rssi);
                }
                requestDeviceInfo(listener, options);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                requestDeviceInfo(listener, options);
            }
        });
    }

    @Override
    public void onDisConnecting(String address, boolean isActiveDisConnected) {
        if (connectListener != null) {
            connectListener.onDisConnecting(device, isActiveDisConnected);
        }
    }

    /**
     * Only an active disconnect removes the device from the tracker. release() runs before the
     * listener is told, so by then the session, data listener and queued commands are gone.
     */
    @Override
    public void onDisconnected(String address, boolean isActiveDisConnected) {
        VitalLog.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onDisconnected(mac = " + address + ", isForce = " + isActiveDisConnected + ")");

        if (isActiveDisConnected) {
            untrackDevice(device);
        }
        release();
        if (connectListener != null) {
            connectListener.onDisconnected(device, isActiveDisConnected);
        }
    }

    /**
     * Any connection error tears everything down through release() before the error is reported.
     */
    @Override
    public void onError(String address, int errorCode, String errorMessage) {
        VitalLog.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onError(code = " + errorCode + ", msg = " + errorMessage + ")");
        release();
        if (connectListener != null) {
            connectListener.onError(device, errorCode, errorMessage);
        }
    }

    @Override
    public void onRetryConnect(String address, int retry, int currentCount, long timeOut) {
        if (connectListener != null) {
            connectListener.onRetryConnect(device, retry, currentCount, timeOut);
        }
    }

    /**
     * The data callbacks below forward unchanged to dataListener, passing the device argument they
     * receive rather than this.device, and are dropped after clearDataListener().
     */
    @Override
    public void onReceiveData(Device device, Map<String, Object> data) {
        if (dataListener != null) {
            dataListener.onReceiveData(device, data);
        }

    }

    @Override
    public void onBatteryChange(Device device, Map<String, Object> data) {
        if (dataListener != null) {
            dataListener.onBatteryChange(device, data);
        }
    }

    @Override
    public void onLeadStatusChange(Device device, boolean leadOn) {
        if (dataListener != null) {
            dataListener.onLeadStatusChange(device, leadOn);
        }
    }

    @Override
    public void onFlashStatusChange(Device device, int dataSize) {
        if (dataListener != null) {
            dataListener.onFlashStatusChange(device, dataSize);
        }
    }

    @Override
    public void onFlashUploadFinish(Device device) {
        if (dataListener != null) {
            dataListener.onFlashUploadFinish(device);
        }
    }

    @Override
    public void onDeviceInfoUpdate(Device device, Map<String, Object> params) {
        if (dataListener != null) {
            dataListener.onDeviceInfoUpdate(device, params);
        }
    }
}
