/*
 * Reads one GATT characteristic as a queued request. process starts the timeout, checks that the
 * characteristic exists, that it is readable and that a GATT handle is present, and then issues
 * the read. The result arrives later through onCharacteristicRead, which stops the timer, finishes
 * the request and hands the value to a CharacterReadListener. Any failed check ends the request
 * through onError with code 3200.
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

import java.util.Locale;
import java.util.UUID;

public class CharacterRead extends BaseIORequest {
    /**
     * Service and characteristic UUIDs, looked up through getCharacter each time process runs.
     */
    private final UUID service;
    private final UUID character;

    public CharacterRead(String mac, IORequestOptions requestOptions, CharacterReadListener characterReadListener, UUID service, UUID character) {
        super(mac, characterReadListener, requestOptions);
        this.service = service;
        this.character = character;
    }

    @Override
    protected String getRequestName() {
        return "CharacterRead";
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Stopping the timer first keeps the timeout from firing during logging or after
        // completion.
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicRead for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(), status, characteristic.getService().getUuid(), characteristic.getUuid(), ByteUtils.byteToString(characteristic.getValue())));
        }
        // The request is finished before the listener hears the result, so the dispatcher can move
        // on whatever the listener does. The status is passed through unchecked, so a non-success
        // status still arrives through onComplete, not onError.
        finishRequest();
        if (callback != null && callback instanceof CharacterReadListener) {
            ((CharacterReadListener) callback).onComplete(characteristic, status, characteristic.getValue());
        }
    }


    @Override
    public void process() {
        // Timing starts before the checks, and every early return goes through onError, which
        // stops it again.
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "readCharacteristic for %s: service = 0x%s, character = 0x%s", getBluetoothDevice().getAddress(), service, character));
        }
        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacter(service, character);
        if (bluetoothGattCharacteristic == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not exist!"));
            }
            onError(3200, "characteristic not exist!");
            return;
        }
        if (!BluetoothUtils.isCharacteristicReadable(bluetoothGattCharacteristic)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not readable!"));
            }
            onError(3200, "characteristic not readable!");
            return;
        }

        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(3200, "ble gatt null");
            return;
        }
        // A false result means the read was not started, so no callback will come and the request
        // must fail now rather than wait for the timeout.
        if (!bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "readCharacteristic failed"));
            }
            onError(3200, "readCharacteristic failed");
            return;
        }
    }

    public interface CharacterReadListener extends RequestCallback {
        /**
         * 读取回来的数据回调
         *
         * @param characteristic characteristic
         * @param status         status
         * @param value          value
         */
        void onComplete(BluetoothGattCharacteristic characteristic, int status, byte[] value);

    }
}
