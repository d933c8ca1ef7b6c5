/*
 * Checks that the app's router sends each path constant to the activity expected for it and
 * forwards the request's extras. pages lists each path with its expected activity class in
 * insertion order. The single test walks that map and starts a DefaultUriRequest for each path
 * from the application context. It then reads the started intent back from Robolectric's shadow
 * application, and every assertion message names the path being checked.
 */
package com.belsaren.health.project.module.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.belsaren.health.MeditationActivity;
import com.belsaren.health.project.local.constant.ConstContext;
import com.belsaren.health.project.module.controller.activity.bluetooth.SnBluetoothSearchActivity;
import com.belsaren.health.project.module.controller.activity.exercise.*;
import com.belsaren.health.project.module.controller.activity.history.*;
import com.belsaren.health.project.module.controller.activity.main.*;
import com.belsaren.health.project.module.controller.activity.mine.*;
import com.belsaren.health.project.module.controller.activity.vip.StartVipActivity;
import com.belsaren.health.project.module.controller.activity.vip.VipOpenedSucceedActivity;
import com.belsaren.health.project.module.controller.platform.alipay.AlipayActivity;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every router path of ConstContext opens its page, with the request's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterPathsTest {

    /**
     * LinkedHashMap keeps the paths in the order written, so they are tried in that order. Two
     * keys, create_minute_measure and create_start_minute_measure, expect the same activity. If
     * two constants held the same string, the later put would replace the earlier entry, and that
     * path would be checked only once.
     */
    private static Map<String, Class<?>> pages() {
        Map<String, Class<?>> m = new LinkedHashMap<>();
        m.put(ConstContext.create_main, MainActivity.class);
        m.put(ConstContext.create_history_calendar, HistoryCalendarActivity.class);
        m.put(ConstContext.create_guide_page2, GuidePage2Activity.class);
        m.put(ConstContext.create_tranquillization_report, TranquillizationReportActivity.class);
        m.put(ConstContext.create_tranquillization_statistics, TranquillizationStatisticsActivity.class);
        m.put(ConstContext.create_at_resting_detection, AtRestDetectionActivity.class);
        m.put(ConstContext.create_physical_fatigue, PhysicalFatigueActivity.class);
        m.put(ConstContext.create_spirit_details, SpiritDetailsActivity.class);
        m.put(ConstContext.create_mine_fqa, MineFqaActivity.class);
        m.put(ConstContext.create_record_behavior, RecordBehaviorActivity.class);
        m.put(ConstContext.create_record_behavior_list, RecordBehaviorListActivity.class);
        m.put(ConstContext.create_abnormal_ecg, AbnormalEcgActivity.class);
        m.put(ConstContext.create_personal_data, PersonalDataActivity.class);
        // The sex selection path is expected to open PerfectInfoActivity, a page not named after
        // the path.
        m.put(ConstContext.create_sex_selection, PerfectInfoActivity.class);
        m.put(ConstContext.create_start_vip, StartVipActivity.class);
        m.put(ConstContext.create_authorization_list, AuthorizationListActivity.class);
        m.put(ConstContext.create_main_ecg, MainEcgActivity.class);
        m.put(ConstContext.create_main_hr, MainHrActivity.class);
        m.put(ConstContext.create_main_heart_rate, MainHeartRateActivity.class);
        m.put(ConstContext.create_synchronized_report, SynchronizedReportActivity.class);
        m.put(ConstContext.create_daily_monitoring_report, DailyMonitoringReportActivity.class);
        m.put(ConstContext.create_sn_bluetooth_search, SnBluetoothSearchActivity.class);
        m.put(ConstContext.create_exercise_underway_map, ExerciseUnderwayMapActivity.class);
        m.put(ConstContext.create_exercise_result_details, ExerciseResultDetailsActivity.class);
        m.put(ConstContext.create_abnormal_ecg_playback, AbnormalEcgPlaybackActivity.class);
        // The minute measure list path is expected to open HistoryMinuteReportActivity, not a
        // class named after the list.
        m.put(ConstContext.create_minute_measure_list, HistoryMinuteReportActivity.class);
        m.put(ConstContext.create_minute_measure_value, MinuteMeasureValueActivity.class);
        m.put(ConstContext.create_minute_measure, MinuteMeasureActivity.class);
        m.put(ConstContext.create_start_minute_measure, MinuteMeasureActivity.class);
        m.put(ConstContext.create_exercise_setting, ExerciseSettingActivity.class);
        m.put(ConstContext.create_exercise_date_list, ExerciseDateListActivity.class);
        m.put(ConstContext.create_sleep, SleepActivity.class);
        m.put(ConstContext.create_login, LoginActivity.class);
        m.put(ConstContext.create_feedback, FeedbackActivity.class);
        m.put(ConstContext.create_scan_code, ScanCodeActivity.class);
        m.put(ConstContext.create_authorization, AuthorizationActivity.class);
        m.put(ConstContext.create_running_outside, RunningOutsideActivity.class);
        m.put(ConstContext.create_background_music, BackgroundMusicActivity.class);
        m.put(ConstContext.create_amend_sleep, AmendSleepActivity.class);
        m.put(ConstContext.create_start_sleep, StartSleepActivity.class);
        m.put(ConstContext.create_vip_opened_succeed, VipOpenedSucceedActivity.class);
        m.put(ConstContext.create_hrv_report, HrvReportActivity.class);
        m.put(ConstContext.create_resting_detection, RestingDetectionActivity.class);
        m.put(ConstContext.create_modification_personal, ModificationPersonalActivity.class);
        m.put(ConstContext.create_heart_rate_details, HeartRateDetailsActivity.class);
        m.put(ConstContext.create_heart_abnormal, HeartAbnormalActivity.class);
        m.put(ConstContext.create_elect, ElectActivity.class);
        m.put(ConstContext.create_developer_model, DeveloperModelActivity.class);
        m.put(ConstContext.create_module_information, ModuleInformationActivity.class);
        m.put(ConstContext.create_gather_duration, GatherDurationActivity.class);
        m.put(ConstContext.create_record_succeed, RecordSucceedActivity.class);
        m.put(ConstContext.create_about_us, AboutUsActivity.class);
        m.put(ConstContext.create_share_with_friends, ShareWithFriendsActivity.class);
        m.put(ConstContext.create_meditation, MeditationActivity.class);
        m.put(ConstContext.create_meditation_record, MeditationRecordActivity.class);
        m.put(ConstContext.create_help_bluetooth_abnormal, HelpBluetoothAbnormalActivity.class);
        m.put(ConstContext.create_get_code, GetPhoneCodeActivity.class);
        m.put(ConstContext.create_equipment, EquipmentActivity.class);
        // This is the only path without the create_ prefix; it is expected to open the web view
        // container.
        m.put(ConstContext.web_view_info, WebViewContainerActivity.class);
        m.put(ConstContext.create_alipay, AlipayActivity.class);
        return m;
    }

    @Test
    public void everyPathOpensItsPageWithTheExtras() {
        Application app = RuntimeEnvironment.getApplication();
        for (Map.Entry<String, Class<?>> e : pages().entrySet()) {
            // Every request carries the same extra under the key url, whichever page it reaches,
            // so the test can confirm that extras travel with each route.
            new DefaultUriRequest(app, e.getKey()).putExtra("url", "http://127.0.0.1/x").start();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass
            // through the loop sees only what this path started. Null means the router started
            // nothing.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(e.getKey(), started);
            // The comparison uses the resolved component's class name, so the intent has to name
            // the exact activity class.
            assertEquals(e.getKey(), e.getValue().getName(), started.getComponent().getClassName());
            assertEquals("http://127.0.0.1/x", started.getStringExtra("url"));
        }
    }
}
