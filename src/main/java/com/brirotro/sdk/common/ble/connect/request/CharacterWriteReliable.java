/*
 * Writes a whole value to one GATT characteristic inside a reliable-write transaction. process
 * sets the value, begins the transaction and writes. onCharacteristicWrite compares the echoed
 * value with what was sent and either executes or aborts the transaction. onReliableWriteCompleted
 * then finishes the request and reports to a CharacterWriteReliableListener. One timeout, started
 * in process, covers the whole sequence and is stopped only when the transaction completes or an
 * error ends the request.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.utils.ByteUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class CharacterWriteReliable extends BaseIORequest {
    UUID service;
    UUID character;
    byte[] value;

    /**
     * Set in the write callback and later handed to the listener on completion, because
     * onReliableWriteCompleted does not receive a characteristic.
     */
    private BluetoothGattCharacteristic characteristic;

    public CharacterWriteReliable(String mac, CharacterWriteReliableListener characterWriteReliableListener, UUID service, UUID character, byte[] value) {
        // Uses default options: a 30 s timeout with logging off.
        this(mac, new IORequestOptions.Builder().build(), characterWriteReliableListener, service, character, value);
    }

    public CharacterWriteReliable(String mac, IORequestOptions requestOptions, CharacterWriteReliableListener characterWriteReliableListener, UUID service, UUID character, byte[] value) {
        super(mac, characterWriteReliableListener, requestOptions);
        this.service = service;
        this.character = character;
        this.value = value;
    }

    @Override
    protected String getRequestName() {
        return "CharacterWrite";
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The timer is not stopped here; it keeps running until onReliableWriteCompleted.
        this.characteristic = characteristic;
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicWriteReliable for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(), status, characteristic.getService().getUuid(), characteristic.getUuid(), ByteUtils.byteToString(characteristic.getValue())));
        }
        // The comparison uses an empty array for a null value, matching what process wrote. A
        // mismatch or a failed status aborts, so the device discards the queued write.
        if (status == BluetoothGatt.GATT_SUCCESS && Arrays.equals(value == null ? ByteUtils.EMPTY_BYTES : value, characteristic.getValue())) {
            gatt.executeReliableWrite();
        } else {
            gatt.abortReliableWrite();
            onError(3208, "on characteristic write exception");
        }

    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicWriteReliable for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(), status, service.toString(), character.toString(), ByteUtils.byteToString(value)));
        }
        // Only GATT_SUCCESS completes. Any other status becomes 3208, with the status in the
        // message.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            // finishRequest runs first, so the dispatcher is released before the listener sees the
            // result.
            if (callback != null && callback instanceof CharacterWriteReliableListener) {
                ((CharacterWriteReliableListener) callback).onComplete(characteristic, status, value);
            }
        } else {
            onError(3208, "on characteristic write exception, status = " + status);
        }
    }

    @Override
    public void process() {
        // Timing starts before validation, and each early exit stops it through onError.
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "writeCharacteristicReliable for %s: service = 0x%s, character = 0x%s, value = 0x%s", getBluetoothDevice().getAddress(), service, character, ByteUtils.byteToString(value)));
        }

        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacter(service, character);
        if (bluetoothGattCharacteristic == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not exist!"));
            }
            onError(3200, "characteristic not exist!");
            return;
        }
        // Only the write-with-response property is accepted here, unlike CharacterWrite, since the
        // reliable write depends on the device echoing the value.
        if (!(BluetoothUtils.isCharacteristicWritable(bluetoothGattCharacteristic))) {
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
            // The value must be set before beginReliableWrite and writeCharacteristic, which send
            // the characteristic's current value.
            bluetoothGattCharacteristic.setValue(value == null ? ByteUtils.EMPTY_BYTES : value);
            bluetoothGatt.beginReliableWrite();
            if (!bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic)) {
                // The transaction is aborted before reporting, so the one begun above is not left
                // open when the write was refused.
                bluetoothGatt.abortReliableWrite();
                if (requestOptions.isLoggable()) {
                    BluetoothLog.e(String.format(Locale.US, "writeCharacteristic failed"));
                }
                onError(3200, "writeCharacteristic failed");
                return;
            }
        }
    }


    public interface CharacterWriteReliableListener extends RequestCallback {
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
