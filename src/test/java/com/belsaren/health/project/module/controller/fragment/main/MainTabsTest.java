package com.belsaren.health.project.module.controller.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.activity.history.HrvReportActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.dialog.StartVipDialog;
import com.belsaren.health.project.module.controller.fragment.SignedIn;
import com.belsaren.health.project.tool.cache.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main tabs inside MainActivity, signed in to the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private SignedIn signedIn;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        signedIn = new SignedIn(RuntimeEnvironment.getApplication());
        signedIn.bindDevice("SN0001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        signedIn.stop();
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void homeTabShowsServerGreetingAndKeepsMemberCardsBehindVip() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        SignedIn.until(() -> String.valueOf(text(R.id.tv_main_user_name)).contains("Ann"));
        assertTrue(text(R.id.tv_main_user_name), text(R.id.tv_main_user_name).contains("Ann"));

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission requests of the start
        }
        activity.findViewById(R.id.rl_card_main_table_stress).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartVipDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        BeanGetUser user = CacheManager.getUserInfo();
        user.setMemberEndTime("2099-01-01 00:00:00");
        CacheManager.saveUserInfo(user);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_card_main_table_fatigued).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(started), started.getComponent().getClassName().endsWith("PhysicalFatigueActivity"));
    }

    @Test
    public void mineTabShowsTheCachedProfile() throws Exception {
        activity.switchFragment(3);
        SignedIn.until(() -> "Ann".equals(text(R.id.mine_tv_name)));
        assertEquals("Ann", text(R.id.mine_tv_name));
        assertTrue(text(R.id.tv_mine_height), text(R.id.tv_mine_height).endsWith("168cm"));
        assertTrue(text(R.id.tv_mine_weight), text(R.id.tv_mine_weight).endsWith("55kg"));
    }

    @Test
    public void historyTabOpensTheDaysHrvReport() throws Exception {
        signedIn.collectToday(90, 72);
        activity.switchFragment(2);
        SignedIn.until(() -> "72".equals(text(R.id.tv_history_calendar_hr)));
        assertEquals("72", text(R.id.tv_history_calendar_hr));
        activity.findViewById(R.id.ll_history_instructions).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<HrvReportActivity> report = Robolectric.buildActivity(HrvReportActivity.class, started).setup();
        try {
            HrvReportActivity page = report.get();
            assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_hrv_report_name)).getText().toString());
            assertEquals("1" + page.getString(R.string.hour) + "30" + page.getString(R.string.minute),
                    ((TextView) page.findViewById(R.id.tv_hrv_report_effective_gather)).getText().toString());
        } finally {
            report.pause().stop().destroy();
        }
    }

    @Test
    public void exerciseTabShowsTheTotalsHeader() throws Exception {
        activity.switchFragment(1);
        SignedIn.until(() -> activity.getString(R.string.accumulative_exercise).equals(text(R.id.tv_exercise_title)));
        assertEquals(activity.getString(R.string.accumulative_exercise), text(R.id.tv_exercise_title));
    }
}
