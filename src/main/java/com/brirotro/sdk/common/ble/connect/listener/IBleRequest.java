package com.brirotro.sdk.common.ble.connect.listener;

/**
 * A GATT request a dispatcher can start and cancel.
 */
public interface IBleRequest {
    void process(IBleDispatcher dispatcher);

    void cancel();
}
