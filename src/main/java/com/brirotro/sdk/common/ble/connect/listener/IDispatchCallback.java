package com.brirotro.sdk.common.ble.connect.listener;

/**
 * How a request reports to its dispatcher.
 */
public interface IDispatchCallback {
    void onStart();

    void onError(int errorCode, String errorMsg);

    void finishRequest();
}
