/*
 * Relays Bluetooth broadcasts to registered listeners. onReceive reads the action, the device
 * extra and, for adapter state changes, the new adapter state, and logs connect, disconnect and
 * power events. It then passes all three to upDate, which calls every listener in the static
 * onBluetoothStates list in the order they were added.
 */
package com.belsaren.health.project.module.controller.broadcastReceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BluetoothStateBroadcastReceive extends BroadcastReceiver {

    private String TAG = "BluetoothStateBroadcastReceive";

    private static BluetoothStateBroadcastReceive instance;
    /**
     * Static, so it is shared by every instance of this class, and listeners added through
     * getInstance also hear broadcasts delivered to any other instance.
     */
    public static List<OnBluetoothState> onBluetoothStates = new ArrayList<>();

    public static BluetoothStateBroadcastReceive getInstance() {
        if (instance == null) instance = new BluetoothStateBroadcastReceive();
        return instance;
    }

    public interface OnBluetoothState {
        void onChange(String action, BluetoothDevice device, int state);
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it fire twice per
     * broadcast.
     */
    public void setOnBluetoothState(OnBluetoothState state) {
        onBluetoothStates.add(state);
        Log.i(TAG, "添加一个回调。已设置：" + onBluetoothStates.size() + "onNetWorkChange" + onBluetoothStates.toString());
    }

    /**
     * List.remove(Object) drops only the first matching entry, so a listener added twice still
     * fires once after one removal.
     */
    public void delOnBluetoothState(OnBluetoothState state) {
        onBluetoothStates.remove(state);
        Log.i(TAG, "删除一个回调。还有：" + onBluetoothStates.size());
    }

    public void upDate(String action, BluetoothDevice device, int state) {
        Log.i(TAG, "调用广播" + onBluetoothStates.size() + "onNetWorkChange" + onBluetoothStates.toString());
        for (int i = 0; i < onBluetoothStates.size(); i++) {
            onBluetoothStates.get(i).onChange(action, device, state);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // -1 means "no adapter state" and is what listeners get for connect, disconnect and any
        // other action.
        int state = -1;
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED:
               Log.d(TAG, "蓝牙设备:" + device.getName() + "已链接");
               break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
               Log.d(TAG, "蓝牙设备:" + device.getName() + "已断开");
               break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // Defaults to 0 if the extra is missing; other states, such as turning on or off,
                // are not logged but still reach listeners.
                state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                       Log.d(TAG, "蓝牙已关闭: ");
                       break;
                    case BluetoothAdapter.STATE_ON:
                       Log.d(TAG, "蓝牙已开启: ");
                       break;
                }
                break;
        }
        
        // Runs for every action, including unhandled ones; device is null when the intent has no
        // EXTRA_DEVICE, as with adapter state changes.
        upDate(action, device, state);

    }


}
