/*
 * Turns system connectivity broadcasts into one int network type and sends it to a static list of
 * listeners. onReceive reads the active network through getNetWorkState and passes the result to
 * upDate. upDate calls each listener with the new type and the type from the previous update, then
 * stores the new type as the previous one. The listener list is static and shared by every
 * instance, but the previous type is kept per instance; getInstance lazily creates one shared
 * receiver.
 */
package com.belsaren.health.project.module.controller.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards connectivity changes to every registered OnNetWorkChange as
 * (current type, wifi state, NETWORK_NONE, previous type, current type): a callback is online when
 * the fifth value differs from the third.
 */
public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    private String TAG = "NetworkChangeBroadcastReceiver";

    private static NetworkChangeBroadcastReceiver networkChange;

    public static List<OnNetWorkChange> onNetWorkChange = new ArrayList<>();

    /**
     * Starts at NETWORK_NONE, so the first update reports no earlier network.
     */
    private int beforeType = NETWORK_NONE;

    public static NetworkChangeBroadcastReceiver getInstance() {
        if (networkChange == null) networkChange = new NetworkChangeBroadcastReceiver();
        return networkChange;
    }

    public interface OnNetWorkChange {
        void onChange(int netType, int wifiState, int noNetType, int beforeType, int state);
    }

    /**
     * Duplicates are not checked: adding the same callback twice makes it run twice per update,
     * and one remove drops only one entry.
     */
    public void setOnNetWorkChange(OnNetWorkChange change) {
        onNetWorkChange.add(change);
        Log.i(TAG, "添加一个回调。已设置：" + onNetWorkChange.size());
    }

    public void delOnNetWorkChange(OnNetWorkChange change) {
        onNetWorkChange.remove(change);
        Log.i(TAG, "删除一个回调。还有：" + onNetWorkChange.size());
    }

    public void upDate(int type) {
        // Only NETWORK_WIFI gives 1; mobile and none both give 0.
        int wifiState = type == NETWORK_WIFI ? 1 : 0;
        // A copy, so a callback may remove itself while being called.
        List<OnNetWorkChange> list = new ArrayList<>(onNetWorkChange);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onChange(type, wifiState, NETWORK_NONE, beforeType, type);
        }
        // Set only after every callback has run, so each one sees the type from before this
        // update; e.g. wifi then none gives beforeType 1 and state -1.
        beforeType = type;
    }

    /**
     * Returns NETWORK_NONE when there is no ConnectivityManager, no active network, or the network
     * is not connected; any connected type other than Wi-Fi counts as NETWORK_MOBILE.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            upDate(getNetWorkState(context));
        }
    }
}
