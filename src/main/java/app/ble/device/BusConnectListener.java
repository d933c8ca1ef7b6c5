/*
 * Each connection callback here does two things in turn. It first posts a matching event, built by
 * ConnectEventFactory, to the shared EventBusHelper bus. Then it forwards the same call to the
 * delegate through DelegateConnectListener, which skips the call when the delegate is null. Each
 * event carries the remote device that BluetoothUtils.getRemoteDevice looks up from the device id,
 * together with the options held here, so bus subscribers learn about every connection stage
 * whether or not a delegate is set. onResume returns the delegate's answer, or true when there is
 * no delegate.
 */
package app.ble.device;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;

import app.scan.event.ConnectEventFactory;

/**
 * 设备连接事件监听，此处是代理设备监听器，并将各连接事件发送到EventBus
 */
public class BusConnectListener extends DelegateConnectListener {

    /**
     * The field is public and mutable, and each callback reads it when it runs, so an event
     * carries whatever options are set at that moment rather than those given at construction.
     */
    public BleConnectOptions options;

    /**
     * The delegate may be null. In that case only bus events are produced and onResume reports
     * true.
     */
    public BusConnectListener(BleConnectOptions options, BluetoothConnectListener delegate) {
        super(delegate);
        this.options = options;
    }

    @Override
    public void onConnected(Device device) {
        // The bus event is posted before the delegate is called. A subclass that overrides a
        // callback and does work before calling super, as DeviceHub does for disconnect and error,
        // runs that work ahead of both.
        EventBusHelper.getDefault().post(
                ConnectEventFactory.connected(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));

        super.onConnected(device);
    }

    @Override
    public void onConnecting(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.connecting(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onConnecting(device);
    }

    @Override
    public void onDeviceReady(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.deviceReady(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onDeviceReady(device);
    }

    @Override
    public void onDisConnecting(Device device, boolean isActiveDisConnect) {
        // The active-disconnect flag goes into the event as well as to the delegate, so
        // subscribers can tell a requested disconnect from a dropped link.
        EventBusHelper.getDefault().post(
                ConnectEventFactory.disconnecting(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        isActiveDisConnect,
                        options));
        super.onDisConnecting(device, isActiveDisConnect);
    }

    @Override
    public void onDisconnected(Device device, boolean isActiveDisConnected) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.disconnected(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()), isActiveDisConnected, options));
        super.onDisconnected(device, isActiveDisConnected);
    }

    @Override
    public void onEnableNotify(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.enableNotify(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onEnableNotify(device);
    }

    @Override
    public void onError(Device device, int errorCode, String message) {
        // The error code and message travel in the event unchanged, along with the device and
        // options.
        EventBusHelper.getDefault().post(
                ConnectEventFactory.error(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()), errorCode, message,
                        options));
        super.onError(device, errorCode, message);
    }

    @Override
    public boolean onResume(Device device) {
        // The event is posted whatever the delegate later decides. The boolean result comes only
        // from the delegate, or is true when none is set.
        EventBusHelper.getDefault().post(
                ConnectEventFactory.resume(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        return super.onResume(device);
    }

    @Override
    public void onRetryConnect(Device device, int retry, int currentCount, long timeOut) {
        // The retry counts and the timeout go only to the delegate; the posted event carries just
        // the device and options.
        EventBusHelper.getDefault().post(
                ConnectEventFactory.retryConnect(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onRetryConnect(device, retry, currentCount, timeOut);
    }

    @Override
    public void onServiceReady(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.serviceReady(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onServiceReady(device);
    }

    @Override
    public void onStart(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.start(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onStart(device);
    }

    @Override
    public void onStartScan(Device device) {
        // The scan callbacks use the factory's createScan… methods, unlike the other callbacks,
        // but they follow the same post-then-forward order.
        EventBusHelper.getDefault().post(
                ConnectEventFactory.createScanStartEvent(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onStartScan(device);
    }

    @Override
    public void onStopScan(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.createScanStopEvent(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onStopScan(device);
    }

    @Override
    public void onTryReconnect(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.tryReconnect(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onTryReconnect(device);
    }

    @Override
    public void onTryRescanning(Device device) {
        EventBusHelper.getDefault().post(
                ConnectEventFactory.tryRescanning(
                        BluetoothUtils.getRemoteDevice(
                                device.getId()),
                        options));
        super.onTryRescanning(device);
    }
}
