/*
 * Starts AlipayActivity with an orderInfo extra, waits through Cloud.until until the activity is
 * finishing, then checks that it left RESULT_CANCELED and showed a toast that begins with the
 * pay_failed text.
 */
package com.belsaren.health.project.module.controller.platform.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** platform/alipay: an answer other than "9000" is no payment. */
@RunWith(RobolectricTestRunner.class)
public class AlipayActivityTest {

    @Test
    public void anUnpaidAnswerFinishesWithoutResultOk() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlipayActivity.class).putExtra("orderInfo", "order-1");
        ActivityController<AlipayActivity> c = Robolectric.buildActivity(AlipayActivity.class, intent).setup();
        AlipayActivity activity = c.get();
        // The activity finishes only after setup() has returned, so the test waits for isFinishing
        // before asserting.
        Cloud.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is what an Activity reports when it never set RESULT_OK, so this shows
        // no success result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // startsWith is used because the toast may carry more text after the pay_failed string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.pay_failed)));
        c.destroy();
    }
}
