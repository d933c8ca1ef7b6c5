/*
 * Broadcast receiver for Bluetooth pairing requests. It acts only on devices whose name
 * DeviceNames recognises, and only when the request uses the PIN variant. It answers with a code
 * derived from the device name and sets that PIN on the device itself.
 */
package com.brirotro.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ble.device.DeviceNames;
import app.ble2.BleCrypto;

import com.brirotro.sdk.common.utils.ClsUtils;

/**
 * Answers PIN pairing requests from supported devices automatically.
 */
public class PairRequestReceiver extends BroadcastReceiver {
    /**
     * Starts at a fixed value and is overwritten with the derived code on each handled PIN
     * request, so it holds the last code used.
     */
    public String pin = "123456";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null || !DeviceNames.isKnownDevice(device.getName())) {
                return;
            }
            try {
                // With Integer.MIN_VALUE as the default, a request without a variant matches no
                // case and is ignored.
                int pairingVariant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, Integer.MIN_VALUE);
                switch (pairingVariant) {
                    case BluetoothDevice.PAIRING_VARIANT_PIN: {
                        // Stops this ordered broadcast from reaching lower-priority receivers
                        // before the PIN is supplied.
                        abortBroadcast();
                        pin = BleCrypto.deriveCode(device.getName());
                        ClsUtils.setPin(device.getClass(), device, pin);

                    }
                }
            } catch (Exception e) {
                // Failures from deriving or setting the PIN are only printed, not passed on.
                e.printStackTrace();
            }
        }
    }
}
