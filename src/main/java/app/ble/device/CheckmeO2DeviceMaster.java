/*
 * Runs the connection setup and live session for a pulse-oximeter device on top of DeviceMaster.
 * Setup registers a characteristic listener that feeds eventSubject, creates and resets the
 * protocol, and enables notifications. The continueSetup chain then reads device info (command
 * 20), syncs the clock (command 22), validates the extras and marks the device ready. Readiness
 * starts a file sync and a 4-second SpO2 poll. Both can trigger a factory reset (command 24): a
 * synced file with more than 8980 history entries, or a full window of four polled values all
 * equal to 255. The resetArmed flag decides whether polling may trigger that reset.
 */
package app.ble.device;

import android.content.Context;

import app.ble2.BleManager;
import app.vital.ble.CheckmeO2BleManager;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.file.FileSynchronizer;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.O2File;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class CheckmeO2DeviceMaster extends DeviceMaster {

    private static final String LOG_TAG = "DeviceMaster_Checkme_O2";
    /**
     * Cleared when a file sync starts and set once the last file syncs without a reset. The poll
     * triggers a reset only while this is true, then clears it, so each arming allows at most one
     * poll-triggered reset.
     */
    private volatile boolean resetArmed = false;
    private FileSynchronizer fileSynchronizer = new FileSynchronizer(device);
    /**
     * Sliding window of the most recent polled SpO2 values, capped at SPO2_WINDOW_SIZE. It is
     * emptied on ready, on disconnect and on error, so a window never spans two connections.
     */
    private CopyOnWriteArrayList<Integer> spo2Cache = new CopyOnWriteArrayList<>();
    private static final int SPO2_WINDOW_SIZE = 4;
    public Disposable spo2Timer;


    public CheckmeO2DeviceMaster(Context context, DeviceHub deviceHub, Device device) {
        super(context, deviceHub, device);
    }

    @Override
    public void disposeConnection() {
        // The sync is stopped and the poll timer disposed before the base teardown, so neither
        // keeps issuing commands to a released connection.
        fileSynchronizer.stopSync();
        if (spo2Timer != null && !spo2Timer.isDisposed()){
            spo2Timer.dispose();
        }
        spo2Timer = null;
        super.disposeConnection();
    }

    @Override
    public void createProtocol() {
        // Created lazily and only once, so repeated setups reuse the same protocol instance.
        if (protocol == null) {
            protocol = new CheckmeO2BleManager(device, forwardingListener);
        }
    }

    @Override
    public void continueSetup(final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        // First step of a chain in which each command's success callback starts the next:
        // readDeviceInfo, then syncTime, then scheduleSetup.
        readDeviceInfo(connectListener, connectOptions);
    }

    private void readDeviceInfo(
            final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        CommandRequest commandRequest = new CommandRequest.Builder().setType(20).build();
        RealCommand realCommand = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                // The returned map is stored as the device's extras, which scheduleSetup validates
                // and which must contain the serial under "SN".
                device.setExtras(data);
                device.setModel(DeviceModel.Checkme_O2);
                device.setSn((String) data.get("SN"));
                syncTime(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                // Any failure in the chain releases the connection before reporting, so the
                // listener never sees a half-set-up device.
                releaseConnection();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        });
        VitalClient.getInstance().execute(realCommand);
    }

    private void syncTime(
            final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        CommandRequest commandRequest = new CommandRequest.Builder()
                .setType(22)
                .addParam("SetTIME", System.currentTimeMillis())
                .build();
        RealCommand realCommand = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                scheduleSetup(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                releaseConnection();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        });
        VitalClient.getInstance().execute(realCommand);
    }

    @Override
    public void scheduleSetup(final BluetoothConnectListener connectListener,
            final BleConnectOptions connectOptions) {

        Map extras = device.getExtras();
        // An incompatible device gets error 3301 and a disconnect, and is never marked ready.
        if (!BaseCommand.isDeviceValid(extras)) {
            VitalLog.i("BluetoothConnectListener#onError(Incompatible Device: " + device.getName() + ")");
            if (connectListener != null) {
                connectListener.onError(device, 3301, "Incompatible Device");
            }
            disconnect();
            return;
        }
        if (protocol != null) {
            protocol.setDelay(clockTime);
        }
        // With a zero delay, markDeviceReady runs as a later message on mainHandler rather than
        // inside this command callback.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                markDeviceReady(connectListener);
            }
        }, 0);
    }

    @Override
    public void readRssiAndExtras(final BluetoothConnectListener connectListener,
            final BleConnectOptions connectOptions) {
        readRssi(new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                // The RSSI is updated only when the value is an Integer. Setup proceeds from
                // either callback, so a failed RSSI read never blocks the connection.
                if (data.get("rssi") != null && data.get("rssi") instanceof Integer) {
                    Integer rssi = (Integer) data.get("rssi");
                    device.setRssi(rssi);
                }
                setUpConnection(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                setUpConnection(connectListener, connectOptions);
            }
        });
    }

    private void setUpConnection(
            final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        bleManager.addCharacteristicListener(device.getId(), new BleManager.CharacteristicListener() {
            @Override
            public void onCharacteristicChanged(CharacteristicChangedEvent event) {
                // Every characteristic change for this device id is pushed into eventSubject,
                // which other code consumes.
                eventSubject.onNext(event);
            }
        });
        createProtocol();
        if (protocol != null) {
            // Reset on every setup, so leftover protocol state from an earlier connection is
            // discarded.
            protocol.reset();
        }
        enableNotifyAndContinue(connectListener, connectOptions);
    }

    @Override
    public void markDeviceReady(BluetoothConnectListener connectListener) {
        super.markDeviceReady(connectListener);
        // Emptied before polling starts, so the window only holds values from this session.
        spo2Cache.clear();
        fileSynchronizer.startSync(new FileSynchronizer.ISyncAction() {
            @Override
            public void onStartGetDeviceInfo(Map<String, Object> extras) {

                String fileList = (String) extras.get("FileList");
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync onStartGetDeviceInfo: " + fileList);
                if (dataListener != null) {
                    dataListener.onDeviceInfoUpdate(device, extras);
                }
            }

            @Override
            public void onNewFileNotFound() {
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync onNewFileNotFound");
            }

            @Override
            public void onNewFileFound(String[] dateList) {
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync onNewFileFound: " + GSON.toJson(dateList));
            }

            @Override
            public void onFileSyncStart() {
                resetArmed = false;
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync onFileSyncStart");
            }

            @Override
            public void onFileSyncComplete(O2File o2File) {
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync onFileSyncComplete: " + o2File.fileName);
            }

            @Override
            public void onLastFileSyncComplete(O2File o2File) {
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync onLastFileSyncComplete: size = " + o2File.spo2History.size());
                // An oversized history triggers an immediate reset and skips the arming below.
                if (o2File.spo2History.size() > 8980) {
                    runFactoryReset(CheckmeO2DeviceMaster.this);
                    return;
                }

                // spo2Cache was emptied at ready, so this check fires only once four polls have
                // filled the window. With fewer values, isAllInvalid returns false and the flag is
                // armed instead.
                if (isCacheAllInvalid(CheckmeO2DeviceMaster.this, spo2Cache)){
                    runFactoryReset(CheckmeO2DeviceMaster.this);
                    return;
                }

                resetArmed = true;
                VitalLog.w(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync isLatest10secondsDataSame cache: " + GSON.toJson(spo2Cache));
            }

            @Override
            public void onAllFileSyncComplete(List<O2File> newFiles) {
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", FileSync onAllFileSyncComplete");
            }
        });

        startSpo2Polling();
    }

    private void startSpo2Polling() {
        // Poll the SpO2 value every 4 seconds
        spo2Timer = Observable.interval(4, TimeUnit.SECONDS)
                .flatMap((Function<Long, ObservableSource<?>>) aLong -> {
                    // Command 23 reads the live vitals. Results arrive only through the callback,
                    // because the source returned below completes without emitting anything.
                    CommandRequest commandRequest = new CommandRequest.Builder().setType(23).build();
                    VitalClient.getInstance().execute(device, commandRequest, new Callback() {
                        @Override
                        public void onComplete(final Map<String, Object> data) {
                            // The protocol created in createProtocol is a CheckmeO2BleManager, so
                            // this cast relies on that creation path.
                            if (protocol != null) {
                                ((CheckmeO2BleManager) protocol).saveVitalData(data);
                            }
                            try {
                                // Example with a window of 4: [98,97,255,255] plus 255 gives five
                                // values. Index 0 is removed, leaving [97,255,255,255], which is
                                // not all 255. One more 255 gives [255,255,255,255], and if the
                                // flag is armed the reset fires.
                                spo2Cache.add((Integer) data.get("spo2"));
                                while (spo2Cache.size() > SPO2_WINDOW_SIZE) {
                                    spo2Cache.remove(0);
                                }
                                if (spo2Cache.size() == SPO2_WINDOW_SIZE) {
                                    if (resetArmed) {
                                        if (isCacheAllInvalid(CheckmeO2DeviceMaster.this, spo2Cache)) {
                                            resetArmed = false;
                                            runFactoryReset(CheckmeO2DeviceMaster.this);
                                        } else {
                                            VitalLog.d(LOG_TAG, LogCommon.getPrefix(device) + ", data cache: " + GSON.toJson(spo2Cache));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A missing or non-Integer "spo2" value is caught and logged here,
                                // so one bad reply does not end the interval.
                                VitalLog.e(LOG_TAG, e);
                            }
                        }
                    });
                    return Observer::onComplete;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private boolean isAllInvalid(List<Integer> cache) {
        // A partly filled window never counts as invalid, so at least four values are needed
        // before a reset.
        if (cache.size()< SPO2_WINDOW_SIZE) {
            return false;
        }
        for (Integer item: cache) {
            if (item != 255) {
                return false;
            }
        }
        VitalLog.w(LOG_TAG, LogCommon.getPrefix(device) + ", value exception, 10 seconds = 255");
        return true;
    }

    @Override
    public void enableDefaultNotification(NotifyRequest.NotifyChangeListener callback, boolean postMainThread) {
        // Enable and disable must name the same service and characteristic pair, or disabling
        // would target a different notification.
        enableCharNotification(callback, UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339"), UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57"), postMainThread);
    }

    @Override
    public void disableDefaultNotification(Callback callback, boolean postMainThread) {
        disableCharNotification(callback, UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339"), UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57"), postMainThread);
    }

    @Override
    public void onDisconnected(String macAddress, boolean isByUser) {
        super.onDisconnected(macAddress, isByUser);
        spo2Cache.clear();
    }

    @Override
    public void onError(String macAddress, int code, String errorMsg) {
        super.onError(macAddress, code, errorMsg);
        spo2Cache.clear();
    }

    /**
     * These static helpers let code holding an instance reach the private setup, time-sync, reset
     * and check methods.
     */
    public static void runSetUpConnection(
            CheckmeO2DeviceMaster deviceMaster,
            final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        deviceMaster.setUpConnection(connectListener, connectOptions);
    }

    public static void runSyncTime(
            CheckmeO2DeviceMaster deviceMaster,
            final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        deviceMaster.syncTime(connectListener, connectOptions);
    }

    public static void runFactoryReset(CheckmeO2DeviceMaster deviceMaster){
        deviceMaster.factoryReset();
    }

    private void factoryReset() {
        CommandRequest commandRequest = new CommandRequest.Builder()
                .setType(24)
                .build();
        VitalClient.getInstance().execute(device, commandRequest, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                VitalLog.i(LOG_TAG, LogCommon.getPrefix(device) + ", do factory reset");
            }
        });
    }

    public static boolean isCacheAllInvalid(CheckmeO2DeviceMaster deviceMaster, List<Integer> cache){
        return deviceMaster.isAllInvalid(cache);
    }

    public FileSynchronizer getFileSynchronizer(){
        return fileSynchronizer;
    }
}
