package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGattDescriptor;

import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;

import java.util.UUID;

/**
 * Turns indications of a characteristic on or off (client configuration descriptor).
 */
public class IndicateRequest extends NotifyRequest {

    /**
     * Builds an IndicateRequest from NotifyRequest's constructor.
     */
    public IndicateRequest(String mac, IORequestOptions requestOptions, IndicateListener listener, UUID service, UUID character, boolean open) {
        super(mac, requestOptions, listener, service, character, open);
    }

    @Override
    protected String getRequestName() {
        return "IndicateRequest";
    }

    /**
     * Turning on writes the indication value. Turning off still writes the inherited disable
     * value, because NotifyRequest uses DISABLE_NOTIFICATION_VALUE whenever open is false.
     */
    @Override
    protected byte[] enableValue() {
        return BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
    }

    public interface IndicateListener extends NotifyChangeListener {
    }
}
