/*
 * A single process-wide hub that implements BluetoothClient. It keeps one DeviceMaster per Device
 * in a concurrent map, and getMaster creates a master on first use for most per-device calls.
 * Adapter-level work such as scanning, enabling Bluetooth and state listeners goes to the
 * BleManager singleton. connect wraps the caller's listener in a BusConnectListener that also
 * drops the master on disconnect or error. It registers that listener with the device's connector
 * from the ConnectMonitor and then passes both to the master. init has to run first, because the
 * context, connectMonitor and otaManager are only set there.
 */
package app.ble.device;

import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

import app.ble2.BleManager;
import device.connection.ConnectMonitor;
import device.connection.DeviceConnector;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备管理中心
 */
public class DeviceHub implements BluetoothClient {

    public static final String TAG = "DeviceHub";
    /**
     * volatile so that a hub created on one thread is seen fully built by others.
     */
    private static volatile DeviceHub instance;

    private Context context;
    private ConnectMonitor connectMonitor;
    private ConcurrentHashMap<Device, DeviceMaster> deviceMasters = new ConcurrentHashMap<>();

    public OTAManager otaManager;

    private DeviceHub() {
    }

    /**
     * The hub is created by the first call that finds no instance. The check is not locked.
     */
    public static DeviceHub getInstance() {
        if (instance == null) {
            instance = new DeviceHub();
        }
        return instance;
    }

    /**
     * Removes the master and then disposes its connection. The next getMaster for this device
     * builds a fresh master.
     */
    private void releaseMaster(Device device) {
        DeviceMaster master = deviceMasters.remove(device);
        if (null != master) {
            master.disposeConnection();
        }
    }

    /**
     * synchronized so that looking up and inserting a master happen together for callers of this
     * method. The subclass is chosen by model: Checkme_O2 gives CheckmeO2DeviceMaster, BP5S gives
     * Bp5sDeviceMaster, and any other model, including null, gives the plain DeviceMaster. Every
     * per-device query routed through here, even isConnected, adds a map entry for a device not
     * seen before.
     */
    public synchronized DeviceMaster getMaster(Device device) {
        DeviceMaster master = deviceMasters.get(device);
        if (null == master) {
            if (device.getModel() == DeviceModel.Checkme_O2) {
                master = new CheckmeO2DeviceMaster(context, this, device);
            } else if (device.getModel() == DeviceModel.BP5S) {
                master = new Bp5sDeviceMaster(context, this, device);
            } else {
                master = new DeviceMaster(context, this, device);
            }
            // Uses the connectMonitor set by init. A master created before init receives null.
            master.setAutoConnector(connectMonitor);
            deviceMasters.put(device, master);
        }
        return master;
    }

    @Override
    public int checkBle() {
        return BleManager.getInstance().checkBleRuntime();
    }

    @Override
    public void connect(Device device, BleConnectOptions connectOptions, BluetoothConnectListener listener) {
        // A null device or a blank id fails at once with a RuntimeException, before any state is
        // changed.
        if (null == device || StringUtils.isBlank(device.getId())) {
            throw new RuntimeException("Device can not be null, or it's id can not be blank");
        }
        // The model is filled in before getMaster runs, so a device that arrives without a model
        // still gets the right master subclass.
        if (null == device.getModel()) {
            DeviceInfoUtils.initModel(device);
        }
        // On disconnect or error the master is released before super posts the bus event and calls
        // the caller's listener. As a result, listeners that query the hub during these callbacks
        // reach a newly created master.
        BusConnectListener busConnectListener = new BusConnectListener(connectOptions, listener) {
            @Override
            public void onDisconnected(Device device, boolean isActiveDisConnected) {
                DeviceHub.this.releaseMaster(device);
                super.onDisconnected(device, isActiveDisConnected);
            }

            @Override
            public void onError(Device device, int errorCode, String message) {
                DeviceHub.this.releaseMaster(device);
                super.onError(device, errorCode, message);
            }
        };
        // The connector takes the options and wrapped listener before the master is asked to
        // connect, so the connection attempt uses this call's settings.
        DeviceConnector deviceConnector = connectMonitor.getConnector(device);
        deviceConnector.updateConnectConfig(connectOptions, busConnectListener);
        getMaster(device).connect(connectOptions, deviceConnector);
    }

    /**
     * Removes the map entry without disposing its connection, unlike releaseMaster.
     */
    public void forgetMaster(Device device) {
        deviceMasters.remove(device);
    }

