/*
 * Asks the GATT for an MTU change, and the stack reports the result in onMtuChanged. That callback
 * stops the timer, ends the request and gives the MTU and status to an MtuListener. A null GATT or
 * a refused request ends in onError with code 3200.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;

/**
 * Asks the device for a larger MTU.
 */
public class MtuRequest extends BaseIORequest {

    /**
     * The requested size. onMtuChanged's parameter of the same name hides this field there.
     */
    private final int mtu;

    public MtuRequest(String mac, IORequestOptions requestOptions, MtuListener listener, int mtu) {
        super(mac, listener, requestOptions);
        this.mtu = mtu;
    }

    @Override
    protected String getRequestName() {
        return "MtuRequest";
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onMtuChanged for %s: mtu = %d, status = %d", mac, mtu, status));
        }
        finishRequest();
        // The listener gets the MTU the stack reported, which may differ from the one requested,
        // and the status unchecked.
        if (callback instanceof MtuListener) {
            ((MtuListener) callback).onComplete(mtu, status);
        }
    }

    @Override
    protected void process() {
        startRequestTiming();
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            onError(3200, "ble gatt null");
            return;
        }
        if (!gatt.requestMtu(mtu)) {
            onError(3200, "requestMtu failed");
        }
    }

    public interface MtuListener extends RequestCallback {
        void onComplete(int mtu, int status);
    }
}
