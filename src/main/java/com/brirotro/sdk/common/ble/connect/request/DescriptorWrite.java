/*
 * Writes one descriptor of a characteristic. process starts the timer, looks up the characteristic
 * and its descriptor, puts value into the descriptor object and asks the GATT to write it. The
 * outcome comes back in onDescriptorWrite, which stops the timer, ends the request and gives only
 * the status to a DescriptorWriteListener. A missing descriptor, a null GATT or a refused write
 * ends in onError with code 3200 before anything is sent.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;
import java.util.UUID;

/**
 * Writes a descriptor of a characteristic.
 */
public class DescriptorWrite extends BaseIORequest {

    private final UUID service;
    private final UUID character;
    private final UUID descriptor;
    private final byte[] value;

    public DescriptorWrite(String mac, IORequestOptions requestOptions, DescriptorWriteListener listener, UUID service, UUID character, UUID descriptor, byte[] value) {
        super(mac, listener, requestOptions);
        this.service = service;
        this.character = character;
        this.descriptor = descriptor;
        this.value = value;
    }

    @Override
    protected String getRequestName() {
        return "DescriptorWrite";
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onDescriptorWrite for %s: status = %d, descriptor = 0x%s", mac, status, descriptor.getUuid()));
        }
        finishRequest();
        if (callback instanceof DescriptorWriteListener) {
            ((DescriptorWriteListener) callback).onComplete(status);
        }
    }

    @Override
    protected void process() {
        startRequestTiming();
        BluetoothGattCharacteristic characteristic = getCharacter(service, character);
        BluetoothGattDescriptor gattDescriptor = characteristic == null ? null : characteristic.getDescriptor(descriptor);
        if (gattDescriptor == null) {
            onError(3200, "descriptor not exist!");
            return;
        }
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            onError(3200, "ble gatt null");
            return;
        }
        // The value is set on the descriptor object and then handed to writeDescriptor, so it must
        // be set first.
        gattDescriptor.setValue(value);
        if (!gatt.writeDescriptor(gattDescriptor)) {
            onError(3200, "writeDescriptor failed");
        }
    }

    public interface DescriptorWriteListener extends RequestCallback {
        void onComplete(int status);
    }
}
