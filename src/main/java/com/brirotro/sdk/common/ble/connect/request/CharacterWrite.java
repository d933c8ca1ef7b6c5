/*
 * Writes a value to one GATT characteristic in chunks, sending each chunk only after the previous
 * one is acknowledged. The constructor splits the value with ArrayUtils.spliceArrays at size 20,
 * and offset marks the chunk in flight. process validates the target and sends chunk 0. Each
 * onCharacteristicWrite then checks the echo, restarts the timeout and sends the next chunk, until
 * the last chunk finishes the request and the listener receives the whole original value.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.ByteUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CharacterWrite extends BaseIORequest {
    UUID service;
    UUID character;
    /**
     * Kept whole for logging and for onComplete; only the chunks in valueArray are written.
     */
    byte[] value;
    List<byte[]> valueArray;
    /**
     * Index of the chunk awaiting acknowledgement, moved forward only in onCharacteristicWrite.
     */
    volatile int offset = 0;

    public CharacterWrite(String mac, IORequestOptions requestOptions, CharacterWriteListener characterWriteListener, UUID service, UUID character, byte[] value) {
        super(mac, characterWriteListener, requestOptions);
        this.service = service;
        this.character = character;
        this.value = value;
        valueArray = ArrayUtils.spliceArrays(value, 20);
    }

    @Override
    protected String getRequestName() {
        return "CharacterWrite";
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicWrite for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(), status, characteristic.getService().getUuid(), characteristic.getUuid(), ByteUtils.byteToString(characteristic.getValue())));
        }

        // A chunk counts as done only with GATT_SUCCESS and an echoed value equal to the chunk
        // sent for this offset. Otherwise the whole write fails with 3208 and the remaining chunks
        // are dropped.
        if (status == BluetoothGatt.GATT_SUCCESS && Arrays.equals(valueArray.get(offset), characteristic.getValue())) {
            // For a value split into three chunks, offset goes 0, 1, 2, and completion happens
            // when offset equals 2, which is the size minus one.
            if (offset == valueArray.size() - 1) {
                finishRequest();
                if (callback != null && callback instanceof CharacterWriteListener) {
                    ((CharacterWriteListener) callback).onComplete(characteristic, status, value);
                }
            } else {
                offset++;
                // The timer was stopped at the top of this callback, so each chunk gets a fresh
                // full timeout.
                startRequestTiming();
                doWriteValue(gatt, characteristic, valueArray.get(offset));
            }
        } else {
            onError(3208, "on characteristic write exception");
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "writeCharacteristic for %s: service = 0x%s, character = 0x%s, value = 0x%s", getBluetoothDevice().getAddress(), service, character, ByteUtils.byteToString(value)));
        }

        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacter(service, character);
        if (bluetoothGattCharacteristic == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not exist!"));
            }
            onError(3200, "characteristic not exist!");
            return;
        }
        // Either write property is accepted, with or without response.
        if (!(BluetoothUtils.isCharacteristicWritable(bluetoothGattCharacteristic) || BluetoothUtils.isCharacteristicNoRspWritable(bluetoothGattCharacteristic))) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not writable!"));
            }
            onError(3200, "characteristic not writable!");
            return;
        }

        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(3200, "ble gatt null");
        } else {
            doWriteValue(bluetoothGatt, bluetoothGattCharacteristic, valueArray.get(offset));
        }
    }

    private void doWriteValue(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes) {
        // A null chunk is sent as an empty array.
        bluetoothGattCharacteristic.setValue(bytes == null ? ByteUtils.EMPTY_BYTES : bytes);
        // When the stack refuses the write, no callback follows, so the request fails at once with
        // 3200.
        if (!bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "writeCharacteristic failed"));
            }
            onError(3200, "writeCharacteristic failed");
        }
    }

    public interface CharacterWriteListener extends RequestCallback {
        /**
         * 写入结果回调
         *
         * @param characteristic characteristic
         * @param status         status
         * @param value          value
         */
        void onComplete(BluetoothGattCharacteristic characteristic, int status, byte[] value);

    }
}
