/*
 * Drives one BP5S blood-pressure monitor through an SDK manager singleton. connect() registers
 * sdkCallback and asks the manager to connect, and connection-state changes and device
 * notifications come back through that callback. After a successful connection, the master fetches
 * the device control and runs a setup chain: set the unit to mmHg, read the function info, and
 * enable offline measurement if it is off. Only then does it report the device ready. Device
 * commands share one pendingCallback slot, and onDeviceNotify routes each reply by its action
 * string to whatever callback holds that slot. Connection events are relayed to the caller's
 * BluetoothConnectListener, and raw packets go to the inherited handleRawBytes.
 */
package app.ble.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ellelor.communication.control.Bp5sControl;
import com.ellelor.communication.manager.iHealthDevicesCallback;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.bp5s.BP5SManager;
import com.brirotro.sdk.device.bp5s.IVVBP5SManager;
import com.brirotro.sdk.device.bp5s.ResultEnum;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.DateFormat;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import device.connection.ConnectMonitor;
import app.vital.ble.BleDataHandler;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Bp5sDeviceMaster extends DeviceMaster implements IVVBP5SManager{
    private static final String TAG2 = "DeviceMaster_BP5S";
    /**
     * Serialized so onNext may be called from any thread. The constructor subscribes it with
     * observeOn(io), so queued Runnables run one at a time in submission order.
     */
    public Subject<Runnable> commandQueue = PublishSubject.<Runnable>create().toSerialized();
    /**
     * Set by markDeviceReady at the end of the post-connect setup chain and cleared by
     * disposeConnection; isDeviceReady returns it.
     */
    public boolean deviceReady2;
    public Context context2;
    // 0 = disconnected, 1 = connecting, 2 = connected, 3 = disconnecting
    public volatile int connectionState = 0;
    public Handler handler;
    public long lastReceiveTime;
    public Device device2;
    public DeviceHub deviceManager;
    /**
     * The listener given to connect(). Every connection event is relayed to it, and the setup
     * chain reports readiness to it.
     */
    public BluetoothConnectListener connectListener2;
    public BleConnectOptions connectOptions2;
    public BatteryInfo batteryInfo;
    public DataReceiveListener dataListener2;
    public ConnectMonitor connectController;
    public Profile profile2;
    /**
     * The single in-flight command slot. Every command method except stopMeasure refuses to start
     * while it is non-null. Replies clear it through consumeCallback when they are one-shot, but
     * it stays set for streamed measurement updates and history batches.
     */
    public Callback pendingCallback;
    /**
     * Registered with the SDK manager in connect(); it turns the manager's status codes and action
     * strings into this master's state changes and callback replies.
     */
    private iHealthDevicesCallback sdkCallback = new iHealthDevicesCallback() {

        @Override
        public void onDeviceConnectionStateChange(String mac, String deviceType, int status, int errorid, Map manufactorData) {
            VitalLog.w(TAG2, "mac:" + mac + " deviceType:" + deviceType + " status:" + status + " errorid:" + errorid + " -manufactorData:" + manufactorData);
            // Status 1 leads to initControl and the setup chain; status values other than 1, 2 and
            // 3 are only logged.
            if (status == 1) {
                //connect success
                onConnected(mac);
            } else if (status == 2) {
                //disconnect success
                iHealthDevicesManager.getInstance().unRegisterClientCallback(callbackId);
                // disconnectRequested is true only after either disconnect method.
                // That makes this disconnect count as forced, so the device is dropped from
                // auto-connect.
                onDisconnected(mac, disconnectRequested);
                // Cleared after use so that a later disconnect the app did not ask for is reported
                // as not forced.
                disconnectRequested = false;
            } else if (status == 3) {
                // Status 3 is a failed connection. The callback is unregistered as on disconnect,
                // onError disposes the master, and the flag is reset so a later attempt starts
                // unforced.
                iHealthDevicesManager.getInstance().unRegisterClientCallback(callbackId);
                onError(mac, BleCode.BLUETOOTH_CONNECT_ERROR, "connect failed");
                disconnectRequested = false;
            }
        }

        @Override
        public void onScanDevice(String mac, String deviceType, int rssi, Map manufacturerData) {
            VitalLog.i(TAG2, "onScanDevice - mac:" + mac + " - deviceType:" + deviceType + " - rssi:" + rssi + " - manufactorData:" + manufacturerData);
        }

        @Override
        public void onScanFinish() {
            super.onScanFinish();

        }

        @Override
        public void onScanError(String deviceType, long remainTime) {
            VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", please wait for " + remainTime + " ms");

        }

        @Override
        public void onDeviceNotify(String mac, String deviceType, String action, String message) {
            VitalLog.i(TAG2, LogCommon.getPrefix(device2) + ", mac: " + mac);
            VitalLog.i(TAG2, LogCommon.getPrefix(device2) + ", deviceType: " + deviceType);
            VitalLog.i(TAG2, LogCommon.getPrefix(device2) + ", action: " + action);
            VitalLog.i(TAG2, LogCommon.getPrefix(device2) + ", message: " + message);
            // Expected pattern of stored-record timestamps; a record whose time does not match is
            // skipped.
            final String SDK_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
            // One-shot replies go through consumeCallback, which empties the slot before the
            // callback runs. That lets a callback issue the next command from inside its handler,
            // as setUnitToMmHg's handler does with readDeviceInfo; otherwise that call would be
            // rejected as busy.
            if ("battery_bp".equals(action)) {
                try {
                    // Non-JSON text or a missing key throws and is reported as DATA_JSON_ERROR
                    // instead of a result.
                    JsonObject object = JsonParser.parseString(message).getAsJsonObject();
                    int battery = object.get("battery").getAsInt();
                    int batteryStatus = object.get("batteryStatus").getAsInt();
                    Map<String, Object> result = new HashMap<>();
                    result.put("battery", battery);
                    result.put("batteryStatus", batteryStatus);
                    VitalLog.v(TAG2, LogCommon.getPrefix(device2) + ", " + GSON.toJson(result));
                    consumeCallback().onComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    consumeCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            }

            else if ("disenable_offline_bp".equals(action)) {
                VitalLog.v(TAG2, LogCommon.getPrefix(device2) + ", disable operation is success");
                consumeCallback().onComplete(null);
            }

            else if ("enable_offline_bp".equals(action)) {
                VitalLog.v(TAG2, LogCommon.getPrefix(device2) + ", enable operation is success");
                consumeCallback().onComplete(null);
            }

            else if ("action_communication_timeout".equals(action)) {
                // The device's timeout description is appended to the action_timeout message, and
                // the slot is freed so a new command can be sent.
                String communication_timeout_description = JsonParser.parseString(message).getAsJsonObject().get("communication_timeout_description").getAsString();
                VitalLog.v(TAG2, LogCommon.getPrefix(device2) + ", " + communication_timeout_description);
                consumeCallback().onError(ResultEnum.action_timeout.code, ResultEnum.action_timeout.msg + ", " + communication_timeout_description);
            }

            else if ("error_bp".equals(action)) {
                // The numeric error in the message is mapped to a ResultEnum, whose code and text
                // go to the waiting callback.
                ResultEnum e = ResultEnum.valueOf(JsonParser.parseString(message).getAsJsonObject().get("error").getAsInt());
                VitalLog.v(TAG2, LogCommon.getPrefix(device2) + ", " + GSON.toJson(e));
                consumeCallback().onError(e.code, e.msg);
            }

            else if ("historicaldata_bp".equals(action)) {
                try {
                    // pendingCallback is used here without clearing, because the
                    // OfflineDataCallback installed by readHistory can receive several batches and
                    // frees the slot itself once the expected count is reached.
                    JsonArray datas = JsonParser.parseString(message).getAsJsonObject().getAsJsonArray("data");
                    List<SampleData> sampleDataList = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        JsonObject object = datas.get(i).getAsJsonObject();
                        String time = object.get("time").getAsString();
                        int heartRate = object.get("heartRate").getAsInt();
                        int sys = object.get("sys").getAsInt();
                        int dia = object.get("dia").getAsInt();
                        String dataID = object.get("dataID").getAsString();
                        boolean arrhythmia = object.get("flag_have_ihb").getAsBoolean();
                        int hsdValue = object.get("flag_hsd_status").getAsInt();
                        SampleData sampleData = new SampleData();
                        sampleData.deviceID = device2.getId();
                        sampleData.deviceModel = device2.getModel();
                        sampleData.deviceName = device2.getName();
                        // true for records read from device memory; live results from
                        // online_result_bp carry false.
                        sampleData.putData("flash", true);
                        sampleData.putData("dataID", dataID);
                        sampleData.putData("sys", sys);
                        sampleData.putData("dia", dia);
                        sampleData.putData("heartRate", heartRate);
                        // Sent as an int; any nonzero value becomes true.
                        sampleData.putData("hsdValue", hsdValue == 0 ? false: true);
                        sampleData.putData("arrhythmia", arrhythmia);
                        try {
                            // Converted to epoch milliseconds. On a ParseException the error is
                            // reported but the loop continues, so that one record is neither saved
                            // nor returned while the others still are.
                            long t = DateFormat.parse(time, SDK_DATE_FORMAT);
                            sampleData.setTime(t);
                            sampleData.putData("time", t);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            VitalLog.d(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                            pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, "error time format(" + SDK_DATE_FORMAT + "): " + time);
                            continue;
                        }
                        // receiveTime is the phone's clock at parse time, separate from the
                        // device's record time.
                        sampleData.putData("receiveTime", System.currentTimeMillis());
                        VitalData vitalData = new VitalData(sampleData);
                        // Each record is posted for storage before it is added to the reply list.
                        DatabaseManager.postDataSaveEvent(vitalData);
                        sampleDataList.add(sampleData);
                    }
                    Map<String, Object> result = new HashMap<>();
                    result.put("data", sampleDataList);
                    VitalLog.v(TAG2, LogCommon.getPrefix(device2) + ", " + GSON.toJson(result));
                    // The whole batch goes out under the data key; it is empty if every record's
                    // time failed to parse.
                    pendingCallback.onComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            }

            else if ("offlinenum".equals(action)) {
                try {
                    // Serves getOfflineDataNum and the first stage of readHistory. In the latter,
                    // the consumed callback is an OfflineCountCallback, which puts the next stage
                    // into the slot.
                    int offlineNum = JsonParser.parseString(message).getAsJsonObject().get("offlinenum").getAsInt();
                    Map<String, Object> result = new HashMap<>();
                    result.put("offlineNum", offlineNum);
                    consumeCallback().onComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    consumeCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            }

            else if ("action_show_unit_display".equals(action)) {
                VitalLog.d(TAG2, LogCommon.getPrefix(device2) + ", " + message);
                consumeCallback().onComplete(null);
            }

            else if ("action_set_mode".equals(action)) {
                VitalLog.d(TAG2, LogCommon.getPrefix(device2) + ", " + message);
                consumeCallback().onComplete(null);
            }

            else if ("is_enable_offline".equals(action)) {
                try {
                    boolean offlinestatus = JsonParser.parseString(message).getAsJsonObject().get("offlinestatus").getAsBoolean();
                    Map<String, Object> result = new HashMap<>();
                    result.put("isEnableOffline", offlinestatus);
                    consumeCallback().onComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    consumeCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            }

            else if ("function_info_bp".equals(action)) {
                try {
                    JsonObject data = JsonParser.parseString(message).getAsJsonObject();
                    // This map also answers checkOfflineFlag, which reads offlineMeasureFlag. A
                    // missing key here or in the stored-info JSON sends the error path instead.
                    boolean funcOfflineOpen = data.get("function_measure_offline_open").getAsBoolean();
                    boolean funcUnit = data.get("function_show_unit").getAsBoolean();
                    boolean upAirMeasureFlg = data.get("upAirMeasureFlg").getAsBoolean();
                    int functionMaxMemeryCapacity = data.get("function_max_memory_capacity").getAsInt();
                    Map<String, Object> result = new HashMap<>();
                    result.put("offlineMeasureFlag", funcOfflineOpen);
                    result.put("upAirMeasureFlag", upAirMeasureFlg);
                    result.put("unitKPa", funcUnit);
                    result.put("maxHistoryCount", functionMaxMemeryCapacity);
                    // Firmware and hardware versions come from the manager's stored info for the
                    // colon-free address, not from this message.
                    String deviceIDPS = iHealthDevicesManager.getInstance().getDevicesIDPS(toMacAddress(device2.getId()));
                    JsonObject obj = JsonParser.parseString(deviceIDPS).getAsJsonObject();
                    result.put("fwVersion", obj.get("firmwareversion").getAsString());
                    result.put("hwVersion", obj.get("hardwareversion").getAsString());
                    consumeCallback().onComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    consumeCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            }

            else if ("online_pressure_bp".equals(action)) {
                try {
                    // Live cuff pressure during a measurement. The slot is left set so every
                    // update, and the final result, reach the startMeasure callback; the action
                    // key lets that callback tell the kinds apart.
                    int pressure = JsonParser.parseString(message).getAsJsonObject().get("pressure").getAsInt();
                    Map<String, Object> result = new HashMap<>();
                    result.put("pressure", pressure);
                    result.put("action", "ONLINE_PRESSURE_BP");
                    pendingCallback.onComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            }

            else if ("online_pulsewave_bp".equals(action)) {
                try {
                    JsonObject object = JsonParser.parseString(message).getAsJsonObject();
                    Map<String, Object> result = new HashMap<>();
                    int pressure = object.get("pressure").getAsInt();
                    // The wave string is passed through as received, without decoding.
                    String wave = object.get("wave").getAsString();
                    boolean heartbeat = object.get("heartbeat").getAsBoolean();
                    result.put("pressure", pressure);
                    result.put("heartbeat", heartbeat);
                    result.put("wave", wave);
                    result.put("action", "ONLINE_PULSEWAVE_BP");
                    pendingCallback.onComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            }

            else if ("online_result_bp".equals(action)) {
                // Final measurement. The record is built like a history record but flagged as
                // live, stored, and delivered, and only then is the slot cleared, ending what
                // startMeasure began.
                JsonObject object = JsonParser.parseString(message).getAsJsonObject();
                int heartRate = object.get("heartRate").getAsInt();
                int sys = object.get("sys").getAsInt();
                int dia = object.get("dia").getAsInt();
                String dataID = object.get("dataID").getAsString();
                boolean arrhythmia = object.get("arrhythmia").getAsBoolean();
                boolean hsdValue = object.get("hsd").getAsBoolean();
                SampleData sampleData = new SampleData();
                sampleData.deviceID = device2.getId();
                sampleData.deviceModel = device2.getModel();
                sampleData.deviceName = device2.getName();
                sampleData.putData("flash", false);
                sampleData.putData("dataID", dataID);
                sampleData.putData("sys", sys);
                sampleData.putData("dia", dia);
                sampleData.putData("heartRate", heartRate);
                sampleData.putData("hsdValue", hsdValue);
                sampleData.putData("arrhythmia", arrhythmia);
                // Truncated to whole seconds, so 1234567 ms becomes 1234000. The same value is
                // used for both time and receiveTime.
                long t = System.currentTimeMillis() / 1000 * 1000;
                sampleData.setTime(t);
                sampleData.putData("time", t);
                sampleData.putData("receiveTime", t);
                DatabaseManager.postDataSaveEvent(new VitalData(sampleData));
                Map<String, Object> result = new HashMap<>();
                result.put("data", sampleData);
                result.put("action", "ONLINE_RESULT_BP");
                pendingCallback.onComplete(result);
                pendingCallback = null;
            }

            else if ("action_delete_all_memory_success".equals(action)) {
                // delete all success
                VitalLog.d(TAG2, LogCommon.getPrefix(device2) + ", " + message);
                consumeCallback().onComplete(null);
            }

            else if ("interrupted_bp".equals(action)) {
                // Reply to stopMeasure's interrupt request; it completes the callback stopMeasure
                // put in the slot.
                VitalLog.d(TAG2, LogCommon.getPrefix(device2) + ", " + message);
                consumeCallback().onComplete(null);
            }

            else if ("zoreing_bp".equals(action)) {
                VitalLog.d(TAG2, LogCommon.getPrefix(device2) + ", " + message);
                Map<String, Object> result = new HashMap<>();
                result.put("data", null);
                result.put("action", "ZOREING_BP");
            }

            else if ("zoreover_bp".equals(action)) {
                VitalLog.d(TAG2, LogCommon.getPrefix(device2) + ", " + message);
                Map<String, Object> result = new HashMap<>();
                result.put("data", null);
                result.put("action", "ZOREOVER_BP");
            }
        }

        @Override
        public void onUserStatus(String username, int userStatus) {
            VitalLog.i(TAG2, LogCommon.getPrefix(device2) + ", username: " + username + ", userState: " + userStatus);
        }
    };

    /**
     * Creates the dispatcher, main-looper handler and command factory, and starts the command
     * queue's io subscription. It then registers on the event bus for ProfileEvent, RawBytesEvent
     * and BluetoothStateEvent; disposeConnection unregisters it.
     */
    public Bp5sDeviceMaster(Context context, DeviceHub manager, Device device) {
        super(context, manager, device);
        this.context2 = context;
        this.device2 = device;
        this.deviceManager = manager;
        this.dispatcher = new CommandDispatcher();
        this.handler = new Handler(Looper.getMainLooper());
        this.commandFactory = new CommandFactory();
        this.commandQueue.observeOn(Schedulers.io())
                .doOnError(Bp5sDeviceMaster::logError)
                .subscribe(Bp5sDeviceMaster::runTask, Bp5sDeviceMaster::logError);
        EventBusHelper.register(this);
    }

    private static void logError(Throwable error) throws Exception {
        VitalLog.e(error);
    }

    /**
     * RuntimeException is caught per task so a failing Runnable is logged and later tasks still
     * run; an exception escaping the consumer would end the subscription.
     */
    private static void runTask(Runnable r) throws Exception {
        try {
            r.run();
        } catch (RuntimeException e) {
            logError(e);
        }
    }

    /**
     * Every master registered on the default bus receives the event; onInitProfileEvent keeps only
     * the one whose device matches.
     */
    public static void postProfileEvent(Device device, Profile profile) {
        ProfileEvent event = new ProfileEvent();
        event.device = device;
        event.profile = profile;
        EventBusHelper.getDefault().post(event);
    }

    @Override
    public void markDeviceReady(final BluetoothConnectListener connectListener) {
        autoConnectIfEnabled(device2, connectOptions2);
        deviceReady2 = true;
        VitalLog.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDeviceReady()");
        if (connectListener != null) {
            connectListener.onDeviceReady(device2);
        }
    }

    @Override
    public void setAutoConnector(ConnectMonitor controller) {
        this.connectController = controller;
    }

    @Override
    public void setBattery(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    @Override
    public void handleCharacteristic(CharacteristicChangedEvent event) {
        // The packet is handled on the io queue in arrival order, not on the thread that delivered
        // the event.
        commandQueue.onNext(new Runnable() {

            @Override
            public void run() {
                handleRawBytes(event.data);
            }
        });
    }

    @Override
    public void disconnect() {
        // Acts only when the device has a non-blank id. The state becomes 3 at once; the final
        // state comes from the later status 2 report.
        if (device2 != null && StringUtils.isNotBlank(device2.getId())) {
            disconnectRequested = true;
            connectionState = 3;
            control.disconnect();
        }
    }

    @Override
    public void setDataListener(DataReceiveListener listener) {
        this.dataListener2 = listener;
    }

    @Override
    public void setSampleDataListener(SampleDataReceiveListener listener) {
        sampleDataListener = listener;
    }

    /**
     * Looks up dataListener2 on every call, so the real listener can be replaced or cleared
     * without re-registering this object; events are dropped while it is null.
     */
    public DataReceiveListener forwardingListener2 = new DataReceiveListener() {
        @Override
        public void onReceiveData(Device device, Map<String, Object> data) {
            if (dataListener2 != null) {
                dataListener2.onReceiveData(device, data);
            }
        }

        @Override
        public void onBatteryChange(Device device, Map<String, Object> batteryData) {
            if (dataListener2 != null) {
                dataListener2.onBatteryChange(device, batteryData);
            }
        }

        @Override
        public void onLeadStatusChange(Device device, boolean isLeadOn) {
            if (dataListener2 != null) {
                dataListener2.onLeadStatusChange(device, isLeadOn);
            }
        }

        @Override
        public void onFlashUploadFinish(Device device) {
            if (dataListener2 != null) {
                dataListener2.onFlashUploadFinish(device);
            }
        }

        @Override
        public void onDeviceInfoUpdate(Device device, Map<String, Object> map) {
            if (dataListener2 != null) {
                dataListener2.onDeviceInfoUpdate(device, map);
            }
        }

        @Override
        public void onFlashStatusChange(Device device, int status) {
            if (dataListener2 != null) {
                dataListener2.onFlashStatusChange(device, status);
            }
        }
    };

    /**
     * Id from registerClientCallback. It is used to limit callbacks to this device's address and
     * to unregister on disconnect or failed connect.
     */
    private int callbackId;
    /**
     * Assigned only in initControl after a successful connection, so the command methods that call
     * it need that connection first.
     */
    private Bp5sControl control;

    /**
     * Static accessor that lets the history-read callbacks in this package send follow-up
     * commands.
     */
    public static Bp5sControl getControl(Bp5sDeviceMaster master) {
        return master.control;
    }

    /**
     * Set by both disconnect methods and cleared after each status 2 or status 3 report.
     */
    private boolean disconnectRequested = false;

    @Override
    public void connect(BleConnectOptions options, BluetoothConnectListener connectListener) {
        // Options and listener are kept for the setup chain that follows a successful connection.
        this.connectOptions2 = options;
        this.connectListener2 = connectListener;
        // sdkCallback is registered before connectDevice so that no state change from that call is
        // missed.
        callbackId = iHealthDevicesManager.getInstance().registerClientCallback(sdkCallback);
        onStart(device2.getId());
        onConnecting(device2.getId());
        iHealthDevicesManager.getInstance().connectDevice("", device2.getId().replace(":", ""), DeviceInfoUtils.getModel(device2).toString());
    }

    /**
     * Removes every colon; the SDK manager calls here take the address in this form.
     */
    private String toMacAddress(String mac) {
        return mac.replace(":", "");
    }

    @Override
    public void autoConnectIfEnabled(Device device, BleConnectOptions options) {
        // Adds the device to the monitor only when the connect options ask for auto-connect.
        if (options.isAutoConnect()) {
            connectController.addDevice(device);
        }
    }

    @Override
    public void removeAutoConnect(Device device) {
        connectController.removeDevice(device);
    }

    @Override
    public void disconnect(BluetoothConnectListener connectListener) {
        // Same steps as disconnect(): it marks the disconnect as requested, so the device leaves
        // auto-connect once it drops.
        if (device2 != null && StringUtils.isNotBlank(device2.getId())) {
            disconnectRequested = true;
            connectionState = 3;
            control.disconnect();
        }
    }

    @Override
    public void disposeConnection() {
        deviceReady2 = false;
        connectionState = 3;
        dispatcher.postCancelAll();
        deviceManager.forgetMaster(device2);
        if (protocol != null) {
            protocol.destroy();
            protocol = null;
        }
        clearDataListener();
        clearSampleDataListener();
        dispatcher.destroy();
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Unlike disconnect, this leaves disconnectRequested unchanged. The disconnect that
     * follows is therefore not forced, and auto-connect stays registered.
     */
    @Override
    public void releaseConnection() {
        if (device2 != null && StringUtils.isNotBlank(device2.getId())) {
            connectionState = 3;
            control.disconnect();
        }
    }

    @Override
    public int getState() {
        // Returns the raw 0–3 value described on connectionState.
        return connectionState;
    }

    @Override
    public BatteryInfo getBattery() {
        return batteryInfo;
    }

    @Override
    public void startMeasure(Device device, Callback callback) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        callback.onStart();
        control.startMeasure();
    }

    @Override
    public void stopMeasure(Device device, Callback callback) {
        pendingCallback = callback;
        callback.onStart();
        control.interruptMeasure();
    }

    @Override
    public void readDeviceInfo(Device device, Callback callback) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        callback.onStart();
        control.getFunctionInfo();
    }

    /**
     * Runs from onConnected. It limits callbackId to this device's address, fetches the control,
     * and then starts the setup chain with setUnitToMmHg.
     */
    private void initControl(String mac) {
        iHealthDevicesManager.getInstance().addCallbackFilterForAddress(callbackId, toMacAddress(device2.getId()));
        control = iHealthDevicesManager.getInstance().getBp5sControl(toMacAddress(device2.getId()));
        setUnitToMmHg();
    }

    /**
     * Every outcome, including error or cancel, moves on to checkOfflineFlag, so setup continues
     * even if the unit cannot be set.
     */
    private void setUnitToMmHg() {
        setUnit(device2, BP5SManager.UnitName.mmHg, new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Map<String, Object> result) {
                checkOfflineFlag();
            }

            @Override
            public void onError(int code, String msg) {
                checkOfflineFlag();
            }

            @Override
            public void onCancel() {
                checkOfflineFlag();
            }
        });
    }

    /**
     * If the device reports offline measurement already on, setup ends here. Otherwise it tries to
     * enable it, and also does so when the info cannot be read.
     */
    private void checkOfflineFlag() {
        readDeviceInfo(device2, new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {
                try {
                    // A missing or non-boolean value throws on the cast and lands in the catch,
                    // which also falls back to enabling.
                    boolean offlineFlag = (boolean) result.get("offlineMeasureFlag");
                    if (offlineFlag) {
                        markDeviceReady(connectListener2);
                    } else {
                        configureOfflineMode();
                    }
                } catch (Exception e) {
                    VitalLog.e(TAG2, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    configureOfflineMode();
                }
            }

            @Override
            public void onError(int code, String msg) {
                configureOfflineMode();
            }
        });
    }

    /**
     * Readiness is reported whether enabling succeeds or fails, so a connected device always
     * finishes setup.
     */
    private void configureOfflineMode() {
        setOfflineDetector(device2, true, new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {
                markDeviceReady(connectListener2);
            }

            @Override
            public void onError(int code, String msg) {
                markDeviceReady(connectListener2);
            }
        });
    }

    @Override
    public DataReceiveListener getDataListener() {
        return dataListener2;
    }

    @Override
    public BleDataHandler getProtocol() {
        return protocol;
    }

    @Override
    public Device getDevice() {
        return device2;
    }

    @Override
    public long getLastReceiveTime() {
        return lastReceiveTime;
    }

    @Override
    public SampleDataReceiveListener getSampleDataListener() {
        return sampleDataListener;
    }

    @Override
    public boolean isConnected() {
        // Only state 2 counts as connected; the states 3 and 0 that disconnects and errors set
        // both read as not connected.
        return connectionState == 2;
    }

    @Override
    public boolean isConnecting() {
        return connectionState == 1;
    }

    @Override
    public boolean isDeviceReady() {
        return deviceReady2;
    }

    @Override
    public void clearDataListener() {
        dataListener2 = null;
    }

    @Override
    public void clearSampleDataListener() {
        sampleDataListener = null;
    }

    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        int state = event.state;
    }

    @Override
    public void onConnected(String mac) {
        connectionState = 2;
        VitalLog.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onConnected(" + mac + ")");
        // A local copy is taken so the null check and the call use the same listener even if the
        // field changes in between.
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onConnected(device2);
        }
        initControl(mac);
    }

    @Override
    public void onConnecting(String mac) {
        connectionState = 1;
        VitalLog.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDisconnecting(" + mac + ")");
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onConnecting(device2);
        }
    }

    @Override
    public void onDisConnecting(String mac, boolean isForce) {
        connectionState = 3;
        VitalLog.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDisConnecting()");
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onDisConnecting(device2, isForce);
        }
    }

    @Override
    public void onDisconnected(String mac, boolean isForce) {
        // Returns early when the state is already 0, so a repeated report neither disposes nor
        // notifies again.
        if (connectionState == 0) {
            return;
        }
        connectionState = 0;
        VitalLog.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDisconnected(mac = " + mac + ", isForce = " + isForce
                + ")");
        // A forced disconnect, meaning one the app requested, also drops the device from
        // auto-connect.
        if (isForce) {
            removeAutoConnect(device2);
        }
        // Disposal runs before the listener is told, so by then forgetMaster has been called and
        // the event bus registration is gone.
        disposeConnection();
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onDisconnected(device2, isForce);
        }
    }

    @Override
    public void onError(String mac, int code, String msg) {
        // The state becomes 0 here, although disposeConnection then writes 3.
        connectionState = 0;
        VitalLog.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onError(code = " + code + ", msg = " + msg + ")");
        disposeConnection();
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onError(device2, code, msg);
        }
    }

    @Subscribe
    public void onInitProfileEvent(ProfileEvent event) {
        // Stores the profile even when no protocol handler exists yet; when one does, it receives
        // the profile at once.
        if (device2.equals(event.device)) {
            Profile profile = profile2 = event.profile;
            BleDataHandler handler = protocol;
            if (handler != null) {
                handler.setProfile(profile);
            }
        }
    }

    @Subscribe
    public void onRawBytesEvent(RawBytesEvent event) {
        // A null device or packet list throws. Events for other devices are ignored, an empty list
        // is only logged, and each packet is handled in order on the posting thread, not on the io
        // queue.
        Objects.requireNonNull(event.device);
        if (!device2.equals(event.device)) {
            return;
        }
        Objects.requireNonNull(event.packets);
        if (event.packets.size() == 0) {
            VitalLog.e("error bytesEvent data !!!");
            return;
        }
        for (byte[] packet : event.packets) {
            handleRawBytes(packet);
        }
    }

    @Override
    public void onRetryConnect(String mac, int retry, int currentCount, long timeOut) {
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onRetryConnect(device2, retry, currentCount, timeOut);
        }
    }

    @Override
    public void onServiceReady(String mac) {
        VitalLog.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onServiceReady()");
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onServiceReady(device2);
        }
    }

    @Override
    public void onStart(String mac) {
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onStart(device2);
        }
    }

    @Override
    public void onTryReconnect(String mac) {
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onTryReconnect(device2);
        }
    }

    @Override
    public void onTryScanning(String mac) {
        BluetoothConnectListener listener = connectListener2;
        if (listener != null) {
            listener.onTryRescanning(device2);
        }
    }

    @Override
    public void readDeviceBattery(Device device, Callback callback) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        callback.onStart();
        control.getBattery();
    }

    @Override
    public void readHistory(Device device, Callback callback, boolean deleteAfterRead) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        callback.onStart();
        // first query the stored record count, then fetch the records
        pendingCallback = new OfflineCountCallback(this, callback, deleteAfterRead);
        control.getOfflineDataNum();
    }

    @Override
    public void deleteAllHistoryData(Device device, Callback callback) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        callback.onStart();
        control.deleteMemoryData();
    }

    @Override
    public void getOfflineDataNum(Device device, Callback callback) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        callback.onStart();
        control.getOfflineDataNum();
    }

    @Override
    public void setOfflineDetector(Device device, boolean isEnabled, Callback callback) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        callback.onStart();
        control.setMode(isEnabled ? 1 : 0);
    }

    @Override
    public void setUnit(Device device, BP5SManager.UnitName unit, Callback callback) {
        if (pendingCallback != null) {
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        callback.onStart();
        // Compared by ordinal: mmHg sends display flag 0 and any other unit sends 1.
        int typeFlg = unit.ordinal() == BP5SManager.UnitName.mmHg.ordinal() ? 0 : 1;
        control.setUnitDisplay(typeFlg);
    }

    /**
     * Posted by postProfileEvent; only the master whose device equals the event's device applies
     * the profile.
     */
    public static class ProfileEvent {
        public Device device;
        public Profile profile;
    }

    public static class GattPacket {
        public BluetoothDevice device;
        public BluetoothGattCharacteristic characteristic;
        public byte[] value;
    }

    /**
     * Bus event carrying packets for one device; onRawBytesEvent processes them only in the
     * matching master.
     */
    public static class RawBytesEvent {
        public Device device;
        public List<byte[]> packets;
    }

    /**
     * Returns the slot's callback after emptying the slot, so that callback can start another
     * command from its own handler; returns null if nothing was waiting.
     */
    private Callback consumeCallback() {
        Callback callbackTemp = pendingCallback;
        pendingCallback = null;
        return callbackTemp;
    }

}
