package com.belsaren.health.project.module.controller.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** activity/history: each screen opened as its callers open it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    private static final String DAY = "2024-01-02 10:00:00";
    private Cloud cloud;
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the stand-in's answers arrive (about one second). */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        Cloud.until(() -> System.currentTimeMillis() > end);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void restingReportShowsTheTextOfItsStressAndFatigueSections() {
        TranquillizationReportActivity a = open(TranquillizationReportActivity.class, new Intent()
                .putExtra("type", 0)
                .putExtra("beanGetMinuteReport", "{\"mentalStress\":60,\"physicalFatigue\":30,\"rateAvg\":70}"));
        assertEquals("Normal stress, low fatigue", text(a, R.id.tv_tranquillization_report_result));
        assertEquals("60", text(a, R.id.tv_tranquillization_report_mental_stress));
    }

    @Test
    public void amendSleepListsTheDaysSleepFromTheServer() throws Exception {
        cloud.post("hrv/sleep/api/setSleepInfo", "{\"setSleepInfos\":[{\"beginDateTime\":\"2024-01-01 23:00:00\","
                + "\"endDateTime\":\"2024-01-02 07:00:00\"}]}");
        AmendSleepActivity a = open(AmendSleepActivity.class, new Intent().putExtra("date", DAY));
        RecyclerView rv = a.findViewById(R.id.rlv_tv_amend_sleep);
        Cloud.until(() -> rows(rv) > 0);
        assertEquals(1, rows(rv));
        assertEquals(1, a.beanListList.size());
        assertEquals("2024-01-02 07:00:00", a.beanListList.get(0).getEndDateTime());
    }

    @Test
    public void recordSucceedShowsTheSavedTagAndOpensTheReport() throws Exception {
        RecordSucceedActivity a = open(RecordSucceedActivity.class, new Intent().putExtra("beanGetBehavior",
                "{\"tagName\":\"Run\",\"tagDescr\":\"\",\"tagType\":1,\"tagStartTime\":\"2024-01-02 08:05:00\",\"tagStopTime\":\"2024-01-02 09:10:00\"}"));
        assertEquals("Run", text(a, R.id.tv_record_succeed_name));
        assertEquals(a.getString(R.string.do_not_describe), text(a, R.id.tv_record_succeed_context));
        assertEquals("08:05-09:10", text(a, R.id.tv_record_succeed_time));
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
        Cloud.click(a.findViewById(R.id.tv_resting_detection_start));
        assertEquals(AtRestDetectionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atRestDetectionOpensWithItsTitle() {
        AtRestDetectionActivity a = open(AtRestDetectionActivity.class, new Intent());
        assertEquals(a.getString(R.string.resting_detection), text(a, R.id.tv_title));
    }

    @Test
    public void authorizationShowsTheSharersName() {
        AuthorizationActivity a = open(AuthorizationActivity.class, new Intent().putExtra("identity", "abc")
                .putExtra("beanAuth", "{\"name\":\"Ann\",\"sex\":2}"));
        assertEquals("Ann", text(a, R.id.tv_authorization_name));
        assertEquals(a.getString(R.string.authorization_code_succeed), text(a, R.id.tv_title));
    }

    @Test
    public void authorizationListOpensWithItsTitle() throws Exception {
        AuthorizationListActivity a = open(AuthorizationListActivity.class, new Intent());
        settle();
        assertEquals(a.getString(R.string.authorization_list), text(a, R.id.tv_title));
    }

    @Test
    public void gatherDurationTitlesTheDayItIsGiven() {
        GatherDurationActivity a = open(GatherDurationActivity.class, new Intent().putExtra("date", DAY));
        assertEquals("2024-01-02", text(a, R.id.tv_title_time));
    }

    @Test
    public void heartAbnormalWithoutAbnormalDaysOpensOnToday() throws Exception {
        HeartAbnormalActivity a = open(HeartAbnormalActivity.class, new Intent().putExtra("date", DAY));
        assertEquals("2024-01-02", text(a, R.id.tv_title_time));
        settle();
        assertEquals(DateUtil.getDateFormat(new Date()), text(a, R.id.tv_title_time));
    }

    @Test
    public void physicalFatigueTitlesTheDayItIsGiven() throws Exception {
        PhysicalFatigueActivity a = open(PhysicalFatigueActivity.class, new Intent().putExtra("date", DAY));
        settle();
        assertEquals("2024-01-02", text(a, R.id.tv_title_time));
    }

    @Test
    public void spiritDetailsTitlesTheDayItIsGiven() throws Exception {
        SpiritDetailsActivity a = open(SpiritDetailsActivity.class, new Intent().putExtra("date", DAY));
        settle();
        assertEquals("2024-01-02", text(a, R.id.tv_title_time));
    }

    @Test
    public void sleepTitlesTheDayItIsGiven() throws Exception {
        SleepActivity a = open(SleepActivity.class, new Intent().putExtra("date", DAY));
        settle();
        assertEquals("2024-01-02", text(a, R.id.tv_title_time));
    }

    @Test
    public void minuteReportsOpenWithTheirTitle() throws Exception {
        HistoryMinuteReportActivity a = open(HistoryMinuteReportActivity.class, new Intent());
        settle();
        assertEquals(a.getString(R.string.fine_report), text(a, R.id.tv_title));
    }

    @Test
    public void behaviorListShowsTheMonthsTags() throws Exception {
        cloud.post("dress/tag/api/addBehavior", "{\"tagType\":1,\"tagStartTime\":\"2024-01-02 08:00:00\","
                + "\"tagStopTime\":\"2024-01-02 09:00:00\",\"tagDescr\":\"park\"}");
        RecordBehaviorListActivity a = open(RecordBehaviorListActivity.class, new Intent().putExtra("date", DAY));
        RecyclerView rv = a.findViewById(R.id.rv_add_record_behavior_list);
        Cloud.until(() -> rows(rv) > 0);
        assertEquals(1, rows(rv));
    }

    @Test
    public void recordBehaviorOpensForTheDay() {
        RecordBehaviorActivity a = open(RecordBehaviorActivity.class, new Intent().putExtra("date", DAY));
        assertEquals(a.getString(R.string.record_behavior), text(a, R.id.tv_title));
    }

    @Test
    public void tranquillizationStatisticsOpensWithItsTitle() throws Exception {
        TranquillizationStatisticsActivity a = open(TranquillizationStatisticsActivity.class, new Intent());
        settle();
        assertEquals(a.getString(R.string.report_statistics), text(a, R.id.tv_title));
    }

    @Test
    public void startSleepOpens() throws Exception {
        StartSleepActivity a = open(StartSleepActivity.class, new Intent());
        assertTrue(a.getWindow() != null);
    }
}
