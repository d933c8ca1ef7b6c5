/*
 * Drives the exercise and meditation screens against a Cloud server that each test creates and
 * stops in a finally block, so the server stops even when an assertion fails. Tests seed state
 * through the server's API or through the exerciseGetSetting and beganToMeditation preferences.
 * Each one then opens the screen with Robolectric and waits on the asynchronous result. Finally it
 * reads the views, the server or the preferences back. Controllers are paused, stopped and
 * destroyed at the end of a test that passes.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.module.business.item.getNewestType.RequestGetNewestType;
import com.belsaren.health.project.module.business.item.putMotionRecord.RequestPutMotionRecord;
import com.belsaren.health.stubserver.CloudServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** activity/exercise: the reminders are saved to the server when the screen is left. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseScreensTest {

    @Test
    public void aChangedReminderIsSavedOnBack() throws Exception {
        Cloud cloud = new Cloud();
        try {
            // What the exercise tab stores from the server before it opens this screen.
            SharePreferenceUtil.putString("exerciseGetSetting", "{\"heartRate\":170,\"pace\":160,\"remindHeartRate\":false,"
                    + "\"remindLight\":false,\"remindPace\":false,\"remindSpeed\":false,\"remindVoice\":false,\"speed\":6}");
            // The screen opens with the stored settings, in which every reminder is off.
            ActivityController<ExerciseSettingActivity> c = Robolectric.buildActivity(ExerciseSettingActivity.class).setup();
            ExerciseSettingActivity activity = c.get();
            // One tap turns the voice reminder from false to true. Leaving with the back button is
            // what is expected to send the change.
            Cloud.click(activity.findViewById(R.id.sv_exercise_setting_voice_broadcast));
            Cloud.click(activity.findViewById(R.id.btn_back));
            Cloud.until(activity::isFinishing);
            assertTrue(activity.isFinishing());
            // The settings are read back from the server, which shows the change reached it and
            // was not only saved locally.
            JsonObject saved = cloud.post("dress/motion/api/getSetting", "{}").getAsJsonObject("data");
            assertTrue(saved.toString(), saved.get("remindVoice").getAsBoolean());
            // The local copy in preferences is expected to be rewritten with the same change.
            assertTrue(SharePreferenceUtil.getString("exerciseGetSetting", "").contains("\"remindVoice\":true"));
            c.pause().stop().destroy();
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void theRunListShowsTheServersTotalsAndOpensARunsDetails() throws Exception {
        Cloud cloud = new Cloud();
        try {
            // saved as RunningOutsideActivity saves a run: a record number, then the run under it
            int run = (Integer) CloudServerTest.ok(r -> new RequestGetNewestType(r).work("100", "0"));
            CloudServerTest.ok(r -> new RequestPutMotionRecord(r).work("200", "2024-01-02 08:00:00", "2024-01-02 08:30:00", 0, 5000,
                    run, 1800, "0", java.util.Collections.emptyList()));
            ActivityController<ExerciseDateListActivity> c = Robolectric.buildActivity(ExerciseDateListActivity.class).setup();
            ExerciseDateListActivity activity = c.get();
            TextView number = activity.findViewById(R.id.tv_exercise_date_list_accomplish_number);
            TextView total = activity.findViewById(R.id.tv_exercise_date_list_total);
            RecyclerView list = activity.findViewById(R.id.rv_exercise_date_list);
            // The count of finished runs and the list rows arrive separately, so the test waits
            // for both.
            Cloud.until(() -> "1".equals(number.getText().toString()) && list.getAdapter().getItemCount() > 0);
            assertEquals("1", number.getText().toString());
            assertEquals("5.00", total.getText().toString());
            // Tapping the run opens its details with the record the list holds.
            list.measure(0, 0);
            // Measuring and laying out the outer list gives it children, so the nested list in its
            // first row can be reached and its first item tapped.
            list.layout(0, 0, 1000, 2000);
            Cloud.click(((RecyclerView) list.getChildAt(0).findViewById(R.id.rv_item_exercise_date_list)).getChildAt(0)
                    .findViewById(R.id.ll_item_item_exercise_date_list));
            android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            // The started intent is replayed into a new details activity, so the figures shown
            // come from what the list passed on.
            ActivityController<ExerciseResultDetailsActivity> d = Robolectric.buildActivity(ExerciseResultDetailsActivity.class, next).setup();
            assertEquals("5.00", ((TextView) d.get().findViewById(R.id.tv_exercise_result_details_total_distance)).getText().toString());
            assertEquals("00:30:00", ((TextView) d.get().findViewById(R.id.tv_exercise_result_details_run_duration)).getText().toString());
            assertEquals("389", ((TextView) d.get().findViewById(R.id.tv_exercise_result_details_exercise_calorie)).getText().toString());
            d.pause().stop().destroy();
            c.pause().stop().destroy();
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void meditationRecordsListTheServersSessions() throws Exception {
        Cloud cloud = new Cloud();
        try {
            // One session of ten minutes (useTime 600 seconds), stored directly on the server.
            cloud.post("dress/motion/api/putMotionRecord", "{\"motionType\":4,\"startTime\":\"2024-01-02 21:00:00\","
                    + "\"endTime\":\"2024-01-02 21:10:00\",\"useTime\":600}");
            ActivityController<MeditationRecordActivity> c = Robolectric.buildActivity(MeditationRecordActivity.class).setup();
            RecyclerView list = c.get().findViewById(R.id.rv_meditation_record);
            // The adapter may be set later and filled later, so the test waits for both.
            Cloud.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            assertEquals(c.get().getString(R.string.meditation_record), ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
            assertTrue(list.getAdapter().getItemCount() > 0);
            // Rows are laid out after the adapter fills, so child views are awaited separately
            // before the date and time are read.
            Cloud.until(() -> list.getChildCount() > 0);
            assertEquals("2024-01-02", ((TextView) list.getChildAt(0).findViewById(R.id.tv_meditation_time_date)).getText().toString());
            assertEquals("21:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_meditation_time)).getText().toString());
            c.pause().stop().destroy();
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void meditationStartsItsClockAndRemembersTheStart() throws Exception {
        Cloud cloud = new Cloud();
        try {
            // The start is first set to empty, so a non-empty value afterwards can only come from
            // opening the screen.
            SharePreferenceUtil.putString("beganToMeditation", "");
            ActivityController<com.belsaren.health.MeditationActivity> c = Robolectric.buildActivity(com.belsaren.health.MeditationActivity.class).setup();
            assertEquals(c.get().getString(R.string.meditation), ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
            assertTrue(!SharePreferenceUtil.getString("beganToMeditation", "").isEmpty());
            c.pause().stop().destroy();
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void aMeditationWhoseUploadFailsKeepsItsStart() throws Exception {
        Cloud cloud = new Cloud();
        try {
            // A start time ten minutes ago (600000 ms), in the date-time format DateUtil produces.
            String began = com.belsaren.health.tool.date.DateUtil.getDateTimeFormat(new java.util.Date(System.currentTimeMillis() - 600000));
            SharePreferenceUtil.putString("beganToMeditation", began);
            ActivityController<com.belsaren.health.MeditationActivity> c = Robolectric.buildActivity(com.belsaren.health.MeditationActivity.class).setup();
            cloud.stop(); // no network: the upload fails
            // An ACTION_DOWN delivered straight to the stop view's onTouchEvent starts the hold.
            // No up event follows.
            c.get().findViewById(R.id.ll_meditation_stop).onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
            long end = System.currentTimeMillis() + 4000; // the 1.2 s hold, then the failed upload
            // The wait here only lets four seconds of real time pass.
            Cloud.until(() -> System.currentTimeMillis() > end);
            // After the failed upload, the stored start is expected to be unchanged and the screen
            // to stay open.
            assertEquals(began, SharePreferenceUtil.getString("beganToMeditation", ""));
            assertTrue(!c.get().isFinishing());
            c.pause().stop().destroy();
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void theOutdoorRunCountsItsTimeOnTheMapPage() throws Exception {
        Cloud cloud = new Cloud();
        try {
            // Location permissions are granted up front, so the run screens find them already
            // held.
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            SharePreferenceUtil.putString("exerciseGetSetting", "{\"heartRate\":170,\"pace\":160,\"remindHeartRate\":false,"
                    + "\"remindLight\":false,\"remindPace\":false,\"remindSpeed\":false,\"remindVoice\":false,\"speed\":6}");
            // What the splash screen does once the privacy terms are agreed (location client among it).
            com.belsaren.health.project.local.application.App.getApp().initDate();
            // Both the run page and the map page are opened. The map page's clock is read and
            // compared with the run page's.
            ActivityController<RunningOutsideActivity> run = Robolectric.buildActivity(RunningOutsideActivity.class).setup();
            ActivityController<ExerciseUnderwayMapActivity> map = Robolectric.buildActivity(ExerciseUnderwayMapActivity.class).setup();
            TextView clock = map.get().findViewById(R.id.tv_running_outside_time);
            long end = System.currentTimeMillis() + 9000;
            // The loop bounds the whole wait at nine seconds, which covers the 3-2-1 count before
            // the clock first shows text.
            while (clock.getText().length() == 0 && System.currentTimeMillis() < end) {
                Cloud.until(() -> clock.getText().length() > 0);
            }
            // After the 3-2-1 count the run's one-second clock ticks on both pages.
            assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
            // Both pages must show the same text when read one after the other.
            assertEquals(((TextView) run.get().findViewById(R.id.tv_running_outside_time)).getText().toString(), clock.getText().toString());
            map.pause().stop().destroy();
            run.pause().stop().destroy();
        } finally {
            // The location client is the app's singleton: stop what the run started for the next tests.
            com.belsaren.health.project.module.controller.map.GaoDeGPSUtils.getInstance().stopLocation();
            cloud.stop();
        }
    }
}
