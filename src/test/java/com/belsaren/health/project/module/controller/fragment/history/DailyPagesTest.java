/*
 * Opens each daily history host activity for today's date and checks the values it renders from
 * data prepared through Cloud. The controller field holds whichever host is open, so tearDown can
 * destroy it; the text helper reads a TextView by id. Tests seed the day with collectToday and
 * sometimes add sleep records with post. They then open the host with a date extra, wait through
 * Cloud.until on one visible value and assert the rest.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.Screen;
import com.belsaren.health.project.module.controller.activity.history.GatherDurationActivity;
import com.belsaren.health.project.module.controller.activity.history.HeartAbnormalActivity;
import com.belsaren.health.project.module.controller.activity.history.PhysicalFatigueActivity;
import com.belsaren.health.project.module.controller.activity.history.SleepActivity;
import com.belsaren.health.project.module.controller.activity.history.SpiritDetailsActivity;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.tool.date.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import android.app.Activity;

/** The daily detail pages inside their hosts, with the day's data from the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyPagesTest {
    private Cloud cloud;
    /**
     * Nullable: each test that opens a host sets it, and a test that destroys its host itself
     * clears it.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void tearDown() {
        // Skips destroying when a test opened nothing or already destroyed its host.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null rather than throwing when the id is absent from the view tree.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void gatherDurationShowsTodaysCollectionTime() throws Exception {
        // The first value, 90, is read as minutes: 90 / 60 = 1 and 90 % 60 = 30, the hour and
        // minute values asserted below.
        cloud.collectToday(90, 72);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatherDurationActivity.class)
                .putExtra("date", DateUtil.getDateTimeFormat(new Date()));
        controller = Robolectric.buildActivity(GatherDurationActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        // Waits until the minute field shows 30, then checks the hour and the visibility of the
        // date row.
        Cloud.until(() -> "30".equals(text(root, R.id.tv_gather_duration_minute_value)));
        assertEquals("1", text(root, R.id.tv_gather_duration_hour_value));
        assertEquals("30", text(root, R.id.tv_gather_duration_minute_value));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_date_gather_duration).getVisibility());
    }

    /** Opens a host of a daily page on today, as the history tab does; returns its window. */
    private View open(Class<? extends Activity> host) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host)
                .putExtra("date", DateUtil.getDateTimeFormat(new Date()));
        controller = Robolectric.buildActivity(host, intent).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void heartAbnormalShowsNoFindingsOverTheValidTime() throws Exception {
        cloud.collectToday(90, 72);
        View root = open(HeartAbnormalActivity.class);
        // Both parts must hold: the empty-findings layout is visible and its label has text. Only
        // then do the assertions run.
        Cloud.until(() -> root.findViewById(R.id.ll_heart_abnormal_null).getVisibility() == View.VISIBLE
                && !text(root, R.id.tv_bitmap_null_abnormal).isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.abnormalities_were_found),
                text(root, R.id.tv_bitmap_null_abnormal));
        // No abnormalities are counted, while the valid time reads 1 h 30 m from the 90 seeded by
        // collectToday.
        assertEquals("0", text(root, R.id.tv_bitmap_null_abnormal_value));
        assertEquals("1", text(root, R.id.tv_null_abnormal_value_h));
        assertEquals("30", text(root, R.id.tv_null_abnormal_value_m));
    }

    @Test
    public void fatigueAndStressPagesShowTheServersEmptyState() throws Exception {
        // This test seeds no day data, and both hosts must show the same empty-state text and hide
        // the ll_date1 row.
        for (Class<? extends Activity> host : java.util.Arrays.asList(PhysicalFatigueActivity.class, SpiritDetailsActivity.class)) {
            View root = open(host);
            Cloud.until(() -> "No analysis for this day".equals(text(root, R.id.tv_null_date)));
            // The host's simple name is the failure message, so a failure names the page that
            // broke.
            assertEquals(host.getSimpleName(), "No analysis for this day", text(root, R.id.tv_null_date));
            assertEquals(View.GONE, root.findViewById(R.id.ll_date1).getVisibility());
            assertEquals(DateUtil.getDateFormat(new Date()), text(root, R.id.tv_title_time));
            Screen.draw(root);
            // Each host is destroyed and controller is cleared inside the loop. This way the next
            // host opens alone and tearDown does not destroy the host a second time.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void sleepPageShowsLastNightAndItsShareImage() throws Exception {
        cloud.collectToday(90, 60);
        String today = DateUtil.getDateFormat(new Date());
        // A sleep period from yesterday 23:30 to today 06:30 lasts 7 hours, which is the 07:00
        // asserted below. The 60 passed to collectToday is the expected average heart rate.
        cloud.post("hrv/sleep/api/setSleepInfo", "{\"setSleepInfos\":[{\"beginDateTime\":\"" + DateUtil.getYesterday()
                + " 23:30:00\",\"endDateTime\":\"" + today + " 06:30:00\"}]}");
        View root = open(SleepActivity.class);
        Cloud.until(() -> "60".equals(text(root, R.id.tv_sleep_avg_hr)));
        assertEquals("60", text(root, R.id.tv_sleep_avg_hr));
        assertEquals("07:00", text(root, R.id.tv_sleep_time_tips));
        assertEquals(today, text(root, R.id.tv_title_time));
        Screen.draw(root);

        SleepActivity activity = (SleepActivity) controller.get();
        // share builds the share view in fl_container. That view must repeat the page's heart rate
        // and duration and show today's date as yyyy/MM/dd.
        activity.share();
        View share = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertEquals(DateUtil.dateFormat(new Date(), "yyyy/MM/dd"), text(share, R.id.tv_sleep_share_date));
        assertEquals("60", text(share, R.id.tv_sleep_avg_hr));
        assertEquals("07:00", text(share, R.id.tv_sleep_time_tips));
    }
}
