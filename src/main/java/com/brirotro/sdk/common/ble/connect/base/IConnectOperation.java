package com.brirotro.sdk.common.ble.connect.base;

import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * Connection lifecycle of one device. The disconnect variants default to no-ops, so an
 * implementation that does not override them does nothing when called.
 */
public interface IConnectOperation {

    /**
     * 请求连接
     *
     * @param options  连接参数
     * @param listener 回调
     */
    void connect(BleConnectOptions options, BleConnectListener listener);

    /**
     * 判断设备是否正在连接
     *
     * @return boolean
     */
    boolean isConnecting();

    /**
     * 判断设备是否已经被连接
     *
     * @return boolean
     */
    boolean isConnected();

    /**
     * 断开连接
     */
    default void disconnect() {

    }

    /**
     * 断开连接
     * @param listener BleConnectListener
     */
    default void disconnect(BleConnectListener listener) {
    }

    /**
     * 静默的断开连接
     */
    default void disconnectQuietly() {
    }
}
