/*
 * Tests the SN entry screen. A too-short SN shows the format error and starts nothing. A full SN,
 * with its surrounding spaces trimmed, starts EquipmentActivity with the SN as the snMac extra.
 */
package com.belsaren.health.project.module.controller.activity.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.main.EquipmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** activity/bluetooth: binding a module by its SN. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScreensTest {

    @Test
    public void aShortSnIsRefusedAndAFullOneOpensTheBindingPage() throws Exception {
        ActivityController<SnBluetoothSearchActivity> c = Robolectric.buildActivity(SnBluetoothSearchActivity.class).setup();
        SnBluetoothSearchActivity activity = c.get();
        EditText input = activity.findViewById(R.id.et_please_input);
        TextView wrong = activity.findViewById(R.id.tv_sn_the_format_is_wrong);

        // Five characters are refused: the error view turns visible with the format message, and
        // no activity is queued.
        input.setText("12345");
        Cloud.click(activity.findViewById(R.id.tv_start_binding));
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals(activity.getString(R.string.sn_the_format_is_wrong), wrong.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        input.setText(" SN20240001 ");
        // Idling the main looper runs the work posted after the text change before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.click(activity.findViewById(R.id.tv_start_binding));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipmentActivity.class.getName(), next.getComponent().getClassName());
        // Leading and trailing spaces are expected to be stripped before the SN is passed on.
        assertEquals("SN20240001", next.getStringExtra("snMac"));
        c.pause().stop().destroy();
    }
}
