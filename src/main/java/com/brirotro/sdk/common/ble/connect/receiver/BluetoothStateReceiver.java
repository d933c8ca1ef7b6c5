/*
 * Has a single optional client receiver, which regist replaces and unregist clears. For each
 * adapter state broadcast it calls the client first and then posts a BluetoothStateEvent on the
 * SDK's event bus, so bus subscribers see the change after the client has handled it.
 */
package com.brirotro.sdk.common.ble.connect.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.utils.EventBusHelper;

/**
 * Hears adapter on/off broadcasts, hands them to the client receiver and posts a {@link BluetoothStateEvent}.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    private BroadcastReceiver client;

    public void regist(BroadcastReceiver client) {
        this.client = client;
    }

    public void unregist() {
        this.client = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is dropped before the client is called or an event is posted.
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) return;
        // Reads the field once, so an unregist on another thread between the null check and the
        // call cannot make the call hit null.
        BroadcastReceiver receiver = client;
        if (receiver != null) receiver.onReceive(context, intent);
        // A broadcast without the extra yields BluetoothAdapter.ERROR in the event.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        EventBusHelper.getDefault().post(new BluetoothStateEvent(state));
    }
}
