/*
 * Drives the device-binding pages of EquipmentActivity with Bluetooth reported on, using a Cloud
 * instance started per test and stopped after it. One test feeds a constructed scan result into
 * the first page's scan callback and waits for the server check to list the module. It then lays
 * out the list so its row exists, taps the row and waits until Cloud records the device for the
 * user. The other tests use tapOnPage to switch pages, tap a control and read which activity was
 * started.
 */
package com.belsaren.health.project.module.controller.fragment.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.main.EquipmentActivity;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Device binding inside EquipmentActivity: a scanned module that the server reports free is bound. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentBindingTest {
    private Cloud cloud;
    private ActivityController<EquipmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
        // Bluetooth is enabled on the shadow adapter before the activity is built, so the
        // activity's setup already sees it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentActivity.class).putExtra("snMac", "");
        controller = Robolectric.buildActivity(EquipmentActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void scannedModuleIsListedAndBound() throws Exception {
        EquipmentActivity activity = controller.get();
        Equipment1Fragment page = (Equipment1Fragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Equipment1Fragment).findFirst().orElse(null);
        assertNotNull(page);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("ECGRec_0001");
        // The ScanResult carries the device named ECGRec_0001 with no scan record, an RSSI of -50
        // and a timestamp of 0.
        page.scanCallback.onScanResult(1, new ScanResult(device, null, -50, 0));

        // the page asks the server every 5 s which of the scanned modules are free
        RecyclerView list = activity.findViewById(R.id.rv_equip);
        // Each pass idles the main looper and sleeps 50 ms, for at most 15000 ms. That window
        // covers three 5 s server checks, and the loop stops as soon as the adapter has a row.
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Without a measure and layout, the RecyclerView creates no child views and getChildAt(0)
        // would return null; 480 by 800 is only a box to lay out into.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView row = list.getChildAt(0).findViewById(R.id.tv_item_equipment);
        assertEquals("ECGRec_0001", row.getText().toString());

        list.getChildAt(0).performClick();
        // Binding finishes asynchronously, so the test waits on the user's device record before
        // asserting. The assertion message prints that JSON if it lacks the module name.
        Cloud.until(() -> String.valueOf(cloud.deviceOfUser()).contains("ECGRec_0001"));
        JsonObject bound = cloud.deviceOfUser();
        assertTrue(String.valueOf(bound), bound.toString().contains("ECGRec_0001"));
    }

    /** Shows the page at index, then taps the view id on it; returns the activity it starts. */
    private Intent tapOnPage(int index, Class<?> page, int id) {
        // Returns null when the tap starts nothing. The fragment lookup's get() throws if no
        // fragment of the given class is attached.
        EquipmentActivity activity = controller.get();
        activity.setCurrentPage(index);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue of
        // earlier starts. The final call then returns only what the tap started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission and Bluetooth requests of the first page
        }
        android.view.View root = activity.getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get().getView();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void matchedPageStartsMonitoringOnTheMainScreen() {
        // Page index 1 is expected to hold Equipment2Fragment. Its next_step control must start an
        // activity whose class name ends in MainActivity.
        Intent started = tapOnPage(1, Equipment2Fragment.class, R.id.next_step);
        TextView title = controller.get().findViewById(R.id.tv_equipment2_title);
        assertEquals(controller.get().getString(R.string.matching_success), title.getText().toString());
        assertTrue(String.valueOf(started), started.getComponent().getClassName().endsWith("MainActivity"));
    }

    @Test
    public void startPageOpensTheMainScreen() {
        // Page index 2 is expected to hold Equipment4Fragment.
        Intent started = tapOnPage(2, Equipment4Fragment.class, R.id.tv_start);
        assertTrue(String.valueOf(started), started.getComponent().getClassName().endsWith("MainActivity"));
    }
}
