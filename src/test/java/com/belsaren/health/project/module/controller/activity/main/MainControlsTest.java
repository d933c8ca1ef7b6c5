/*
 * Opens each activity of the home, exercise, sleep and bluetooth areas under Robolectric with
 * native graphics on a 320 by 640 dp screen, waits for Cloud's replies, and hands each window's
 * decor view to Screen.check. Screen.check appends its complaints to the shared bad list, and each
 * test asserts that list is empty only once, at the end. Press-and-hold controls are measured by
 * assertHoldShows and driven by hold and swipe, which dispatch real MotionEvents through the
 * window's root view. Every controller built through open is kept in built so tearDown can pause,
 * stop and destroy it.
 */
package com.belsaren.health.project.module.controller.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsaren.health.MeditationActivity;
import com.belsaren.health.project.R;
import com.belsaren.health.project.Screen;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.activity.bluetooth.SnBluetoothSearchActivity;
import com.belsaren.health.project.module.controller.activity.exercise.ExerciseDateListActivity;
import com.belsaren.health.project.module.controller.activity.exercise.ExerciseResultDetailsActivity;
import com.belsaren.health.project.module.controller.activity.exercise.ExerciseSettingActivity;
import com.belsaren.health.project.module.controller.activity.exercise.ExerciseUnderwayMapActivity;
import com.belsaren.health.project.module.controller.activity.exercise.MeditationRecordActivity;
import com.belsaren.health.project.module.controller.activity.exercise.RunningOutsideActivity;
import com.belsaren.health.project.module.controller.activity.history.HeartAbnormalActivity;
import com.belsaren.health.project.module.controller.activity.history.StartSleepActivity;
import com.belsaren.health.project.module.controller.activity.history.TranquillizationStatisticsActivity;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.date.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The main, exercise and bluetooth screens show every button they bind with a size and a word (PNGs in target/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp")
public class MainControlsTest {
    /**
     * Holds every controller that open builds so tearDown can destroy them; screens built by hand
     * in a test are destroyed there instead.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Complaints gathered across all screens of one test, so a single failure lists every bad
     * screen rather than stopping at the first.
     */
    private final List<String> bad = new ArrayList<>();
    /**
     * A fresh Cloud for each test; it is bound to "SN0001" in setUp and stopped in tearDown.
     */
    private Cloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
        cloud.bindDevice("SN0001");
        // Preloads the settings JSON under exerciseGetSetting (heart rate 170, pace 160, speed 6,
        // heart-rate and pace reminders on), so pages that read this key find a full settings
        // object.
        SharePreferenceUtil.putString("exerciseGetSetting", "{\"heartRate\":170,\"pace\":160,\"remindHeartRate\":true,"
                + "\"remindLight\":false,\"remindPace\":true,\"remindSpeed\":false,\"remindVoice\":false,\"speed\":6}");
        // Location is granted before any screen opens, so pages that need it do not wait on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        App.getApp().initDate();
        ShadowView.setUseRealViewAnimations(true); // as in MainScreensTest: MainEcg's endless rotation
    }

    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<?> c : built) {
            // Same order as leaving a screen on a device: pause, then stop, then destroy.
            c.pause().stop().destroy();
        }
        // Location updates are stopped explicitly, in addition to destroying the activities.
        GaoDeGPSUtils.getInstance().stopLocation();
        cloud.stop();
        Thread.sleep(1300); // as in MainScreensTest: MinuteMeasure's last heart beat ends before the switch goes back
        ShadowView.setUseRealViewAnimations(false);
    }

    /**
     * Points the intent at type, replacing any component it had, and runs setup through create,
     * start and resume. It records the controller for tearDown, then waits about a second so
     * replies have arrived before the caller checks the screen.
     */
    private Activity open(Class<? extends Activity> type, Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        settle();
        return c.get();
    }

    /** Lets the stand-in's answers arrive (about one second). */
    private static void settle() throws InterruptedException {
        // The deadline is one second ahead, and the condition ignores the screen's state, so this
        // always waits the full second.
        long end = System.currentTimeMillis() + 1000;
        Cloud.until(() -> System.currentTimeMillis() > end);
    }

    private void check(String name, Activity activity) throws Exception {
        check(name, activity.getWindow().getDecorView());
    }

    private void check(String name, View decor) throws Exception {
        // The label is "controls-" plus the name; failures are added to bad instead of being
        // thrown at once.
        Screen.check("controls-" + name, decor, bad);
    }

    private void assertNoneBad() {
        // The failure message puts each complaint on its own line.
        assertTrue(String.join("\n", bad), bad.isEmpty());
    }

    @Test
    public void mainScreensShowTheirButtons() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class, new Intent());
        check("home", main);
        // Marks a device as bound only after the home check, so the home is checked without one
        // and every screen below is checked with one.
        Cloud.boundPatch();
        // Each row holds an activity class and the intent it opens with; rows with JSON extras
        // give the page a bean to parse at start.
        Object[][] screens = {
                {MainHrActivity.class, new Intent()},
                {MainEcgActivity.class, new Intent()},
                {ElectActivity.class, new Intent()},
                {MinuteMeasureActivity.class, new Intent()},
                {MinuteMeasureValueActivity.class, new Intent().putExtra("type", 1)
                        .putExtra("Bean", "{\"reportType\":\"平衡\",\"minuteTime\":\"2024-01-02 10:00:00\"}")},
                {MainHeartRateActivity.class, new Intent()},
                {HeartRateDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("date", "2024-01-02")},
                {AbnormalEcgActivity.class, new Intent().putExtra("date", "2024-01-02").putExtra("abnormalDayListBean",
                        "{\"abnormalType\":\"1\",\"abnormalName\":\"Bradycardia\",\"abnormalNumber\":3}")},
                {AbnormalEcgPlaybackActivity.class, new Intent().putExtra("startTime", "2024-01-02 10:11:12").putExtra("abnormalType", 1)},
                {BackgroundMusicActivity.class, new Intent()},
        };
        for (Object[] s : screens) {
            // The cast is needed because the Object[][] rows do not keep the element types.
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) s[0];
            check(type.getSimpleName(), open(type, (Intent) s[1]));
        }
        assertNoneBad();
    }

    @Test
    public void exerciseScreensShowTheirButtons() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class, new Intent());
        // Switches home to the fragment at index 1. Its pager, fragment_exercise_vp, is then
        // stepped through pages 1 to 3, and each page is checked after a settle.
        main.switchFragment(1);
        settle();
        check("exercise", main);
        // Page 0 is already covered by the "exercise" check, so the loop starts at 1.
        for (int page = 1; page < 4; page++) {
            ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.fragment_exercise_vp)).setCurrentItem(page);
            settle();
            check("exercise" + page, main);
        }
        Object[][] screens = {
                {ExerciseSettingActivity.class, new Intent()},
                {RunningOutsideActivity.class, new Intent()},
                {ExerciseUnderwayMapActivity.class, new Intent()},
                {ExerciseResultDetailsActivity.class, new Intent().putExtra("motionListRespBean", "{\"currentNumber\":1,\"motionType\":0,"
                        + "\"motionDate\":\"2024-01-02\",\"distance\":\"5.00\",\"motionTime\":\"00:30:00\",\"allCalorie\":300,\"avgPace\":\"6'00\","
                        + "\"avgSpeed\":\"10.0\",\"recoverTime\":\"12\",\"endTime\":\"2024/01/02 08:30\"}")},
                {ExerciseDateListActivity.class, new Intent()},
                {MeditationRecordActivity.class, new Intent()},
                {MeditationActivity.class, new Intent()},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) s[0];
            Activity a = open(type, (Intent) s[1]);
            check(type.getSimpleName(), a);
            if (a instanceof ExerciseSettingActivity) { // the three reminder sliders all show
                for (int id : new int[] {R.id.sdv_exercise_setting_speed_remind, R.id.sdv_exercise_setting_frequency_beat,
                        R.id.sdv_item_exercise_setting_ultrahigh_remind}) {
                    // Each slider must be at least 24 px tall, so none has collapsed, whatever
                    // Screen.check reported.
                    assertTrue(a.findViewById(id).getHeight() >= 24);
                }
            }
        }
        assertNoneBad();
    }

    @Test
    public void holdingEndsTheRunMeditationAndSleepAndUnlocksTheRun() throws Exception {
        // tearDown turns real animations off again as well, so only the start of this test differs
        // from setUp.
        ShadowView.setUseRealViewAnimations(false); // the run's slides end on the looper's clock (no endless turn here)
        RunningOutsideActivity run = (RunningOutsideActivity) open(RunningOutsideActivity.class, new Intent());
        TextView clock = run.findViewById(R.id.tv_running_outside_time);
        // Waits at most twice for the clock to show any text; the loop ends as soon as it has
        // some.
        for (int i = 0; i < 2 && clock.getText().length() == 0; i++) {
            Cloud.until(() -> clock.getText().length() > 0); // the 3-2-1 count, then the run's clock
        }
        slide(); // the controls slide into their running places
        // The run must answer a 150 px downward drag by starting ExerciseUnderwayMapActivity.
        swipe(run.findViewById(R.id.ll_running_outside_black), 150); // down: the map page
        Intent toMap = shadowOf(run).getNextStartedActivity();
        assertEquals(ExerciseUnderwayMapActivity.class.getName(), toMap.getComponent().getClassName());
        // Built from the started intent instead of through open, so it is not in built and is
        // destroyed by hand below.
        ActivityController<ExerciseUnderwayMapActivity> map = Robolectric.buildActivity(ExerciseUnderwayMapActivity.class, toMap).setup();
        check("run-map", map.get());
        // A 150 px upward drag must finish the map page and return to the run.
        swipe(map.get().findViewById(R.id.ll_running_outside_accumulative_running), -150); // up: back to the run
        assertTrue(map.get().isFinishing());
        map.pause().stop().destroy();

        // Locking hides the state panel after the slide; only holding bt_running_outside_unlock
        // brings it back.
        Cloud.click(run.findViewById(R.id.ll_running_outside_lock));
        slide();
        assertEquals(View.GONE, run.findViewById(R.id.rl_running_outside_state).getVisibility());
        View unlock = run.findViewById(R.id.bt_running_outside_unlock);
        assertHoldShows(unlock, R.string.screens_a_hold_to_unlock);
        check("run-locked", run);
        // The finger stays down until the state panel is visible again, then lifts; after that the
        // unlock panel must be gone.
        hold(unlock, () -> run.findViewById(R.id.rl_running_outside_state).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, run.findViewById(R.id.ll_running_outside_unlock).getVisibility());

        // Pausing must reveal the continue control and the stop control, which ends the run on
        // hold.
        Cloud.click(run.findViewById(R.id.ll_running_outside_pause));
        slide();
        assertEquals(View.VISIBLE, run.findViewById(R.id.ll_running_outside_continue).getVisibility());
        View stop = run.findViewById(R.id.ll_running_outside_stop);
        assertHoldShows(stop, R.string.screens_a_hold_to_end);
        check("run-paused", run);
        // Holds stop until any dialog is showing; the next lines require it to be the
        // short-distance dialog.
        hold(stop, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog tooShort = ShadowDialog.getLatestDialog(); // under 500 m: ending saves nothing
        assertEquals(run.getString(R.string.exercise_distance_short),
                ((TextView) tooShort.findViewById(R.id.tv_early_warning_title)).getText().toString());
        // The dialog's right action must finish the run.
        Cloud.click(tooShort.findViewById(R.id.tv_early_warning_right));
        assertTrue(run.isFinishing());

        // a meditation begun ten minutes ago: holding stop saves it and opens the records
        SharePreferenceUtil.putString("beganToMeditation", DateUtil.getDateTimeFormat(new Date(System.currentTimeMillis() - 600000)));
        MeditationActivity meditation = (MeditationActivity) open(MeditationActivity.class, new Intent());
        check("meditation", meditation);
        View end = meditation.findViewById(R.id.ll_meditation_stop);
        assertHoldShows(end, R.string.screens_a_hold_to_end);
        hold(end, meditation::isFinishing);
        assertEquals(MeditationRecordActivity.class.getName(), shadowOf(meditation).getNextStartedActivity().getComponent().getClassName());
        // Cloud's meditation list must then hold exactly one record.
        assertEquals(1, cloud.post("dress/motion/api/getMeditationList", "{}").getAsJsonObject("data").get("total").getAsInt());

        // a sleep begun an hour ago: a 3 s hold on end saves it and offers the report
        SharePreferenceUtil.putString("beganToSleep", DateUtil.dateFormat(new Date(System.currentTimeMillis() - 3600000), "yyyy-MM-dd HH:mm"));
        Activity sleep = open(StartSleepActivity.class, new Intent());
        check("sleep", sleep);
        View sleepEnd = sleep.findViewById(R.id.el_start_sleep_end);
        assertHoldShows(sleepEnd, R.string.screens_a_hold_to_end);
        // The wait needs the hint view as well as a showing dialog, so the text assertion below
        // reads the end-of-sleep dialog.
        hold(sleepEnd, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bluetooth_connect_help_hint) != null);
        assertEquals(sleep.getString(R.string.start_sleep_end_generate), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_bluetooth_connect_help_hint)).getText().toString());
        // Exactly one sleep must be listed when querying from the current time.
        assertEquals(1, cloud.post("hrv/sleep/api/list", "{\"beginDateTime\":\"" + DateUtil.getDateTimeFormat(new Date()) + "\"}")
                .getAsJsonArray("data").size());
        assertNoneBad();
    }

    @Test
    public void laterRowsShowTheirTextsAndOpenTheirPages() throws Exception {
        // a run on the server: its day's row opens the run's details
        cloud.post("dress/motion/api/putMotionRecord", "{\"motionType\":0,\"startTime\":\"2024-01-02 08:00:00\","
                + "\"endTime\":\"2024-01-02 08:30:00\",\"distance\":5000,\"useTime\":1800}");
        Activity days = open(ExerciseDateListActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = days.findViewById(R.id.rv_exercise_date_list);
        // Waits for both the outer day row and its nested list to have a child, since the click
        // below needs the nested row.
        Cloud.until(() -> list.getChildCount() > 0 && ((ViewGroup) list.getChildAt(0).findViewById(R.id.rv_item_exercise_date_list)).getChildCount() > 0);
        check("run-days", days);
        // Clicks the first run of the first day; the intent it starts then opens the details page.
        Cloud.click(((ViewGroup) list.getChildAt(0).findViewById(R.id.rv_item_exercise_date_list)).getChildAt(0)
                .findViewById(R.id.ll_item_item_exercise_date_list));
        check("run-details", open(ExerciseResultDetailsActivity.class, shadowOf(days).getNextStartedActivity()));

        // meditation statistics: the stand-in computes no HRV reports, so the page's own reply handler gets one in the service's shape
        TranquillizationStatisticsActivity stats = (TranquillizationStatisticsActivity) open(TranquillizationStatisticsActivity.class, new Intent());
        // Minute-precision stamp for now, used as the report's dataTime and expected back
        // unchanged as the started page's extra.
        String minute = new java.text.SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        // Feeds the page's reply handler directly, with code "100" and a one-row report list,
        // instead of a request.
        stats.onNext("100", new com.google.gson.Gson().fromJson("{\"total\":1,\"rows\":[{\"dataTime\":\"" + minute
                + "\",\"xlavg\":70,\"mentalStress\":45,\"stressStatus\":1,\"fatigueStatus\":1,\"hrvStatus\":1}]}",
                com.belsaren.health.project.module.business.item.getPreciseReportList.BeanGetPreciseReportList.class));
        androidx.recyclerview.widget.RecyclerView reports = stats.findViewById(R.id.rlv_tranquillization);
        Cloud.until(() -> reports.getChildCount() > 0);
        check("meditation-statistics", stats);
        Cloud.click(reports.getChildAt(0).findViewById(R.id.item_tranquillization));
        assertEquals(minute, shadowOf(stats).getNextStartedActivity().getStringExtra("dataTime"));

        // two slow minutes today: the live ECG page's abnormality row opens the abnormal heart rates
        cloud.record(Math.max(System.currentTimeMillis() - 150000, DateUtil.getDateByDateTimeFormat(DateUtil.getDateFormat(new Date())
                + " 00:00:00").getTime()), 120, 50, 0); // within today, also just after midnight
        Activity ecg = open(MainEcgActivity.class, new Intent());
        App.getApp().getRealAbnormal(DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm")); // the app's poll
        View abnormal = ecg.findViewById(R.id.ll_main_ecg_highest_heart_rate);
        // Waits until the row is visible on screen, not merely laid out.
        Cloud.until(abnormal::isShown);
        check("ecg-abnormal", ecg);
        Cloud.click(abnormal);
        assertEquals(HeartAbnormalActivity.class.getName(), shadowOf(ecg).getNextStartedActivity().getComponent().getClassName());
        assertNoneBad();
    }

    /** Touches the middle of the view through its window as a finger does: down, held until done (at most 5 s), up. */
    private static void hold(View v, java.util.function.BooleanSupplier done) throws InterruptedException {
        // touchPoint scrolls the view into sight first, so the point falls on it.
        float[] at = touchPoint(v);
        long down = android.os.SystemClock.uptimeMillis();
        // Dispatching to the root lets parents hit-test and intercept as they would for a finger.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        Cloud.until(done);
        // Up keeps the down's time but uses the current uptime, so the press lasts as long as the
        // wait for done.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Calls Cloud.until with a condition already met, so it returns after one pass once the
        // finger has lifted.
        Cloud.until(() -> true);
    }

    /** Drags a finger from the middle of the view by dy px (down when positive) through its window. */
    private static void swipe(View v, int dy) throws InterruptedException {
        float[] at = touchPoint(v);
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // One move 50 ms after the down and the up 50 ms later, both at the same offset. With dy =
        // 150, the finger travels 150 px down from the middle.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at[0], at[1] + dy, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0], at[1] + dy, 0));
        Cloud.until(() -> true);
    }

    /** Scrolls the view into sight as a user does and answers its middle in window coordinates. */
    private static float[] touchPoint(View v) {
        // The rectangle is in the view's own coordinates and covers all of it; true asks for an
        // immediate scroll, not an animated one.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        // Runs the pending scroll and layout before the location is read; otherwise the location
        // would predate the scroll.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A view at (10, 200) in the window, 100 by 48 px, gives the point (60, 224).
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** Lets the page's 300 ms slides run to their end. */
    private static void slide() {
        // Advances the main looper's clock by 500 ms, more than the slides' 300 ms, so they finish
        // without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** A press-and-hold control (no click listener, so Screen.check passes it by) shows in the window, scrolled to, with a finger's size and its word. */
    private static void assertHoldShows(View v, int word) {
        touchPoint(v);
        ArrayList<View> words = new ArrayList<>();
        // Searches only inside v's subtree for views whose text contains the word
        // (case-insensitively), and takes the first one found.
        v.findViewsWithText(words, v.getResources().getString(word), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(v.isShown() && !words.isEmpty() && words.get(0).isShown());
        android.graphics.Rect seen = new android.graphics.Rect();
        // The visible part must be at least Screen.MIN_DP dp tall in pixels; at density 2, that is
        // twice MIN_DP px. The rectangle is the failure message.
        assertTrue(seen.toString(), v.getGlobalVisibleRect(seen) && seen.height() >= Screen.MIN_DP * v.getResources().getDisplayMetrics().density);
    }

    @Test
    public void bluetoothScreensShowTheirButtons() throws Exception {
        check("SnBluetoothSearch", open(SnBluetoothSearchActivity.class, new Intent()));
        Activity hr = open(MainHrActivity.class, new Intent());
        Cloud.click(hr.findViewById(R.id.main_title_text)); // the connection help dialog
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The dialog has its own window, so its decor view is checked rather than the activity's.
        check("connect-help", help.getWindow().getDecorView());
        assertNoneBad();
    }

    @Test
    public void abnormalEpisodeRowAndItsMarkingDialogShowTheirButtons() throws Exception {
        String today = com.belsaren.health.tool.date.DateUtil.getDateFormat(new java.util.Date());
        // A 120 s recording at 45, starting five minutes after today's midnight, gives the page
        // one episode to list.
        cloud.record(com.belsaren.health.tool.date.DateUtil.getDateByDateTimeFormat(today + " 00:05:00").getTime(), 120, 45, 0);
        Activity episodes = open(AbnormalEcgActivity.class, new Intent().putExtra("date", today).putExtra("abnormalDayListBean",
                "{\"abnormalType\":\"1\",\"abnormalName\":\"Bradycardia\",\"abnormalNumber\":1}"));
        androidx.recyclerview.widget.RecyclerView list = episodes.findViewById(R.id.rv_abnormal_ecg_exception_list);
        check("AbnormalEcg-episode", episodes);
        // The first episode's sign control opens the marking dialog.
        Cloud.click(list.getChildAt(0).findViewById(R.id.sign_abnormal_ecg_exception));
        android.app.Dialog mark = ShadowDialog.getLatestDialog();
        Cloud.click(mark.findViewById(R.id.item_abnormal_sign)); // "Other": an own word
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_abnormal_sign)).setText("Dizzy");
        // Confirms the typed "Dizzy" in the add dialog. The marking dialog is checked afterwards,
        // so its check includes the new word's row and close icon.
        Cloud.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_abnormal_sign_right));
        check("AbnormalEcg-mark", mark.getWindow().getDecorView());
        assertTrue(mark.findViewById(R.id.iv_item_abnormal_sign_close).isShown());
        assertNoneBad();
    }
}
