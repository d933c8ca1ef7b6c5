/*
 * Checks that system broadcasts sent through the application reach callbacks registered on the two
 * receiver singletons. Each test registers a callback, sends the broadcast and idles the main
 * looper so the queued delivery runs. It then compares what the callback recorded. A finally block
 * removes the callback so it does not stay on the shared singleton for later tests.
 */
package com.belsaren.health.project.module.controller.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belsaren.health.project.local.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** broadcastReceiver: the system broadcasts reach the screens' callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void bluetoothTurnedOffReachesTheCallbacksThroughTheManifestReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> states = new ArrayList<>();
        // The callback records only the state argument and ignores the action and the device.
        BluetoothStateBroadcastReceive.OnBluetoothState callback = (action, device, state) -> states.add(state);
        BluetoothStateBroadcastReceive.getInstance().setOnBluetoothState(callback);
        try {
            // The test registers no receiver itself, so the broadcast has to reach the singleton
            // through a receiver the application declares.
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            // Delivery is queued on the main looper; without idling it the list would still be
            // empty at the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(BluetoothAdapter.STATE_OFF), states);
        } finally {
            BluetoothStateBroadcastReceive.getInstance().delOnBluetoothState(callback);
        }
    }

    @Test
    public void networkChangesTellOnlineFromOffline() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.initDate();
        List<Boolean> online = new ArrayList<>();
        // Every caller reads "online" as the fifth value differing from the third.
        NetworkChangeBroadcastReceiver.OnNetWorkChange callback = (a, b, none, before, state) -> online.add(state != none);
        NetworkChangeBroadcastReceiver.getInstance().setOnNetWorkChange(callback);
        try {
            // The first broadcast runs with Robolectric's default active network, which is
            // connected, so the callback records true.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Clearing the active network makes the second broadcast report the offline state,
            // which records false. The expected list [true, false] also checks that each broadcast
            // fired the callback exactly once.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(true, false), online);
        } finally {
            NetworkChangeBroadcastReceiver.getInstance().delOnNetWorkChange(callback);
        }
    }
}
