/*
 * Asks Android to drop its cached GATT service table for one device address, run as a single
 * request in the base request pipeline. process() starts timing, fetches the connection's
 * BluetoothGatt and reports REQUEST_EXCEPTION through onError if there is no GATT or the refresh
 * call returns false. On success it calls finishRequest, then the listener's onComplete, then
 * stops timing; both error paths return before any of these three steps.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;

import java.util.Locale;

public class RefreshCache extends BaseIORequest {

    public RefreshCache(String mac, RefreshCacheListener callback) {
        this(mac, null, callback);
    }


    public RefreshCache(String mac, IORequestOptions options, RefreshCacheListener callback) {
        super(mac, callback, options);
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "refreshDeviceCache for %s", mac));
        }
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(BleCode.REQUEST_EXCEPTION, "ble gatt null");
            return;
        }
        // A false return from the refresh helper is reported the same way as a missing GATT: same
        // code, different message.
        if (!BluetoothUtils.refreshGattCache(gatt)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format("refreshDeviceCache failed"));
            }
            onError(BleCode.REQUEST_EXCEPTION, "refreshDeviceCache failed");
            return;
        }
        finishRequest();

        // The instanceof test is also false for a null callback, so a request built without a
        // listener still finishes normally.
        if (callback != null && callback instanceof RefreshCacheListener) {
            ((RefreshCacheListener) callback).onComplete();
        }
        stopRequestTiming();
    }

    @Override
    protected String getRequestName() {
        return "RefreshCache";
    }

    public interface RefreshCacheListener extends RequestCallback {

        void onComplete();

    }


}
