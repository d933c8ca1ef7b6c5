/*
 * Reads the connected device's signal strength. process starts the timer and calls readRemoteRssi,
 * and the reading arrives in onReadRemoteRssi. That callback stops the timer, ends the request and
 * passes the RSSI and status to a ReadRssiListener. A null GATT or a refused read ends in onError
 * with code 3200.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;

/**
 * Reads the signal strength of the connected device.
 */
public class ReadRemoteRssi extends BaseIORequest {

    public ReadRemoteRssi(String mac, IORequestOptions requestOptions, ReadRssiListener listener) {
        super(mac, listener, requestOptions);
    }

    @Override
    protected String getRequestName() {
        return "ReadRemoteRssi";
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onReadRemoteRssi for %s: rssi = %d, status = %d", mac, rssi, status));
        }
        finishRequest();
        // The status is passed on unchecked, so a failing read still reaches onComplete, and the
        // listener must check it before using rssi.
        if (callback instanceof ReadRssiListener) {
            ((ReadRssiListener) callback).onComplete(rssi, status);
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
        // A false return means no callback will come, so the error ends the request at once.
        if (!gatt.readRemoteRssi()) {
            onError(3200, "readRemoteRssi failed");
        }
    }

    public interface ReadRssiListener extends RequestCallback {
        void onComplete(int rssi, int status);
    }
}
