package com.belsaren.health.project.module.controller.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens of activity/mine against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private Cloud cloud;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void loginAsksForThePhoneThenSendsTheCodeAndOpensTheCodePage() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        controller = c;
        LoginActivity activity = c.get();
        // First start: the privacy dialog; agreeing stores it.
        Cloud.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_bt));
        assertTrue(SharePreferenceUtil.getBoolean("privacyYunyou", false));

        Cloud.click(activity.findViewById(R.id.tv_code));
        assertEquals(activity.getString(R.string.please_in_phone), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_phone_pass)).setText("13900000009");
        Cloud.click(activity.findViewById(R.id.iv_agree_to_login));
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.click(activity.findViewById(R.id.tv_code));
        Intent[] next = new Intent[1];
        Cloud.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(GetPhoneCodeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900000009", next[0].getStringExtra("phone"));
        assertTrue(cloud.server.data().lastSmsCode("13900000009") != null);
    }

    @Test
    public void webViewShowsTheUrlItIsGiven() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewContainerActivity.class)
                .putExtra("url", "http://127.0.0.1/terms.html");
        ActivityController<WebViewContainerActivity> c = Robolectric.buildActivity(WebViewContainerActivity.class, intent).setup();
        controller = c;
        assertEquals("http://127.0.0.1/terms.html", shadowOf(c.get().mWebView).getLastLoadedUrl());
        Cloud.click(c.get().findViewById(R.id.btn_back));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void feedbackRefusesABadMailThenSendsTheProblem() throws Exception {
        ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup();
        controller = c;
        FeedbackActivity activity = c.get();
        ((EditText) activity.findViewById(R.id.et_feedback_problem_description)).setText("The strap is loose");
        ((EditText) activity.findViewById(R.id.et_feedback_mail)).setText("not-a-mail");
        Cloud.click(activity.findViewById(R.id.tv_feedback_submit));
        assertEquals(activity.getString(R.string.mailbox_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_feedback_mail)).setText("bo@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.click(activity.findViewById(R.id.tv_feedback_submit));
        Cloud.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionRow() throws Exception {
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        controller = c;
        AboutUsActivity activity = c.get();
        RecyclerView rv = activity.findViewById(R.id.rv_about_us);
        String latest = activity.getString(R.string.is_the_latest_version);
        Cloud.until(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 1000);
            return rv.getChildCount() > 0
                    && latest.equals(((TextView) rv.getChildAt(0).findViewById(R.id.item_tv_about_us_value)).getText().toString());
        });
        assertEquals(latest, ((TextView) rv.getChildAt(0).findViewById(R.id.item_tv_about_us_value)).getText().toString());
    }

    @Test
    public void splashWithoutSignInOpensLogin() {
        SharePreferenceUtil.putBoolean("is_login", false);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
