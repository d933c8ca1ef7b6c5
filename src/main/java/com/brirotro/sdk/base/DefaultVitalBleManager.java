/*
 * Implements BluetoothClient by passing nearly every call to the DeviceHub singleton fetched in
 * init, adding log lines on many calls. It also holds a static application context and tracks
 * whether the app is in the foreground through a lifecycle tracker. init must run before any
 * delegating method and again after destroy, because mDeviceHub is null before init and is set to
 * null by destroy. initApplication is separate and only affects isForeground.
 */
package com.brirotro.sdk.base;

import android.app.Application;
import android.content.Context;

import app.ble.device.BluetoothClient;
import app.ble.device.DeviceHub;
import app.vital.core.lifecycle.AppLifecycleTracker;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;

import java.util.List;

public abstract class DefaultVitalBleManager implements BluetoothClient {

    /**
     * Static, so every instance and the subclass's modules read the same context. init stores the
     * application context here rather than the context passed in.
     */
    public static Context mContext; //全局变量
    /**
     * Null before init and after destroy; every delegating method dereferences it without
     * checking.
     */
    public DeviceHub mDeviceHub;

    public Application application;
    /**
     * Receives activity lifecycle callbacks only after initApplication registers it.
     */
    public AppLifecycleTracker appLifecycleTracker = new AppLifecycleTracker();

