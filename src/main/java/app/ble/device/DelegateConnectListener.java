/*
 * Passes each Bluetooth connection callback, with its arguments unchanged, to a wrapped listener.
 * Subclasses add their own behaviour and call super to reach that listener. When the delegate is
 * null every void callback returns without effect, and onResume returns true.
 */
package app.ble.device;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;

/**
 * 蓝牙连接监听器代理，将各回调转发给被代理的监听器（为空时忽略）
 */
public class DelegateConnectListener implements BluetoothConnectListener {

    /**
     * Public and not final, so it can be swapped or set to null after construction. Each callback
     * reads it at call time.
     */
    public BluetoothConnectListener delegate;

    /**
     * A null delegate is accepted. Each callback checks for it, so construction never needs a
     * listener.
     */
    public DelegateConnectListener(BluetoothConnectListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onConnected(Device device) {
        if (delegate == null) return;
        delegate.onConnected(device);
    }

    @Override
    public void onConnecting(Device device) {
        if (delegate == null) return;
        delegate.onConnecting(device);
    }

    @Override
    public void onDeviceReady(Device device) {
        if (delegate == null) return;
        delegate.onDeviceReady(device);
    }

    @Override
    public void onDisConnecting(Device device, boolean isActiveDisConnect) {
        if (delegate == null) return;
        delegate.onDisConnecting(device, isActiveDisConnect);
    }

    @Override
    public void onDisconnected(Device device, boolean isActiveDisConnected) {
        if (delegate == null) return;
        delegate.onDisconnected(device, isActiveDisConnected);
    }

    @Override
    public void onEnableNotify(Device device) {
        if (delegate == null) return;
        delegate.onEnableNotify(device);
    }

    @Override
    public void onError(Device device, int errorCode, String message) {
        if (delegate == null) return;
        delegate.onError(device, errorCode, message);
    }

    /**
     * This is the only callback with a result. With no delegate it reports true rather than false,
     * so a caller that acts on the result treats a missing listener as consent to resume.
     */
    @Override
    public boolean onResume(Device device) {
        if (delegate == null) return true;
        return delegate.onResume(device);
    }

    /**
     * The retry limit, current attempt and timeout are passed along unchanged, so the delegate
     * sees the same numbers the connection layer reported.
     */
    @Override
    public void onRetryConnect(Device device, int retry, int currentCount, long timeOut) {
        if (delegate == null) return;
        delegate.onRetryConnect(device, retry, currentCount, timeOut);
    }

    @Override
    public void onServiceReady(Device device) {
        if (delegate == null) return;
        delegate.onServiceReady(device);
    }

    @Override
    public void onStart(Device device) {
        if (delegate == null) return;
        delegate.onStart(device);
    }

    @Override
    public void onStartScan(Device device) {
        if (delegate == null) return;
        delegate.onStartScan(device);
    }

    @Override
    public void onStopScan(Device device) {
        if (delegate == null) return;
        delegate.onStopScan(device);
    }

    @Override
    public void onTryReconnect(Device device) {
        if (delegate == null) return;
        delegate.onTryReconnect(device);
    }

    @Override
    public void onTryRescanning(Device device) {
        if (delegate == null) return;
        delegate.onTryRescanning(device);
    }
}
