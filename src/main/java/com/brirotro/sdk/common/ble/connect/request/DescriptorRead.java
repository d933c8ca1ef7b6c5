/*
 * Reads one descriptor in two steps. process starts the request timer, finds the service's
 * characteristic and then the descriptor, and asks the GATT to read it. The value arrives later in
 * onDescriptorRead, which stops the timer, ends the request and passes the descriptor, status and
 * value to a DescriptorReadListener. Each failure before the read starts ends in onError with code
 * 3200, and nothing is read.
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
 * Reads a descriptor of a characteristic.
 */
public class DescriptorRead extends BaseIORequest {

    private final UUID service;
    private final UUID character;
    private final UUID descriptor;

    public DescriptorRead(String mac, IORequestOptions requestOptions, DescriptorReadListener listener, UUID service, UUID character, UUID descriptor) {
        super(mac, listener, requestOptions);
        this.service = service;
        this.character = character;
        this.descriptor = descriptor;
    }

    @Override
    protected String getRequestName() {
        return "DescriptorRead";
    }

    /**
     * The status is passed to the listener unchecked, so the listener decides whether the read
     * succeeded.
     */
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onDescriptorRead for %s: status = %d, descriptor = 0x%s", mac, status, descriptor.getUuid()));
        }
        // The request is finished before the listener runs, so the request has already ended when
        // onComplete is called.
        finishRequest();
        if (callback instanceof DescriptorReadListener) {
            ((DescriptorReadListener) callback).onComplete(descriptor, status, descriptor.getValue());
        }
    }

    @Override
    protected void process() {
        startRequestTiming();
        BluetoothGattCharacteristic characteristic = getCharacter(service, character);
        // A missing characteristic and a missing descriptor give the same error.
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
        // A false return means the stack did not queue the read, so no onDescriptorRead will
        // follow and the error ends the request now.
        if (!gatt.readDescriptor(gattDescriptor)) {
            onError(3200, "readDescriptor failed");
        }
    }

    public interface DescriptorReadListener extends RequestCallback {
        void onComplete(BluetoothGattDescriptor descriptor, int status, byte[] value);
    }
}
