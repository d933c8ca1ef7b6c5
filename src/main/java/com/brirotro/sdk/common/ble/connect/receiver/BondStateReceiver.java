/*
 * Only logs, and does not filter on the action, so every intent this receiver is registered for is
 * logged with its device address and bond state.
 */
package com.brirotro.sdk.common.ble.connect.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirotro.sdk.common.ble.utils.BluetoothLog;

/**
 * Logs bond (pairing) state changes.
 */
public class BondStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The device may be missing, and then the log shows the address as null.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
        BluetoothLog.i("bond state of " + (device == null ? null : device.getAddress()) + " = " + state
                + ", action = " + intent.getAction());
    }
}
