/*
 * Robolectric tests that open each history-area activity with the intent its caller would send,
 * and check its views, the intents it starts and what the server stores. A new Cloud is made
 * before each test and is used to seed data before a screen opens and to query results afterwards.
 * Screens load asynchronously, so tests wait with Cloud.until on a condition rather than asserting
 * at once. Navigation is followed by taking the next started intent from the current activity's
 * shadow and opening it with open, which records every controller so tearDown can destroy them all
 * before stopping cloud.
 */
package com.belsaren.health.project.module.controller.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.activity.main.AbnormalEcgActivity;
import com.belsaren.health.project.module.controller.activity.main.AbnormalEcgPlaybackActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** activity/history: each screen opened as its callers open it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    /**
     * Passed as the "date" extra to the screens that show one day;
     * gatherDurationTitlesTheDayItIsGiven expects only its date part in the title.
     */
    private static final String DAY = "2024-01-02 10:00:00";
    /**
     * Replaced before every test and stopped after it, so each test seeds its own data.
     */
    private Cloud cloud;
    /**
     * Every controller built by open, kept so tearDown can take each activity down; activities
     * never opened through open are not in it.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void tearDown() {
        // Activities come out of setup() resumed, so they are paused, stopped and then destroyed
        // in the order a real lifecycle would run.
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        // cloud is stopped only after every recorded activity has been destroyed.
        cloud.stop();
    }

    /**
     * setClass overwrites the intent's component, so both a bare new Intent() and an intent taken
     * from getNextStartedActivity work, and the intent's extras are kept; setup() runs the
     * activity through create, start and resume before it is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if the id is not in the activity's layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the stand-in's answers arrive (about one second). */
    private static void settle() throws InterruptedException {
        // The condition turns true only once the clock passes end, so Cloud.until serves purely as
        // a wait here.
        long end = System.currentTimeMillis() + 1000;
        Cloud.until(() -> System.currentTimeMillis() > end);
    }

    private static int rows(RecyclerView rv) {
        // A RecyclerView with no adapter yet counts as zero rows, so polling can begin before the
        // screen has attached its adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void abnormalHeartRateListsTheDaysSlowAndFastEpisodesDownToTheEcgStrip() throws Exception {
        // Three records are seeded at 08:00, two minutes later and three minutes later; the screen
        // is expected to derive exactly two abnormal kinds from them, in the order asserted below.
        long eight = DateUtil.getDateByDateTimeFormat("2024-01-02 08:00:00").getTime();
        cloud.record(eight, 120, 50, 0);
        cloud.record(eight + 120000, 60, 75, 0);
        cloud.record(eight + 180000, 120, 120, 0);
        HeartAbnormalActivity a = open(HeartAbnormalActivity.class, new Intent().putExtra("date", DAY));
        // Fragments are kept in a map keyed by position as a string; the wait covers both the
        // fragment being created and its list being filled with two entries.
        Cloud.until(() -> a.fragments.get("0") != null && a.fragments.get("0").beanGetDevice.size() == 2);
        com.belsaren.health.project.module.controller.fragment.history.HeartAbnormalFragment day = a.fragments.get("0");
        assertEquals("Bradycardia", day.beanGetDevice.get(0).getAbnormalName());
        assertEquals("Tachycardia", day.beanGetDevice.get(1).getAbnormalName());
        RecyclerView kinds = day.getView().findViewById(R.id.rlv_heart_abnormal);
        // Child views exist only once the RecyclerView has laid out its rows, so the wait comes
        // before any getChildAt call.
        Cloud.until(() -> kinds.getChildCount() == 2);
        Cloud.click(kinds.getChildAt(0).findViewById(R.id.item_elect_abnormal_heart_rate));
        // The click only records the started intent, so the next screen is opened by hand from
        // that intent.
        AbnormalEcgActivity episodes = open(AbnormalEcgActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView list = episodes.findViewById(R.id.rv_abnormal_ecg_exception_list);
        Cloud.until(() -> list.getChildCount() == 1);
        // One episode is expected, and its row shows the hour and minute of the first seeded
        // record.
        assertEquals("1", text(episodes, R.id.tv_abnormal_ecg_number));
        assertEquals("08:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_abnormal_ecg_exception_num)).getText().toString());
        com.belsaren.health.project.Screen.draw(list);
        Cloud.click(list.getChildAt(0).findViewById(R.id.draw_abnormal_ecg_exception));
        AbnormalEcgPlaybackActivity strip = open(AbnormalEcgPlaybackActivity.class, shadowOf(episodes).getNextStartedActivity());
        // queue is static on AbnormalEcgPlaybackActivity, so it is read through the class rather
        // than the strip instance; the wait ends when it holds 60 * 250 = 15000 entries.
        Cloud.until(() -> AbnormalEcgPlaybackActivity.queue.size() == 60 * 250);
        assertEquals(60 * 250, AbnormalEcgPlaybackActivity.queue.size());
        // The strip's title shows the full date and time of the episode that was clicked.
        assertEquals("2024-01-02 08:00:00", text(strip, R.id.tv_abnormal_ecg_playback_amplitude_title_time));
        com.belsaren.health.project.Screen.draw(strip.findViewById(R.id.pesv_abnormal_ecg_playback));
    }

    @Test
    public void anEpisodeMarkedFromTheHistoryTabKeepsTheChosenChipAndTheOwnWordOnItsRow() throws Exception {
        // Two tag texts are registered on the server; with the added "Other" choice, the mark
        // dialog is expected to show three chips.
        cloud.server.data().addAbnormalTag("No discomfort");
        cloud.server.data().addAbnormalTag("Dizzy");
        cloud.bindDevice("SN0001");
        String today = DateUtil.getDateFormat(new Date());
        // One record is seeded at 00:05 today, because the history tab opens the abnormal screen
        // on the current day.
        cloud.record(DateUtil.getDateByDateTimeFormat(today + " 00:05:00").getTime(), 300, 45, 0);
        com.belsaren.health.project.local.application.App.getApp().initDate();
        MainActivity main = open(MainActivity.class, new Intent());
        // Index 2 selects the tab whose layout contains the abnormal entry of the history
        // calendar; the wait below covers that view being inflated.
        main.switchFragment(2);
        Cloud.until(() -> main.findViewById(R.id.ll_history_calendar_abnormal) != null);
        Cloud.click(main.findViewById(R.id.ll_history_calendar_abnormal));
        HeartAbnormalActivity days = open(HeartAbnormalActivity.class, shadowOf(main).getNextStartedActivity());
        Cloud.until(() -> days.fragments.get("0") != null && days.fragments.get("0").beanGetDevice.size() == 1);
        RecyclerView kinds = days.fragments.get("0").getView().findViewById(R.id.rlv_heart_abnormal);
        Cloud.until(() -> kinds.getChildCount() == 1);
        Cloud.click(kinds.getChildAt(0).findViewById(R.id.item_elect_abnormal_heart_rate));
        // Kept so the same episode screen can be opened a second time at the end; the first open
        // gets a copy.
        Intent toEpisodes = shadowOf(days).getNextStartedActivity();
        AbnormalEcgActivity episodes = open(AbnormalEcgActivity.class, new Intent(toEpisodes));
        RecyclerView list = episodes.findViewById(R.id.rv_abnormal_ecg_exception_list);
        Cloud.until(() -> list.getChildCount() == 1);
        Cloud.click(list.getChildAt(0).findViewById(R.id.sign_abnormal_ecg_exception));
        // Captured now because the "Other" chip opens a second dialog, after which getLatestDialog
        // no longer returns the mark dialog.
        Dialog mark = ShadowDialog.getLatestDialog();
        RecyclerView chips = mark.findViewById(R.id.rlv_abnormal_sign);
        Cloud.until(() -> chips.getChildCount() == 3); // the offered chips and "Other"
        // The second chip is chosen, and the third opens the dialog with a free-text field, so the
        // latest dialog from here on is that one.
        Cloud.click(chips.getChildAt(1).findViewById(R.id.item_abnormal_sign));
        Cloud.click(chips.getChildAt(2).findViewById(R.id.item_abnormal_sign));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_abnormal_sign)).setText("Short of breath");
        // Confirming the inner dialog brings its text back to the mark dialog, and confirming the
        // mark dialog then saves the marks and closes it.
        Cloud.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_abnormal_sign_right));
        Cloud.click(mark.findViewById(R.id.tv_abnormal_sign_right));
        Cloud.until(() -> !mark.isShowing());

        // The id of the first abnormal row for today is read from the server, so another account
        // can try to tag the same record.
        long id = cloud.post("dress/abn/api/getDrawAbnormalList", "{\"startTime\":\"" + today + "\",\"analysisType\":1}")
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsLong();
        String other = cloud.signIn("13900000007");
        // A different account saving a tag on this record must get the code asserted here, and the
        // reopened screen below still shows only the two marks saved by the owner.
        assertEquals(84004, cloud.postAs(other, "dress/abn/api/saveAbnTag", "{\"abnRecordId\":" + id + ",\"abnTag\":[\"x\"]}")
                .get("code").getAsInt());
        // A fresh instance loads the marks from the server, so the assertions check what was
        // stored rather than the first screen's state.
        AbnormalEcgActivity again = open(AbnormalEcgActivity.class, toEpisodes);
        RecyclerView rows = again.findViewById(R.id.rv_abnormal_ecg_exception_list);
        Cloud.until(() -> rows.getChildCount() == 1);
        RecyclerView marks = rows.getChildAt(0).findViewById(R.id.rl_abnormal_ecg_sign);
        Cloud.until(() -> marks.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        // Marks are collected in child order, so the assertion checks their order as well as their
        // texts.
        for (int i = 0; i < marks.getChildCount(); i++) {
            shown.add(((TextView) marks.getChildAt(i).findViewById(R.id.tv_item_abnormal_sign)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("Dizzy", "Short of breath"), shown);
    }

    @Test
    public void restingReportShowsTheTextOfItsStressAndFatigueSections() {
        // Type 0 with the report passed as a JSON string; the screen parses it itself and makes no
        // server call.
        TranquillizationReportActivity a = open(TranquillizationReportActivity.class, new Intent()
                .putExtra("type", 0)
                .putExtra("beanGetMinuteReport", "{\"mentalStress\":60,\"physicalFatigue\":30,\"rateAvg\":70}"));
        // With stress 60 and fatigue 30 in the report, the result line is expected to read exactly
        // this text.
        assertEquals("Normal stress, low fatigue", text(a, R.id.tv_tranquillization_report_result));
        assertEquals("60", text(a, R.id.tv_tranquillization_report_mental_stress));
    }

    @Test
    public void amendSleepListsTheDaysSleepFromTheServer() throws Exception {
        // One sleep from 23:00 to 07:00 is saved, ending on DAY's date, so it belongs to the day
        // the screen shows.
        cloud.post("hrv/sleep/api/setSleepInfo", "{\"setSleepInfos\":[{\"beginDateTime\":\"2024-01-01 23:00:00\","
                + "\"endDateTime\":\"2024-01-02 07:00:00\"}]}");
        AmendSleepActivity a = open(AmendSleepActivity.class, new Intent().putExtra("date", DAY));
        RecyclerView rv = a.findViewById(R.id.rlv_tv_amend_sleep);
        Cloud.until(() -> rows(rv) > 0);
        assertEquals(1, rows(rv));
        // One row in the adapter and one entry in beanListList, whose end time is the 07:00 the
        // server stored.
        assertEquals(1, a.beanListList.size());
        assertEquals("2024-01-02 07:00:00", a.beanListList.get(0).getEndDateTime());
    }

    @Test
    public void recordSucceedShowsTheSavedTagAndOpensTheReport() throws Exception {
        // An empty tagDescr makes the screen show the do_not_describe string, and the start and
        // stop times are shown as hours and minutes joined by a dash: 08:05 and 09:10 become
        // "08:05-09:10".
        RecordSucceedActivity a = open(RecordSucceedActivity.class, new Intent().putExtra("beanGetBehavior",
                "{\"tagName\":\"Run\",\"tagDescr\":\"\",\"tagType\":1,\"tagStartTime\":\"2024-01-02 08:05:00\",\"tagStopTime\":\"2024-01-02 09:10:00\"}"));
        assertEquals("Run", text(a, R.id.tv_record_succeed_name));
        assertEquals(a.getString(R.string.do_not_describe), text(a, R.id.tv_record_succeed_context));
        assertEquals("08:05-09:10", text(a, R.id.tv_record_succeed_time));
        // Examining starts HrvReportActivity with type 1 and finishes this screen, so the user
        // cannot come back to it.
        Cloud.click(a.findViewById(R.id.tv_record_succeed_examine));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HrvReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void restingDetectionIntroStartsTheMeasurement() throws Exception {
        RestingDetectionActivity a = open(RestingDetectionActivity.class, new Intent());
        assertEquals(a.getString(R.string.resting_detection), text(a, R.id.tv_title));
        // The start button must launch AtRestDetectionActivity; only the target class of that
        // intent is checked.
        Cloud.click(a.findViewById(R.id.tv_resting_detection_start));
        assertEquals(AtRestDetectionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atRestDetectionStartsTheMeasurementAndOpensItsReport() {
        AtRestDetectionActivity a = open(AtRestDetectionActivity.class, new Intent());
        assertEquals(a.getString(R.string.resting_detection), text(a, R.id.tv_title));
        // Every broadcast the application sent since the screen opened is scanned, and |= keeps
        // asked true once any of them has the control action and controlType 4.
        boolean asked = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            asked |= "com.electro.clothes.control".equals(i.getAction()) && i.getIntExtra("controlType", -1) == 4;
        }
        assertTrue(asked);
        // The result is sent as a broadcast to this package, with "type" as the string "0" rather
        // than an int; the main looper is then idled so the receiver runs before the started
        // intent is read.
        a.sendBroadcast(new Intent("com.electro.clothes.serv.result").setPackage(a.getPackageName()).putExtra("type", "0")
                .putExtra("beanGetMinuteReport", "{\"mentalStress\":60,\"physicalFatigue\":30,\"rateAvg\":70}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // On the result the screen opens TranquillizationReportActivity, passes the report JSON on
        // unchanged and finishes itself.
        assertEquals(TranquillizationReportActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("beanGetMinuteReport").contains("\"mentalStress\":60"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFriendsRequestIsListedAndAuthorized() throws Exception {
        // The identity is the part of authUrl after "a="; a second account then saves a profile
        // and sends an authorization request with that identity and requestFlag 1.
        String url = cloud.post("members/friend/api/share", "{}").getAsJsonObject("data").get("authUrl").getAsString();
        String ann = cloud.signIn("13900000005");
        cloud.postAs(ann, "members/user/api/saveUserInfo", "{\"nickName\":\"Ann\",\"sex\":2,\"birthDate\":\"1990-01-01\",\"height\":165,\"weight\":55}");
        cloud.postAs(ann, "members/friend/api/authRequest", "{\"identity\":\"" + url.substring(url.indexOf("a=") + 2) + "\",\"requestFlag\":1}");
        AuthorizationListActivity a = open(AuthorizationListActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.crv_authorization_list);
        Cloud.until(() -> a.friendList.size() == 1);
        assertEquals("Ann", a.friendList.get(0).getName());
        // Without a real window the RecyclerView creates no children, so it is measured and laid
        // out by hand at 1000 by 2000 to make the first row clickable.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        Cloud.click(rv.getChildAt(0).findViewById(R.id.tv_authorization_authorization));
        // The authorize button opens a confirmation dialog, and its right button sends the
        // authorization.
        Cloud.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_bt));
        // The local list entry must reach status 1, and the share endpoint must then report the
        // same status for that friend.
        Cloud.until(() -> a.friendList.get(0).getStatus() == 1);
        com.google.gson.JsonObject friend = cloud.post("members/friend/api/share", "{}").getAsJsonObject("data")
                .getAsJsonArray("friendList").get(0).getAsJsonObject();
        assertEquals(1, friend.get("status").getAsInt());
    }

    @Test
    public void gatherDurationTitlesTheDayItIsGiven() {
        GatherDurationActivity a = open(GatherDurationActivity.class, new Intent().putExtra("date", DAY));
        // Only the date part of DAY appears in the title.
        assertEquals("2024-01-02", text(a, R.id.tv_title_time));
    }

    @Test
    public void gatherDurationDrawsTheDaysCollectionTime() throws Exception {
        // t is 10:00 local time on DAY's date, so both events fall on the day the screen shows.
        long t = java.time.LocalDateTime.of(2024, 1, 2, 10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        cloud.post("vital/events/batch", "[{\"type\":\"EcgRaw\",\"time\":" + t + ",\"data\":{\"data\":{\"HR\":70}}},"
                + "{\"type\":\"EcgRaw\",\"time\":" + (t + 60000) + ",\"data\":{\"data\":{\"HR\":72}}}]");
        GatherDurationActivity a = open(GatherDurationActivity.class, new Intent().putExtra("date", DAY));
        TextView today = a.fragments.get("0").getView().findViewById(R.id.tv_gather_duration_today);
        // Two EcgRaw events one minute apart, at 10:00 and 10:01, are expected to show as "0:02'"
        // in the today field of the first fragment.
        Cloud.until(() -> "0:02'".equals(today.getText().toString()));
        assertEquals("0:02'", today.getText().toString());
        com.belsaren.health.project.Screen.draw(a.getWindow().getDecorView());
    }

    @Test
    public void heartAbnormalWithoutAbnormalDaysOpensOnToday() throws Exception {
        // No abnormal records are seeded, so after the wait the title shows today's date instead
        // of DAY's.
        HeartAbnormalActivity a = open(HeartAbnormalActivity.class, new Intent().putExtra("date", DAY));
        settle();
        assertEquals(DateUtil.getDateFormat(new Date()), text(a, R.id.tv_title_time));
    }

    @Test
    public void minuteReportsWithoutAnySayThereIsNoReport() throws Exception {
        HistoryMinuteReportActivity a = open(HistoryMinuteReportActivity.class, new Intent());
        assertEquals(a.getString(R.string.fine_report), text(a, R.id.tv_title));
        String none = a.getString(R.string.there_is_no_report);
        // With no reports on the server, the state text changes to there_is_no_report once loading
        // finishes.
        Cloud.until(() -> none.equals(text(a, R.id.tv_fragment_presentation_new_state)));
        assertEquals(none, text(a, R.id.tv_fragment_presentation_new_state));
    }

    @Test
    public void behaviorListShowsTheMonthsTagsAndEditsOne() throws Exception {
        // One tag with description "park" on DAY's date, so the month list shows one row.
        cloud.post("dress/tag/api/addBehavior", "{\"tagType\":1,\"tagStartTime\":\"2024-01-02 08:00:00\","
                + "\"tagStopTime\":\"2024-01-02 09:00:00\",\"tagDescr\":\"park\"}");
        RecordBehaviorListActivity a = open(RecordBehaviorListActivity.class, new Intent().putExtra("date", DAY));
        RecyclerView rv = a.findViewById(R.id.rv_add_record_behavior_list);
        Cloud.until(() -> rows(rv) > 0);
        assertEquals(1, rows(rv));

        // Edit, as the list's dialog opens it: the row as JSON with type 1.
        RecordBehaviorActivity edit = open(RecordBehaviorActivity.class, new Intent().putExtra("type", 1).putExtra("BehaviorTagRespsBean",
                com.belsaren.health.tool.json.ToolJson.toJson(a.behaviorTagRespsBeans.get(0))));
        // The edit screen fills its field from the passed JSON; saving "lake" finishes the screen,
        // after which the server's behavior list for DAY must contain the new text.
        assertEquals("park", text(edit, R.id.et_record_behavior));
        ((TextView) edit.findViewById(R.id.et_record_behavior)).setText("lake");
        Cloud.click(edit.findViewById(R.id.tv_record_behavior_yes));
        Cloud.until(edit::isFinishing);
        assertTrue(cloud.post("dress/tag/api/getBehavior", "{\"tagStartTime\":\"" + DAY + "\",\"type\":0}").toString().contains("\"lake\""));
    }

    @Test
    public void recordBehaviorOpensForTheDay() {
        RecordBehaviorActivity a = open(RecordBehaviorActivity.class, new Intent().putExtra("date", DAY));
        // Only the title is checked; the date extra is passed as the calendar passes it.
        assertEquals(a.getString(R.string.record_behavior), text(a, R.id.tv_title));
    }

    @Test
    public void tranquillizationStatisticsOpensWithItsTitle() throws Exception {
        TranquillizationStatisticsActivity a = open(TranquillizationStatisticsActivity.class, new Intent());
        // The screen loads data on open, so the wait lets that loading finish before the title is
        // read.
        settle();
        assertEquals(a.getString(R.string.report_statistics), text(a, R.id.tv_title));
    }

    @Test
    public void holdingEndOnASleepOfTwoHoursSavesItOnTheServer() throws Exception {
        // beganToSleep holds the start of a sleep two hours ago at minute precision, as the screen
        // reads it on open.
        Date begin = new Date(System.currentTimeMillis() - 2 * 3600_000L);
        com.belsaren.health.project.tool.storage.SharePreferenceUtil.putString("beganToSleep", DateUtil.dateFormat(begin, "yyyy-MM-dd HH:mm"));
        StartSleepActivity a = open(StartSleepActivity.class, new Intent());
        // Only ACTION_DOWN is sent, straight to the view's onTouchEvent, at position 0,0 with down
        // and event times of 0.
        a.findViewById(R.id.el_start_sleep_end).onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        String done = a.getString(R.string.start_sleep_end_generate);
        // Completion is detected by the latest dialog's hint text becoming
        // start_sleep_end_generate.
        Cloud.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && done.equals(
                ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_bluetooth_connect_help_hint)).getText().toString()));
        String today = DateUtil.getDateFormat(new Date());
        com.google.gson.JsonArray saved = cloud.post("hrv/sleep/api/list", "{\"beginDateTime\":\"" + today + " 00:00:00\"}").getAsJsonArray("data");
        assertEquals(1, saved.size());
        // The stored begin time gains ":00" seconds, because the preference only keeps hours and
        // minutes.
        assertEquals(DateUtil.dateFormat(begin, "yyyy-MM-dd HH:mm") + ":00", saved.get(0).getAsJsonObject().get("beginDateTime").getAsString());
        // The preference is cleared to an empty string after the save; the default "x" tells a
        // cleared value apart from a missing one.
        assertEquals("", com.belsaren.health.project.tool.storage.SharePreferenceUtil.getString("beganToSleep", "x"));
    }

    @Test
    public void aSleepWhoseSaveFailsIsKeptForTheNextTry() throws Exception {
        String began = DateUtil.dateFormat(new Date(System.currentTimeMillis() - 2 * 3600_000L), "yyyy-MM-dd HH:mm");
        com.belsaren.health.project.tool.storage.SharePreferenceUtil.putString("beganToSleep", began);
        // Requests to this address cannot connect, so the save fails.
        com.belsaren.health.project.tool.net.initialize.ApiClient.setServerUrl("http://127.0.0.1:1/"); // no network
        StartSleepActivity a = open(StartSleepActivity.class, new Intent());
        a.findViewById(R.id.el_start_sleep_end).onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The failure shows a toast, and the wait ends on that toast; beganToSleep must then still
        // hold the original start time so a later try can save it.
        Cloud.until(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(began, com.belsaren.health.project.tool.storage.SharePreferenceUtil.getString("beganToSleep", ""));
    }

    @Test
    public void historyCalendarShowsTodaysBehaviorTags() throws Exception {
        String today = DateUtil.getDateFormat(new Date());
        // One tag from 00:10 to 00:40 today, since the calendar opens on the current day.
        cloud.post("dress/tag/api/addBehavior", "{\"tagType\":1,\"tagStartTime\":\"" + today + " 00:10:00\","
                + "\"tagStopTime\":\"" + today + " 00:40:00\",\"tagDescr\":\"\"}");
        HistoryCalendarActivity a = open(HistoryCalendarActivity.class, new Intent());
        // Both conditions are awaited together: the tag indicator shown and the add-behavior entry
        // hidden once today's tags have loaded.
        Cloud.until(() -> a.findViewById(R.id.more_circle_image_view).getVisibility() == android.view.View.VISIBLE
                && a.findViewById(R.id.ll_history_calendar_behavior_add).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.more_circle_image_view).getVisibility());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_history_calendar_behavior_add).getVisibility());
    }

    @Test
    public void historyCalendarScalesTheHeartRateCurveToADayMaximumOf145() throws Exception {
        // The heart rate data collected for today must give a day maximum of 145, shown both as
        // text and as the curve's maximum.
        cloud.collectToday(10, 145);
        HistoryCalendarActivity a = open(HistoryCalendarActivity.class, new Intent());
        Cloud.until(() -> "145".equals(text(a, R.id.tv_history_average_heart_rate_max)));
        assertEquals("145", text(a, R.id.tv_history_average_heart_rate_max));
        // A delta of 0 demands an exact match with 145.
        assertEquals(145f, a.mgtvHistoryAverageHeartRate.getDataMAX(), 0f);
    }

    @Test
    public void scanningAFriendsCodeOpensItsAuthorizationWhichAcceptsIt() throws Exception {
        String ann = cloud.signIn("13900000005");
        cloud.postAs(ann, "members/user/api/saveUserInfo", "{\"nickName\":\"Ann\",\"sex\":2,\"birthDate\":\"1990-01-01\",\"height\":165,\"weight\":55}");
        // The scanned code is the share URL of the other account, so scanning it asks to become
        // that account's friend.
        String url = cloud.postAs(ann, "members/friend/api/share", "{}").getAsJsonObject("data").get("authUrl").getAsString();
        ScanCodeActivity scan = open(ScanCodeActivity.class, new Intent());
        // The scan result is delivered by calling the activity's private callback field with
        // reflection, with the URL as QR text and no raw bytes or result points.
        java.lang.reflect.Field f = ScanCodeActivity.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((com.journeyapps.barcodescanner.BarcodeCallback) f.get(scan)).barcodeResult(new com.journeyapps.barcodescanner.BarcodeResult(
                new com.google.zxing.Result(url, null, null, com.google.zxing.BarcodeFormat.QR_CODE), null));
        // Each getNextStartedActivity call removes one intent, so the loop keeps taking intents
        // until one targets AuthorizationActivity; the array lets the lambda store that intent for
        // use after the wait.
        Intent[] next = new Intent[1];
        Cloud.until(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(AuthorizationActivity.class.getName()));
        assertEquals(AuthorizationActivity.class.getName(), next[0].getComponent().getClassName());

        // A copy of the captured intent is opened, so the screen reads the same extras the scan
        // passed.
        AuthorizationActivity a = open(AuthorizationActivity.class, new Intent(next[0]));
        assertEquals("Ann", text(a, R.id.tv_authorization_name));
        // Accepting on this screen must add a friend to the sharing account's list, which the loop
        // below polls for.
        Cloud.click(a.findViewById(R.id.tv_authorization_look));
        com.google.gson.JsonArray[] list = new com.google.gson.JsonArray[1];
        Cloud.until(() -> {
            try {
                // The request can throw a checked exception, which is rethrown unchecked so the
                // polling fails at once instead of waiting on.
                list[0] = cloud.postAs(ann, "members/friend/api/share", "{}").getAsJsonObject("data").getAsJsonArray("friendList");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return list[0].size() > 0;
        });
        com.google.gson.JsonArray friends = list[0];
        // Exactly one friend entry is expected, carrying the name asserted on the next line.
        assertEquals(1, friends.size());
        assertEquals("Bo", friends.get(0).getAsJsonObject().get("name").getAsString());
    }
}
