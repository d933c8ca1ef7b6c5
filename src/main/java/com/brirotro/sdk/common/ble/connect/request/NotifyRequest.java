/*
 * Turns updates of a characteristic on or off in two steps. process starts the timer, sets the
 * local notification flag with setCharacteristicNotification, and then writes the client
 * configuration descriptor with enableValue() or the disable value. The device's answer comes in
 * onDescriptorWrite. A success ends the request and calls onComplete with the requested state. Any
 * other status goes to onError. If any step in process fails, process calls onError with code 3200
 * and skips the rest, so a refused flag change means the descriptor is never written. Subclasses
 * change only getRequestName and enableValue.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brirotro.sdk.common.ble.BleConstants;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;
import java.util.UUID;

/**
 * Turns notifications of a characteristic on or off (client configuration descriptor).
 */
public class NotifyRequest extends BaseIORequest {

    private final UUID service;
    private final UUID character;
    private final boolean open;

    public NotifyRequest(String mac, IORequestOptions requestOptions, NotifyChangeListener listener, UUID service, UUID character, boolean open) {
        super(mac, listener, requestOptions);
        this.service = service;
        this.character = character;
        this.open = open;
    }

    @Override
    protected String getRequestName() {
        return "NotifyRequest";
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            // getRequestName is joined into the format string, so a subclass's log line shows its
            // own name.
            BluetoothLog.v(String.format(Locale.US, "onDescriptorWrite (" + getRequestName() + ") for %s: status = %d, character = 0x%s, open = %b", mac, status, character, open));
        }
        // Unlike DescriptorWrite, a failing status is reported as an error and the listener's
        // onComplete is not called.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3200, "write descriptor failed, status = " + status);
            return;
        }
        finishRequest();
        // Reports the open flag that was asked for, since no value is read back from the device.
        if (callback instanceof NotifyChangeListener) {
            ((NotifyChangeListener) callback).onComplete(open);
        }
    }

    @Override
    protected void process() {
        startRequestTiming();
        BluetoothGattCharacteristic characteristic = getCharacter(service, character);
        if (characteristic == null) {
            onError(3200, "characteristic not exist!");
            return;
        }
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            onError(3200, "ble gatt null");
            return;
        }
        // The local flag is set before the descriptor write. Without it the GATT would not deliver
        // the characteristic's updates to this app even when the device sends them.
        if (!gatt.setCharacteristicNotification(characteristic, open)) {
            onError(3200, "setCharacteristicNotification failed");
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleConstants.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            onError(3200, "descriptor not exist!");
            return;
        }
        // The descriptor object is changed in place and then written, so the value must be set
        // before writeDescriptor.
        descriptor.setValue(open ? enableValue() : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            onError(3200, "writeDescriptor failed");
        }
    }

    /** The client configuration value that turns the characteristic on. */
    protected byte[] enableValue() {
        return BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
    }

    public interface NotifyChangeListener extends RequestCallback {
        void onComplete(boolean enable);
    }
}
