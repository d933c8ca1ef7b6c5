/*
 * Runs service discovery with its own retry loop. setOptions copies the discovery timeout and
 * retry count from the connect options. process starts the timer and calls discoverServices, and
 * the result arrives in onServicesDiscovered. A success ends the request and calls onComplete. A
 * failing status or a timeout goes to retry, which reruns process while tries is below the allowed
 * retries. Once retries are used up, a failing status ends in onError and a timeout falls back to
 * the base handling.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;

/**
 * Discovers the services of the connected device, retried as the connect options say.
 */
public class DiscoverService extends BaseIORequest {

    private BleConnectOptions options;
    /**
     * Counts retries made so far. It is never reset, so the limit covers the whole life of this
     * object.
     */
    private int tries;

    public DiscoverService(String mac, IORequestOptions requestOptions, DiscoverServiceListener listener) {
        super(mac, listener, requestOptions);
    }

    /**
     * Takes the discovery timeout and retry count of the connect options.
     */
    public void setOptions(BleConnectOptions options) {
        this.options = options;
        // A null option set or a timeout of 0 or less keeps the inherited requestTimeout.
        if (options != null && options.getServiceDiscoverTimeout() > 0) {
            requestTimeout = options.getServiceDiscoverTimeout();
        }
    }

    @Override
    protected String getRequestName() {
        return "DiscoverService";
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onServicesDiscovered for %s: status = %d", mac, status));
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            if (callback instanceof DiscoverServiceListener) {
                ((DiscoverServiceListener) callback).onComplete();
            }
        } else if (!retry()) {
            onError(3200, "discover services failed, status = " + status);
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // A timeout is taken over only while a retry is left. Otherwise the base class handles the
        // message as a normal timeout.
        if (msg.what == MSG_REQUEST_TIMEOUT && retry()) {
            return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * @return true when another discovery was started
     */
    private boolean retry() {
        // Without options no retry is allowed, so the first failure is final. With a retry count
        // of 2: tries 0 goes to 1 and 1 goes to 2, each starting another discovery, then 2 >= 2
        // returns false, so at most three discoveries run.
        int retries = options == null ? 0 : options.getServiceDiscoverRetry();
        if (tries >= retries) return false;
        tries++;
        // retry reports true once process has been called, even if process then fails at once
        // through onError.
        process();
        return true;
    }

    @Override
    protected void process() {
        startRequestTiming();
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            onError(3200, "ble gatt null");
            return;
        }
        if (!gatt.discoverServices()) {
            onError(3200, "discoverServices failed");
        }
    }

    public interface DiscoverServiceListener extends RequestCallback {
        void onComplete();
    }
}
