/*
 * Exercises two dialogs inside a bare Activity built by Robolectric. The first is the VIP prompt,
 * whose left button only dismisses it while its right button starts StartVipActivity. The second
 * is the BluetoothDialog raised after the device-service broadcasts, which closes when its left
 * view is tapped. Each test builds and tears down its own host activity and idles the main looper
 * so posted work runs before the checks.
 */
package com.belsaren.health.project.module.controller.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.controller.activity.vip.StartVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** dialog: the VIP gate's dialog and the device's low-battery dialog are shown and answered. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void startVipDialogOpensThePurchaseOnlyFromItsRightButton() throws Exception {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity host = c.get();
        StartVipDialog dialog = new StartVipDialog(host);
        dialog.show();
        // The left button must dismiss the dialog without queueing any activity start, so the next
        // started intent must be null.
        Cloud.click(dialog.findViewById(R.id.tv_text_two_left));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        dialog.show();
        // The same dialog instance is shown again, and posted work runs before the right button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.click(dialog.findViewById(R.id.tv_text_two_right));
        Intent next = shadowOf(host).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so it is read once and its
        // component is compared by class name.
        assertEquals(StartVipActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        c.pause().stop().destroy();
    }

    @Test
    public void lowBatteryFromTheDeviceServiceShowsTheBluetoothDialogUntilAcknowledged() throws Exception {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        // Cloud.boundPatch supplies the App that both broadcasts go out on.
        App app = Cloud.boundPatch();
        // Both broadcasts use the same action. The first carries sdk_type 1 with sdk_state 2, and
        // the second carries sdk_type 0 with sdk_vol 20. After both, the test expects the
        // low-battery dialog.
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 1).putExtra("sdk_state", 2));
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 0).putExtra("sdk_vol", 20));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the latest dialog is the BluetoothDialog; if another dialog had been
        // shown after it, the cast would throw ClassCastException.
        BluetoothDialog dialog = (BluetoothDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.low_battery), dialog.tvBluetoothHintTitle.getText().toString());
        Cloud.click(dialog.tvBluetoothHintLeft);
        assertFalse(dialog.isShowing());
        c.pause().stop().destroy();
    }
}