    /**
     * A null context throws before anything is stored.
     */
    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        mContext = context.getApplicationContext();
        mDeviceHub = DeviceHub.getInstance();
        mDeviceHub.init(mContext);
    }

    /**
     * A null app is stored but not registered, so the tracker stays unregistered.
     */
    public void initApplication(Application app) {
        this.application = app;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(appLifecycleTracker);
        }
    }

    /**
     * Returns the hub's own Device for the one given; realExecute builds commands from this
     * resolved instance.
     */
    public Device getSDKDevice(Device device) {
        return mDeviceHub.resolveDevice(device);
    }

    public Context getAppContext() {
        return mContext;
    }

    /**
     * Reflects real activity state only once initApplication has registered the tracker with a
     * non-null Application.
     */
    public boolean isForeground() {
        return appLifecycleTracker.isForeground();
    }

    @Override
    public void startScan(ScanOptions scanOptions, BluetoothScanListener listener) {
        // scanOptions must be non-null, since its log flag is read before the hub is called.
        if (scanOptions.getEnableLog()) {
            VitalLog.i("VitalClient#startScan(" + scanOptions.toString() + ")");
        }
        mDeviceHub.startScan(scanOptions, listener);
    }

    @Override
    public void stopScan(BluetoothScanListener listener) {
        // Logs the listener's identity hash, so a stop can be matched to the listener it removes.
        VitalLog.i("VitalClient#stopScan(" + System.identityHashCode(listener) + ")");
        mDeviceHub.stopScan(listener);
    }

    @Override
    public void connect(Device device,
                        BleConnectOptions connectOptions,
                        BluetoothConnectListener listener) {
        // device and connectOptions must be non-null because both are stringified for the log.
        VitalLog.i("VitalClient#connect(" + device.toString() + ", " + connectOptions.toString() + ")");
        mDeviceHub.connect(device, connectOptions, listener);
    }

    /**
     * Logs and returns mDeviceHub.getDevices(); this method makes no connect call itself.
     */
    public List<Device> connectLastDevice() {
        VitalLog.i("VitalClient#connectLastDevice()");
        return mDeviceHub.getDevices();
    }

    @Override
    public void disconnect(Device device) {
        VitalLog.i("VitalClient#disconnect()");
        mDeviceHub.disconnect(device);
    }

    @Override
    public void disconnect(Device device, BluetoothConnectListener listener) {
        VitalLog.i("VitalClient#disconnect()");
        mDeviceHub.disconnect(device, listener);
    }

    @Override
    public void disconnectAll() {
        mDeviceHub.disconnectAll();
    }

    @Override
    public void enableNotification(Device device, Callback callback) {
        // The device's toString is called for the log here, so a null device throws before
        // reaching the hub.
        VitalLog.i("VitalClient#enableNotification(" + device.toString() + ")");
        mDeviceHub.enableNotification(device, callback);
    }

    @Override
    public void disableNotification(Device device, Callback callback) {
        VitalLog.i("VitalClient#disableNotification(" + device.toString() + ")");
        mDeviceHub.disableNotification(device, callback);
    }

    @Override
    public boolean isDeviceReady(Device device) {
        return mDeviceHub.isDeviceReady(device);
    }

    @Override
    public long getPatchClock(Device device) {
        return mDeviceHub.getPatchClock(device);
    }

    @Override
    public List<Device> getConnectedDeviceList() {
        return mDeviceHub.getConnectedDeviceList();
    }

    @Override
    public boolean isConnected(Device device) {
        return mDeviceHub.isConnected(device);
    }

    @Override
    public boolean isConnecting(Device device) {
        return mDeviceHub.isConnecting(device);
    }

    @Override
    public int getConnectStatus(Device device) {
        return mDeviceHub.getConnectStatus(device);
    }

    @Override
    public void registDataReceiver(Device device, DataReceiveListener listener) {
        // Like the other register and unregister methods, this logs the device's toString first,
        // so the device must be non-null.
        VitalLog.d("VitalClient#registDataReceiver(" + device.toString() + ")");
        mDeviceHub.registDataReceiver(device, listener);
    }

    @Override
    public void unregistDataReceiver(Device device) {
        VitalLog.d("VitalClient#unregistDataReceiver(" + device.toString() + ")");
        mDeviceHub.unregistDataReceiver(device);
    }

    @Override
    public void registSampleDataReceiver(Device device, SampleDataReceiveListener listener) {
        VitalLog.d("VitalClient#registSampleDataReceiver(" + device.toString() + ")");
        mDeviceHub.registSampleDataReceiver(device, listener);
    }

    @Override
    public void unregistSampleDataReceiver(Device device) {
        VitalLog.d("VitalClient#unregistSampleDataReceiver(" + device.toString() + ")");
        mDeviceHub.unregistSampleDataReceiver(device);
    }

    @Override
    public void registStateListener(BluetoothStateListener stateListener) {
        mDeviceHub.registStateListener(stateListener);
    }

    @Override
    public void unregistStateListener(BluetoothStateListener stateListener) {
        mDeviceHub.unregistStateListener(stateListener);
    }

    @Override
    public void disableBle() {
        mDeviceHub.disableBle();
    }

    @Override
    public void enableBle() {
        mDeviceHub.enableBle();
    }

    @Override
    public void readRemoteRssi(Device device, Callback callback, boolean isAdvance) {
        mDeviceHub.readRemoteRssi(device, callback, isAdvance);
    }

    /**
     * The hub's status code is logged and returned unchanged.
     */
    @Override
    public int checkBle() {
        int ret = mDeviceHub.checkBle();
        VitalLog.i("VitalClient#checkBle(): ret = " + ret);
        return ret;
    }

    @Override
    public void requestMtu(Device device, int mtu, Callback callback, boolean isAdvance) {
        mDeviceHub.requestMtu(device, mtu, callback, isAdvance);
    }

    /**
     * The listener-less variant; stopScan(BluetoothScanListener) is the non-deprecated form.
     */
    @Deprecated
    @Override
    public void stopScan() {
        VitalLog.i("VitalClient#stopScan()");
        mDeviceHub.stopScan();
    }

    /**
     * Safe to call twice thanks to the null check. mContext is left as is, and a new init fetches
     * and initialises the hub again.
     */
    @Override
    public void destroy() {
        if (mDeviceHub != null) {
            mDeviceHub.destroy();
            mDeviceHub = null;
        }
    }

}
