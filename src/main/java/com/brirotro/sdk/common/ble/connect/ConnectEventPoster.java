/*
 * Passes every BleConnectListener callback on to all listeners in callbackList, which AbsPoster
 * holds. Each method captures its arguments and posts one runnable per listener to handler, so
 * listeners run later on the handler's thread, in list order, and not inside the caller's stack.
 * This class is itself a BleConnectListener, so connection code can call it as if it were one
 * listener while any number are registered behind it.
 */
package com.brirotro.sdk.common.ble.connect;

import com.brirotro.sdk.common.ble.poster.AbsPoster;

/**
 * Hands each connection event to every registered listener on the handler (main thread by default).
 */
public class ConnectEventPoster extends AbsPoster<BleConnectListener> implements BleConnectListener {

    @Override
    public void onStart(final String mac) {
        // The loop only queues work, so it returns before any listener has run, and a listener
        // registered after this call misses the event.
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onStart(mac));
        }
    }

    @Override
    public void onConnecting(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onConnecting(mac));
        }
    }

    @Override
    public void onTryReconnect(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onTryReconnect(mac));
        }
    }

    @Override
    public void onTryScanning(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onTryScanning(mac));
        }
    }

    @Override
    public void onDisConnecting(final String mac, final boolean isForce) {
        // isForce is passed through as given, both here and in onDisconnected.
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onDisConnecting(mac, isForce));
        }
    }

    @Override
    public void onConnected(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onConnected(mac));
        }
    }

    @Override
    public void onServiceReady(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onServiceReady(mac));
        }
    }

    @Override
    public void onDisconnected(final String mac, final boolean isForce) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onDisconnected(mac, isForce));
        }
    }

    @Override
    public void onError(final String mac, final int code, final String msg) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onError(mac, code, msg));
        }
    }

    /**
     * The retry figures are passed to listeners as given, and this class neither counts nor times
     * retries itself.
     */
    @Override
    public void onRetryConnect(final String mac, final int retry, final int currentCount, final long timeOut) {
        for (final BleConnectListener callback : callbackList) {
            handler.post(() -> callback.onRetryConnect(mac, retry, currentCount, timeOut));
        }
    }
}
