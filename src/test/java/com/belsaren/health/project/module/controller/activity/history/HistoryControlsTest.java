/*
 * Opens the history pages, their dialogs and the history tab of the main screen the way the app
 * reaches them. Each rendered view tree goes to Screen.check along with the shared bad list. The
 * big test asserts that list is empty only at its end, so one run reports every problem at once.
 * GraphicsMode NATIVE and a fixed 320 by 640 dp screen make layout repeatable. open, checkAt and
 * dialogOf wrap starting, scrolling and tapping, and each records its controller in built so
 * tearDown can close it before the server stops. A second test draws a custom image view on an
 * intercepting Canvas and compares where the last ring and image land.
 */
package com.belsaren.health.project.module.controller.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.MeditationActivity;
import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean;
import com.belsaren.health.project.Screen;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.activity.main.HeartRateDetailsActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.activity.main.MainHeartRateActivity;
import com.belsaren.health.project.module.controller.fragment.main.HistoryCalendarFragment;
import com.belsaren.health.project.tool.control.imageView.MoreCircleImageView;
import com.belsaren.health.tool.date.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** The history pages, their dialogs and the history tab, opened as the app opens them: every button can be seen, hit and read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp")
public class HistoryControlsTest {
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Problems collected across every check in a test. Only the final assertion of the big test
     * reads them.
     */
    private final List<String> bad = new ArrayList<>();
    /**
     * Only the big test assigns this; it stays null in the drawing test, hence the null check in
     * tearDown.
     */
    private Cloud cloud;

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        if (cloud != null) cloud.stop();
    }

    private Activity open(Class<? extends Activity> type, Intent intent) throws Exception {
        // Short form: the page's simple class name is the check name, and any state counts as
        // ready.
        return open(type.getSimpleName(), type, intent, a -> true);
    }

    /** Starts the page as the app does, waits until it is ready (at least 700 ms) and checks it under the name. */
    private Activity open(String name, Class<? extends Activity> type, Intent intent, Predicate<Activity> ready) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        // The 700 ms floor applies even when ready holds at once, so every page gets at least that
        // long before it is checked.
        long end = System.currentTimeMillis() + 700;
        Cloud.until(() -> System.currentTimeMillis() > end && ready.test(c.get()));
        // If the wait ended without ready holding, the test fails here with the page's name.
        assertTrue(name + " not ready", ready.test(c.get()));
        check(name, c.get().getWindow().getDecorView());
        return c.get();
    }

    /** Scrolls the page to the view, as a user swipes to it, and checks the page under the name. */
    private void checkAt(String name, Activity page, int id) throws Exception {
        View view = page.findViewById(id);
        // Passing true for immediate scrolls without animation, so a single idle of the main
        // looper settles the page before the check.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        check(name, page.getWindow().getDecorView());
    }

    private static int rows(Activity page, int list) {
        // Counts laid-out child views, not adapter items, so it reflects only the rows actually
        // attached.
        return ((RecyclerView) page.findViewById(list)).getChildCount();
    }

    /** Taps the view, waits for the dialog holding the expected view and checks that dialog. */
    private void dialogOf(View tapped, int expected) throws Exception {
        Cloud.click(tapped);
        // The latest dialog must be showing and must contain the expected view, so an earlier,
        // different dialog cannot satisfy the wait.
        Cloud.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(expected) != null);
        // The check name joins the tapped view's context class and the expected view's resource
        // entry name. A tap in SleepActivity expecting ll_maintain_picture gives
        // SleepActivity-ll_maintain_picture.
        String name = tapped.getResources().getResourceEntryName(expected);
        check(tapped.getContext().getClass().getSimpleName() + "-" + name, ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog is dismissed so the next dialogOf waits on its own dialog rather than this
        // one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private void check(String name, View root) throws Exception {
        Screen.check("history-controls/" + name, root, bad);
    }

    @Test
    public void everyHistoryPageAndDialogShowsItsButtons() throws Exception {
        cloud = new Cloud();
        App.getApp().initDate(); // what the splash screen does for a signed-in user before it opens the main screen
        cloud.bindDevice("SN0001");
        cloud.collectToday(90, 72);
        String day = DateUtil.getDateFormat(new Date());
        cloud.post("dress/tag/api/addBehavior", "{\"tagType\":1,\"tagStartTime\":\"" + day + " 00:10:00\",\"tagStopTime\":\""
                + day + " 00:40:00\",\"tagDescr\":\"\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        built.add(main);
        // Index 2 is the history tab, the one the check name below calls tab2.
        main.get().switchFragment(2);
        // The test waits until the tab's heart-rate text shows 72, the second value given to
        // collectToday above.
        Cloud.until(() -> main.get().findViewById(R.id.tv_history_calendar_hr) != null
                && "72".equals(((TextView) main.get().findViewById(R.id.tv_history_calendar_hr)).getText().toString()));
        check("MainActivity-tab2-history", HistoryCalendarFragment.instance.getView());
        for (int id : new int[] {R.id.ll_history_calendar_duration, R.id.ll_history_calendar_hr, R.id.ll_history_sleep}) {
            assertTrue(main.get().findViewById(id).hasOnClickListeners()); // the page's own entry, not the share card's copy
        }
        // The fragment in fl_container is reached directly, so its own copy of the heart-rate view
        // can be read.
        View share = main.get().getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertEquals("72", ((TextView) share.findViewById(R.id.tv_history_calendar_hr)).getText().toString());
        dialogOf(main.get().findViewById(R.id.iv_history_visible_calendar), R.id.iv_dialog_history_calendar_left);
        dialogOf(main.get().findViewById(R.id.rl_history_visible_head), R.id.ll_friends_list_add);
        // The click queues a start on the main activity. open replays that intent as
        // HrvReportActivity.
        main.get().findViewById(R.id.ll_history_instructions).performClick();
        Activity hrv = open(HrvReportActivity.class, shadowOf(main.get()).getNextStartedActivity());
        androidx.drawerlayout.widget.DrawerLayout drawer = hrv.findViewById(R.id.hrv_report_dl_setting);
        Cloud.click(hrv.findViewById(R.id.ll_hrv_report_date));
        // Twenty frames of 50 ms, one second in all. Each idle is followed by a draw, so the
        // drawer can finish sliding before isDrawerOpen is asserted.
        for (int frame = 0; frame < 20; frame++) { // the drawer slides as it is drawn
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Screen.draw(hrv.getWindow().getDecorView());
        }
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.LEFT));
        check("HrvReportActivity-calendar", hrv.getWindow().getDecorView());

        // The current date and time, passed as the date extra to each page below.
        String today = DateUtil.getDateTimeFormat(new Date());
        for (Class<? extends Activity> page : Arrays.asList(AmendSleepActivity.class, AtRestDetectionActivity.class,
                AuthorizationListActivity.class, GatherDurationActivity.class,
                HistoryMinuteReportActivity.class, PhysicalFatigueActivity.class, RestingDetectionActivity.class, ScanCodeActivity.class,
                SpiritDetailsActivity.class, StartSleepActivity.class, TranquillizationStatisticsActivity.class, MeditationActivity.class)) {
            open(page, new Intent().putExtra("date", today));
        }
        open(TranquillizationReportActivity.class, new Intent().putExtra("type", 0)
                .putExtra("beanGetMinuteReport", "{\"mentalStress\":60,\"physicalFatigue\":30,\"rateAvg\":70}"));
        open(RecordSucceedActivity.class, new Intent().putExtra("beanGetBehavior",
                "{\"tagName\":\"Run\",\"tagDescr\":\"\",\"tagType\":1,\"tagStartTime\":\"2024-01-02 08:05:00\",\"tagStopTime\":\"2024-01-02 09:10:00\"}"));
        // the heart-rate details from the heart-rate page: the days, then a day's minutes
        Activity heart = open(MainHeartRateActivity.class, new Intent());
        Cloud.click(heart.findViewById(R.id.ll_heart_rate_details));
        Activity days = open("HeartRateDetailsActivity-days", HeartRateDetailsActivity.class, shadowOf(heart).getNextStartedActivity(),
                a -> rows(a, R.id.rv_heart_rate_details) > 0);
        Cloud.click(((RecyclerView) days.findViewById(R.id.rv_heart_rate_details)).getChildAt(0).findViewById(R.id.item_heart_rate_details));
        open("HeartRateDetailsActivity-minutes", HeartRateDetailsActivity.class, shadowOf(days).getNextStartedActivity(),
                a -> rows(a, R.id.rv_heart_rate_details) > 0);
        // a day with no findings lists the kinds of finding; one with more to read shows its link
        Activity abnormal = open("HeartAbnormalActivity", HeartAbnormalActivity.class, new Intent().putExtra("date", today),
                a -> rows(a, R.id.rv_abnormal_ecg_all) > 0);
        RecyclerView kinds = abnormal.findViewById(R.id.rv_abnormal_ecg_all);
        // The third kind (position 2) is scrolled into view and its name is tapped. The tap is
        // expected to reveal the detailed illness section.
        kinds.scrollToPosition(2);
        Cloud.until(() -> kinds.findViewHolderForAdapterPosition(2) != null);
        Cloud.click(kinds.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_name));
        assertEquals(View.VISIBLE, abnormal.findViewById(R.id.ll_heart_abnormal_detailed_illness).getVisibility());
        checkAt("HeartAbnormalActivity-detailed-illness", abnormal, R.id.ll_heart_abnormal_detailed_illness);
        dialogOf(open(HistoryCalendarActivity.class, new Intent()).findViewById(R.id.ll_history_calendar), R.id.iv_dialog_history_calendar_left);
        // A sleep from 23:30 yesterday to 06:30 today is stored, so the sleep page has last
        // night's report.
        cloud.post("hrv/sleep/api/setSleepInfo", "{\"setSleepInfos\":[{\"beginDateTime\":\"" + DateUtil.getYesterday()
                + " 23:30:00\",\"endDateTime\":\"" + day + " 06:30:00\"}]}");
        Activity sleep = open("SleepActivity", SleepActivity.class, new Intent().putExtra("date", today),
                a -> a.findViewById(R.id.ll_start_sleep_details).isShown()); // last night's report with its details
        checkAt("SleepActivity-details", sleep, R.id.ll_start_sleep_details);
        // Any dialog window has android.R.id.content, so this only waits for some dialog to show.
        dialogOf(sleep.findViewById(R.id.iv_rem_help), android.R.id.content);
        dialogOf(sleep.findViewById(R.id.ll_share_sleep), R.id.ll_maintain_picture);
        dialogOf(open(RecordBehaviorActivity.class, new Intent().putExtra("date", today)).findViewById(R.id.record_behavior_start_time),
                R.id.nv_dialog_record_behavior);
        Activity list = open(RecordBehaviorListActivity.class, new Intent().putExtra("date", today));
        dialogOf(list.findViewById(R.id.ll_record_behavior_list_date), R.id.rv_add_record_behavior_list_calendar);
        RecyclerView rows = list.findViewById(R.id.rv_add_record_behavior_list);
        // The first row comes from the behavior tag added for today near the start of the test.
        dialogOf(rows.getChildAt(0).findViewById(R.id.item_record_behavior_list), R.id.tv_dialog_record_behavior_list_delete);

        // A second user signs in. The share URL that user creates provides the identity extra
        // below.
        String ann = cloud.signIn("13900000005");
        String url = cloud.postAs(ann, "members/friend/api/share", "{}").getAsJsonObject("data").get("authUrl").getAsString();
        // The identity is everything after the first "a=" in the URL; a URL ending in ?a=XYZ gives
        // XYZ.
        dialogOf(open(AuthorizationActivity.class, new Intent().putExtra("beanAuth", "{\"name\":\"Ann\",\"sex\":2}")
                .putExtra("identity", url.substring(url.indexOf("a=") + 2))).findViewById(R.id.tv_authorization_look), R.id.tv_authorization_succeed_button);
        // All problems are reported together, one per line.
        assertTrue(String.join("\n", bad), bad.isEmpty());
    }

    @Test
    public void theClosingCircleOfThreeTagsSitsInItsRing() {
        // The view is built from the application context with no parent, so the layout call below
        // sets its bounds directly.
        MoreCircleImageView view = new MoreCircleImageView(RuntimeEnvironment.getApplication());
        List<BehaviorTagRespsBean> tags = new ArrayList<>();
        // Three tags with types 1, 2 and 3, in that order.
        for (int type = 1; type <= 3; type++) {
            tags.add(new BehaviorTagRespsBean());
            tags.get(type - 1).setTagType(type);
        }
        view.setBehaviorTagRespsBeans(tags);
        // Laid out at 320 by 640 pixels without a measure pass; the drawing uses these bounds.
        view.layout(0, 0, 320, 640);
        RectF ring = new RectF(); // the last ring and image drawn are the closing circle's
        float[] image = new float[2];
        // The Canvas subclass records instead of checking. Each drawArc overwrites ring and each
        // matrix drawBitmap overwrites image, so after draw they hold the last arc and the last
        // image drawn.
        view.draw(new Canvas(Bitmap.createBitmap(320, 640, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                ring.set(oval);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                // The bitmap's centre in its own pixels is mapped through the draw matrix to where
                // it lands on the canvas.
                image[0] = bitmap.getWidth() / 2f;
                image[1] = bitmap.getHeight() / 2f;
                matrix.mapPoints(image);
            }
        });
        // The centres must match within 0.1 pixel on each axis.
        assertEquals(ring.centerX(), image[0], 0.1f);
        assertEquals(ring.centerY(), image[1], 0.1f);
    }
}
