/*
 * Drives the membership purchase screen under Robolectric, giving each test a freshly created
 * StartVipActivity and its own Cloud. The first test checks the goods list, the consent gate on
 * the buy button, the confirmation dialog and the intent that opens AlipayActivity with an order
 * string. The second test feeds payment results back through the activity's result path. A
 * cancelled answer leaves the screen open, while an OK answer carrying "paid" starts the success
 * page and finishes the screen.
 */
package com.belsaren.health.project.module.controller.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.platform.alipay.AlipayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** activity/vip: the membership purchase, up to the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipScreensTest {
    private Cloud cloud;
    private ActivityController<StartVipActivity> controller;
    private StartVipActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own Cloud, and tearDown stops it again after the activity is gone.
        cloud = new Cloud();
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test touches them.
        controller = Robolectric.buildActivity(StartVipActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is ended in lifecycle order, pause then stop then destroy, before the Cloud
        // is stopped.
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void goodsShowAndAConsentedOrderGoesToPayment() throws Exception {
        RecyclerView money = activity.findViewById(R.id.rlv_start_vip_money);
        // The condition given to Cloud.until is the same one the next line asserts: two goods in
        // the list.
        Cloud.until(() -> money.getAdapter().getItemCount() == 2);
        assertEquals(2, money.getAdapter().getItemCount());

        // Without consent the purchase button does nothing.
        Cloud.click(activity.findViewById(R.id.tv_immediately_opened_vip));
        // getLatestDialog may return null here, and instanceof is false for null too, so this
        // holds whether no dialog or some other dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpDateModuleDialog);

        Cloud.click(activity.findViewById(R.id.iv_consent_vip));
        // Idling the main looper runs any work posted by the consent tap before the buy button is
        // pressed again.
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.click(activity.findViewById(R.id.tv_immediately_opened_vip));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof UpDateModuleDialog);
        Cloud.click(confirm.findViewById(R.id.tv_confirm_payment_confirm));
        // A one-element array lets the lambda keep the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] pay = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the one non-null
        // value has to be kept from the call that returned it.
        Cloud.until(() -> (pay[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AlipayActivity.class.getName(), pay[0].getComponent().getClassName());
        // Only the presence of the orderInfo extra is checked, not its content.
        assertNotNull(pay[0].getStringExtra("orderInfo"));
    }

    @Test
    public void onlyAPaidAnswerOpensTheSuccessPage() {
        // Both attempts use request code 100 with the same intent, and receiveResult answers the
        // earlier startActivityForResult made with that intent.
        Intent pay = new Intent(activity, AlipayActivity.class);
        activity.startActivityForResult(pay, 100);
        shadowOf(activity).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // started() empties the queue of started intents, including the AlipayActivity intent
        // itself, so each check sees only starts made since the previous drain.
        assertFalse(started().contains(VipOpenedSucceedActivity.class.getName()));
        assertFalse(activity.isFinishing());

        // Second attempt: the same request, now answered with RESULT_OK and a data extra of
        // "paid".
        activity.startActivityForResult(pay, 100);
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("data", "paid"));
        assertTrue(started().contains(VipOpenedSucceedActivity.class.getName()));
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects the class name of every queued activity start and empties the queue; it returns an
     * empty list when nothing was started.
     */
    private java.util.List<String> started() {
        java.util.List<String> names = new java.util.ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }
}
