/*
 * Base class for a single queued BLE GATT request against one device. A dispatcher calls process,
 * which reports onStart, checks the Bluetooth runtime and the connection status, and then runs the
 * subclass's process(). Subclasses answer GATT callbacks and end the request through finishRequest
 * or onError. A main-thread Handler posts a timeout message that becomes error 3202 unless
 * stopRequestTiming removes it first. The context, dispatcher and connect master must be set
 * through their setters before process runs, because status checks, GATT access and finishRequest
 * all read those fields.
 */
package com.brirotro.sdk.common.ble.connect.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.listener.IBleDispatcher;
import com.brirotro.sdk.common.ble.connect.listener.IBleRequest;
import com.brirotro.sdk.common.ble.connect.listener.IDispatchCallback;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.Map;
import java.util.UUID;

public abstract class BaseIORequest extends AbsDefaulRequest implements Handler.Callback, IBleRequest, IDispatchCallback {

    protected static final int MSG_REQUEST_TIMEOUT = 0x20;

    protected IORequestOptions requestOptions;

    protected String mac;
    protected RequestCallback callback;

    protected BleConnectMaster connectMaster;
    protected IBleDispatcher dispatcher;
    protected Context mContext;

    protected Handler mMainHandler;

    /**
     * Timeout in milliseconds. This 30 s default stays only when no options are passed; otherwise
     * the options value replaces it.
     */
    protected long requestTimeout = 30 * 1000;

    public BaseIORequest(String mac, RequestCallback callback, IORequestOptions requestOptions) {
        this.mac = mac;
        this.callback = callback;
        this.requestOptions = requestOptions;
        if (requestOptions != null) {
            requestTimeout = requestOptions.getRequestTimeout();
        }
        // Uses the main looper, so a timeout fires on the main thread and is delivered to
        // handleMessage on this object.
        mMainHandler = new Handler(Looper.getMainLooper(), this);
        // Stays registered for the whole request lifetime. Only finishRequest unregisters, so
        // every path that ends a request must go through it.
        EventBusHelper.register(this);
    }

    @Subscribe
    public void onBluetoothStateChange(Integer bluetoothState) {
        switch (bluetoothState) {
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        // The request is finished before notifying, so the dispatcher is released even if the
        // callback throws. Clearing callback afterwards means a second error, such as a late
        // timeout, reaches no one.
        finishRequest();
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
            callback = null;
        }
    }

    @Override
    public void finishRequest() {
        // The pending timeout is removed first so it cannot fire onError again after the
        // dispatcher has been told this request is done.
        stopRequestTiming();
        EventBusHelper.unregister(this);
        dispatcher.onRequestFinish(this);
    }

    @Override
    public void process(IBleDispatcher dispatcher) {
        // onStart is reported before any check, so a callback sees it even when the request fails
        // at once.
        onStart();
        int runtimeStatus = BleRuntimeChecker.checkBleRuntime(mContext);
        if (requestOptions.isLoggable()) {
            BluetoothLog.i(String.format("Process %s, status %d", getClass().getName(), runtimeStatus));
        }
        if (runtimeStatus != 0) {
            onError(runtimeStatus, "runtime checking not pass, code = " + runtimeStatus);
        } else {
            try {
                processRequest();
            } catch (Throwable e) {
                if (requestOptions.isLoggable()) {
                    BluetoothLog.e(e);
                }
                onError(3200, "request exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // The callback is cleared before finishing, so a cancelled request ends silently with no
        // onError.
        callback = null;
        finishRequest();

    }

    public String getMac() {
        return mac;
    }

    protected abstract void process();

    protected abstract String getRequestName();

    protected void processRequest() {
        // 0: disconnected, 2: connected, 3: disconnecting
        switch (getCurrentStatus()) {
            case 2:
                process();
                break;
            case 0: {
                onError(BleCode.REQUEST_FAILED_DISCONNECTED, "REQUEST_FAILED_DEVICE_DISCONNECTED");
            }
            break;
            case 3:
                onError(3204, "STATUS_DEVICE_DISCONNECTING");
                break;
            default:
                // Any other status, such as 1, also fails with 3204, and the message quotes the
                // status.
                onError(3204, "REQUEST_FAILED, current connect status: " + getCurrentStatus());
                break;
        }

    }

    public int getCurrentStatus() {
        // A request with no connect master attached counts as disconnected, so processRequest
        // fails with REQUEST_FAILED_DISCONNECTED.
        if (connectMaster == null) {
            return 0;
        } else {
            return connectMaster.getConnectStatus();
        }
    }


    protected void startRequestTiming() {
        // Each call queues another timeout message. stopRequestTiming removes all of them, which
        // lets subclasses restart timing for each step.
        mMainHandler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, getRequestTimeout());
    }

    protected void stopRequestTiming() {
        mMainHandler.removeMessages(MSG_REQUEST_TIMEOUT);
    }

    protected long getRequestTimeout() {
        return requestTimeout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_TIMEOUT:
                onError(3202, "REQUEST_TIMEOUT");
                break;
        }
        return false;
    }

    public void setContext(Context ctx) {
        mContext = ctx;
    }

    public void setDispatcher(IBleDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setConnectMaster(BaseGattIOOperation connectMaster) {
        // Any other BaseGattIOOperation is ignored and leaves the previous master in place, which
        // is null if none was set.
        if (connectMaster instanceof BleConnectMaster) {
            this.connectMaster = (BleConnectMaster) connectMaster;
        }
    }

    public BluetoothGattCharacteristic getCharacter(UUID serviceUUID, UUID characterUUID) {
        return connectMaster.getCharacter(serviceUUID, characterUUID);
    }

    protected BluetoothDevice getBluetoothDevice() {
        return connectMaster.getBluetoothDevice();
    }

    protected BluetoothGatt getBluetoothGatt() {
        return connectMaster.getBluetoothGatt();
    }

    protected BleGattProfile getBleGattProfile() {
        return connectMaster.getBleGattProfile();
    }

    protected Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return connectMaster.getDeviceProfile();
    }

}
