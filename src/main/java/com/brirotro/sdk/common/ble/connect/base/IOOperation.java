package com.brirotro.sdk.common.ble.connect.base;

import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.connect.request.CharacterWriteReliable;
import com.brirotro.sdk.common.ble.connect.request.DescriptorRead;
import com.brirotro.sdk.common.ble.connect.request.DescriptorWrite;
import com.brirotro.sdk.common.ble.connect.request.DiscoverService;
import com.brirotro.sdk.common.ble.connect.request.IndicateRequest;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;

import java.util.UUID;

/**
 * One method per GATT request. Each result comes back through its listener.
 */
public interface IOOperation {

    /**
     * 请求服务列表
     *
     * @param listener DiscoverServiceListener
     * @param requireLog boolean
     */
    void discoverService(DiscoverService.DiscoverServiceListener listener, boolean requireLog);


    /**
     * 读取characteristic
     *
     * @param serviceUUID   serviceUUID
     * @param characterUUID characterUUID
     * @param listener      CharacterReadListener
     */
    void readCharacteristic(UUID serviceUUID, UUID characterUUID, CharacterRead.CharacterReadListener listener, boolean requireLog);


    /**
     * 写characteristic
     *
     * @param serviceUUID   serviceUUID
     * @param characterUUID characterUUID
     * @param value         value
     * @param listener      CharacterWriteListener
     */
    void writeCharacteristic(UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWrite.CharacterWriteListener listener, boolean requireLog);

    /**
     * 写characteristic（reliable）
     *
     * @param serviceUUID   serviceUUID
     * @param characterUUID characterUUID
     * @param value         value
     * @param listener      CharacterWriteReliableListener
     */
    default void writeCharacteristicReliable(UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWriteReliable.CharacterWriteReliableListener listener, boolean requireLog) {

    }

    /**
     * 设置characteristic notify
     *
     * @param serviceUUID   serviceUUID
     * @param characterUUID characterUUID
     * @param enable        notify
     * @param listener      notifyChangeListener
     */
    void setCharacteristicNotification(UUID serviceUUID, UUID characterUUID, boolean enable, NotifyRequest.NotifyChangeListener listener, boolean requireLog);

    /**
     * 设置characteristic indicate
     *
     * @param serviceUUID   serviceUUID
     * @param characterUUID characterUUID
     * @param enable        indicate
     * @param listener      indicateListener
     */
    void setCharacteristicIndication(UUID serviceUUID, UUID characterUUID, boolean enable, IndicateRequest.IndicateListener listener, boolean requireLog);

    /**
     * 读取descriptor
     *
     * @param serviceUUID    serviceUUID
     * @param characterUUID  characterUUID
     * @param descriptorUUID descriptorUUID
     * @param listener       DescriptorReadListener
     */
    void readDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, DescriptorRead.DescriptorReadListener listener, boolean requireLog);

    /**
     * 写descriptor
     *
     * @param serviceUUID    serviceUUID
     * @param characterUUID  characterUUID
     * @param descriptorUUID descriptorUUID
     * @param value          value
     * @param listener       DescriptorWriteListener
     */
    void writeDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, byte[] value, DescriptorWrite.DescriptorWriteListener listener, boolean requireLog);

    /**
     * 读取远程rssi
     *
     * @param listener readRemoteRssiListener
     */
    void readRemoteRssi(ReadRemoteRssi.ReadRssiListener listener, boolean requireLog);

    /**
     * requestMtu
     *
     * @param mtu      mtu
     * @param listener MtuListener
     */
    void requestMtu(int mtu, MtuRequest.MtuListener listener, boolean requireLog);

}
