/*
 * Declares the MAC-addressed BLE operations that BleDeviceManager implements: scanning, connecting
 * and disconnecting, characteristic and descriptor reads and writes, notify and indicate
 * subscription, RSSI, MTU, cache refresh and adapter on/off. Results come back through the
 * listener passed with each call rather than through return values, apart from the two boolean
 * status queries. Every method except stopScan has an empty default body, so an implementation
 * must supply stopScan and may override the rest as it chooses.
 */
package com.brirotro.sdk.common.ble;

import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.connect.request.CharacterWriteReliable;
import com.brirotro.sdk.common.ble.connect.request.DescriptorRead;
import com.brirotro.sdk.common.ble.connect.request.DescriptorWrite;
import com.brirotro.sdk.common.ble.connect.request.IndicateRequest;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.ble.connect.request.RefreshCache;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import java.util.UUID;

public interface BleManagerInterface {

    /**
     * 开启扫描
     */
    default void startScan(ScanOptions options, BleScanListener listener) {

    }

    /**
     * 关闭本次扫描
     */
    void stopScan(BleScanListener listener);


    /**
     * 连接设备
     */
    default void connect(String mac, BleConnectOptions options, BleConnectListener listener) {

    }

    /**
     * Default is empty; BleDeviceManager forwards it to the master's disconnectQuietly, separately
     * from the listener-free disconnect.
     */
    default void disconnectQuietly(String mac) {

    }

    /**
     * 断开连接
     */
    default void disconnect(String mac) {

    }

    /**
     * 断开连接
     */
    default void disconnect(String mac, BleConnectListener disconnectListener){

    }

    /**
     * Takes no address; BleDeviceManager applies it to every master it holds.
     */
    default void disconnectAll() {

    }
    /**
     * 是否已经连接该设备
     */
    default boolean isConnected(String mac) {
        // Both status defaults report false, so an implementation that does not override them
        // reads as never connected and never connecting.
        return false;
    }

    default boolean isConnecting(String mac) {
        return false;
    }

    /**
     * 读取特征值数据
     */
    default void readCharacter(String mac, UUID serviceUUID, UUID characterUUID, CharacterRead.CharacterReadListener readListener, boolean important) {

    }


    /**
     * 往特征值写入数据
     */
    default void writeCharacter(String mac, UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWrite.CharacterWriteListener writeListener, boolean important) {

    }

    default void writeCharacterNoRsp(String mac, UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWrite.CharacterWriteListener listener, boolean important) {

    }


    /**
     * 往特征值可靠写入数据
     */
    default void writeCharacterReliable(String mac, UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWriteReliable.CharacterWriteReliableListener writeListener, boolean important) {

    }

    /**
     * 读取特征描述数据
     */
    default void readDescriptor(String mac, UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, DescriptorRead.DescriptorReadListener readListener, boolean important) {

    }


    /**
     * 往特征描述写数据
     */
    default void writeDescriptor(String mac, UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, byte[] value, DescriptorWrite.DescriptorWriteListener writeListener, boolean important) {

    }


    /**
     * 开启通知监听
     */
    default void openNotify(String mac, UUID serviceUUID, UUID characterUUID, NotifyRequest.NotifyChangeListener listener, boolean important) {

    }


    /**
     * 关闭通知监听
     */
    default void closeNotify(String mac, UUID serviceUUID, UUID characterUUID, NotifyRequest.NotifyChangeListener listener, boolean important) {

    }

    /**
     * 获取设备对应的rssi值，并通过监听器返回
     */
    default void readRemoteRssi(String mac, ReadRemoteRssi.ReadRssiListener listener, boolean important) {

    }

    /**
     * 开启indicate监听
     */
    default void openIndicate(String mac, UUID serviceUUID, UUID characterUUID, IndicateRequest.IndicateListener listener, boolean important) {

    }

    /**
     * 关闭indicate监听
     */
    default void closeIndicate(String mac, UUID serviceUUID, UUID characterUUID, IndicateRequest.IndicateListener listener, boolean important) {

    }

    /**
     * 申请mtu
     */
    default void requestMtu(String mac, int mtu, MtuRequest.MtuListener listener, boolean important) {

    }


    default void refreshDeviceCache(String mac, RefreshCache.RefreshCacheListener listener, boolean important) {

    }

    /**
     * 关闭手机Ble功能
     */
    default void disableBle() {

    }

    /**
     * 开启手机的Ble功能
     */
    default void enableBle() {

    }

    /**
     * Default does nothing; BleDeviceManager's override clears its receiver forwarding, destroys
     * the scanner and destroys every connection master.
     */
    default void destroy() {

    }


}
