/*
 * Callbacks for one device address through connect, service discovery, retries and disconnect.
 * Every method is an empty default, so implementers override only the events they need.
 */
package com.brirotro.sdk.common.ble.connect;

public interface BleConnectListener {

    default void onStart(String mac){}

    default void onConnecting(String mac){}

    default void onTryReconnect(String mac){}

    default void onTryScanning(String mac){}

    default void onDisConnecting(String mac, boolean isForce){}

    default void onConnected(String mac){}

    default void onServiceReady(String mac){}

    default void onDisconnected(String mac, boolean isForce){}

    default void onError(String mac, int code, String msg){}

    default void onRetryConnect(String mac, int retry, int currentCount, long timeOut){}

}