    @Override
    public void destroy() {
        // Each master releases and then disposes its connection, and is removed through the
        // iterator while the loop runs. BleManager is shut down only after every master has been
        // cleared.
        Iterator<Map.Entry<Device, DeviceMaster>> iterator = deviceMasters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Device, DeviceMaster> next = iterator.next();
            next.getValue().releaseConnection();
            next.getValue().disposeConnection();
            iterator.remove();
        }
        BleManager.getInstance().destroy();
    }

    @Override
    public void disableBle() {
        BleManager.getInstance().disableBle();
    }

    @Override
    public void disableNotification(Device device, Callback callback) {
        getMaster(device).disableNotification(callback);
    }

    @Override
    public void disconnect(Device device) {
        getMaster(device).disconnect();
    }

    @Override
    public void disconnectAll() {
        BleManager.getInstance().disconnectAll();
    }

    @Override
    public void enableBle() {
        BleManager.getInstance().enableBle();
    }

    @Override
    public void enableNotification(Device device, Callback callback) {
        getMaster(device).enableNotification(new NotifyRequest.NotifyChangeListener() {
            @Override
            public void onComplete(boolean success) {
                // The success flag is not passed on. The callback receives onComplete(null)
                // whether the value is true or false.
                callback.onComplete(null);
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        });
    }

    @Override
    public int getConnectStatus(Device device) {
        return getMaster(device).getState();
    }

    @Override
    public List<Device> getConnectedDeviceList() {
        // Only devices that already have a master are checked. A connected device with no map
        // entry is not listed.
        List<Device> devices = new ArrayList<>();
        for (Device d : deviceMasters.keySet()) {
            if (isConnected(d)) {
                devices.add(d);
            }
        }
        return devices;
    }

    @Override
    public long getPatchClock(Device device) {
        return getMaster(device).getClockTime();
    }

    @Override
    public boolean isConnected(Device device) {
        return getMaster(device).isConnected();
    }

    @Override
    public boolean isConnecting(Device device) {
        return getMaster(device).isConnecting();
    }

    @Override
    public boolean isDeviceReady(Device device) {
        return getMaster(device).isDeviceReady();
    }

    @Override
    public void readRemoteRssi(Device device, Callback callback, boolean withLog) {
        getMaster(device).readRssiWithLog(callback, withLog);
    }

    @Override
    public void registDataReceiver(Device device, DataReceiveListener listener) {
        getMaster(device).setDataListener(listener);
    }

    @Override
    public void registSampleDataReceiver(Device device, SampleDataReceiveListener listener) {
        getMaster(device).setSampleDataListener(listener);
    }

    @Override
    public void registStateListener(BluetoothStateListener listener) {
        BleManager.getInstance().addBluetoothStateListener(listener);
    }

    @Override
    public void requestMtu(Device device, int patchMtu, Callback callback, boolean showLog) {
        getMaster(device).requestMtu(patchMtu, callback, showLog);
    }

    /**
     * otaManager is created in init, so OTA can only start after initialisation.
     */
    @Override
    public void startOTA(Device device, File file, OTAListener otaListener, boolean interruptDFU) {
        otaManager.startOTA(device, file, otaListener, interruptDFU);
    }

    @Override
    public void startScan(ScanOptions scanOptions, BluetoothScanListener bluetoothScanListener) {
        BleManager.getInstance().startScan(scanOptions, bluetoothScanListener);
    }

    @Override
    public void stopScan(BluetoothScanListener bluetoothScanListener) {
        BleManager.getInstance().stopScan(bluetoothScanListener);
    }

    @Override
    public void unregistDataReceiver(Device device) {
        getMaster(device).clearDataListener();
    }

    @Override
    public void unregistSampleDataReceiver(Device device) {
        getMaster(device).clearSampleDataListener();
    }

    @Override
    public void unregistStateListener(BluetoothStateListener listener) {
        BleManager.getInstance().removeBluetoothStateListener(listener);
    }

    /**
     * Must run before connect or any per-device call, because context and connectMonitor are set
     * only here. The application context is kept, while BleManager.init and ConnectMonitor receive the
     * context as passed.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        BleManager.getInstance().init(context);
        VitalClient.Builder builder = VitalClient.getInstance().getBuilder();
        connectMonitor = new ConnectMonitor(context, DatabaseManager.getInstance());
        // The connect listener and resume strategy come from the VitalClient builder and are set
        // before start, so the monitor uses them from its first run.
        connectMonitor.setConnectListener(builder.listener);
        connectMonitor.setResumeStrategy(builder.resumeStrategy);
        connectMonitor.start();
        this.otaManager = new OTAManager(this.context);
    }

    @Override
    public void disconnect(Device device, BluetoothConnectListener listener) {
        getMaster(device).disconnect(listener);
    }

    @Override
    public void startOTA(Device device, File file, OTAListener otaListener) {
        // Without an explicit choice, a running DFU is interrupted.
        startOTA(device, file, otaListener, true);
    }

    @Override
    @Deprecated
    public void stopScan() {
        // The cast picks the listener overload and passes null to it.
        BleManager.getInstance().stopScan((BluetoothScanListener) null);
    }

    /**
     * Returns the device instance held by an existing master, or the argument itself. Unlike
     * getMaster, it never creates a master.
     */
    public Device resolveDevice(Device device) {
        DeviceMaster master = deviceMasters.get(device);
        if (master != null) {
            return master.getDevice();
        }
        return device;
    }

    /**
     * Releases the connection but keeps the master in the map, without disposing it.
     */
    public void releaseDevice(Device device) {
        getMaster(device).releaseConnection();
    }

    /**
     * The command is routed by its own device, and a master is created if none exists yet.
     */
    public void dispatchCommand(RealCommand call) {
        getMaster(call.getDevice()).executeCommand(call);
    }

    /**
     * Devices come from the ConnectMonitor rather than from the map of masters, so the list can
     * include devices that have no master.
     */
    public List<Device> getDevices() {
        return connectMonitor.getDevices();
    }

    public void saveDevice(Device device) {
        connectMonitor.addDevice(device);
    }
}
