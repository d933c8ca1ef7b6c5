package com.belsaren.health.project.module.controller.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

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
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;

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
import java.util.List;

/** The main, exercise and bluetooth screens show every button they bind with a size and a word (PNGs in target/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp")
public class MainControlsTest {
    private final List<ActivityController<?>> built = new ArrayList<>();
    private final List<String> bad = new ArrayList<>();
    private Cloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
        cloud.post("dress/device/api/bind", "{\"deviceSn\":\"SN0001\",\"deviceName\":\"ECG\"}");
        SharePreferenceUtil.putString("exerciseGetSetting", "{\"heartRate\":170,\"pace\":160,\"remindHeartRate\":true,"
                + "\"remindLight\":false,\"remindPace\":true,\"remindSpeed\":false,\"remindVoice\":false,\"speed\":6}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        App.getApp().initDate();
        ShadowView.setUseRealViewAnimations(true); // as in MainScreensTest: MainEcg's endless rotation
    }

    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        GaoDeGPSUtils.getInstance().stopLocation();
        cloud.stop();
        Thread.sleep(1300); // as in MainScreensTest: MinuteMeasure's last heart beat ends before the switch goes back
        ShadowView.setUseRealViewAnimations(false);
    }

    private Activity open(Class<? extends Activity> type, Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        settle();
        return c.get();
    }

    /** Lets the stand-in's answers arrive (about one second). */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        Cloud.until(() -> System.currentTimeMillis() > end);
    }

    private void check(String name, Activity activity) throws Exception {
        check(name, activity.getWindow().getDecorView());
    }

    private void check(String name, View decor) throws Exception {
        Screen.check("controls-" + name, decor, bad);
    }

    private void assertNoneBad() {
        assertTrue(String.join("\n", bad), bad.isEmpty());
    }

    @Test
    public void mainScreensShowTheirButtons() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class, new Intent());
        check("home", main);
        Cloud.boundPatch();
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
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) s[0];
            check(type.getSimpleName(), open(type, (Intent) s[1]));
        }
        assertNoneBad();
    }

    @Test
    public void exerciseScreensShowTheirButtons() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class, new Intent());
        main.switchFragment(1);
        settle();
        check("exercise", main);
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
                    assertTrue(a.findViewById(id).getHeight() >= 24);
                }
            }
        }
        assertNoneBad();
    }

    @Test
    public void bluetoothScreensShowTheirButtons() throws Exception {
        check("SnBluetoothSearch", open(SnBluetoothSearchActivity.class, new Intent()));
        Activity hr = open(MainHrActivity.class, new Intent());
        Cloud.click(hr.findViewById(R.id.main_title_text)); // the connection help dialog
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        check("connect-help", help.getWindow().getDecorView());
        assertNoneBad();
    }

    @Test
    public void abnormalEpisodeRowAndItsMarkingDialogShowTheirButtons() throws Exception {
        String today = com.belsaren.health.tool.date.DateUtil.getDateFormat(new java.util.Date());
        cloud.record(com.belsaren.health.tool.date.DateUtil.getDateByDateTimeFormat(today + " 00:05:00").getTime(), 120, 45, 0);
        Activity episodes = open(AbnormalEcgActivity.class, new Intent().putExtra("date", today).putExtra("abnormalDayListBean",
                "{\"abnormalType\":\"1\",\"abnormalName\":\"Bradycardia\",\"abnormalNumber\":1}"));
        androidx.recyclerview.widget.RecyclerView list = episodes.findViewById(R.id.rv_abnormal_ecg_exception_list);
        check("AbnormalEcg-episode", episodes);
        Cloud.click(list.getChildAt(0).findViewById(R.id.sign_abnormal_ecg_exception));
        android.app.Dialog mark = ShadowDialog.getLatestDialog();
        Cloud.click(mark.findViewById(R.id.item_abnormal_sign)); // "Other": an own word
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_abnormal_sign)).setText("Dizzy");
        Cloud.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_abnormal_sign_right));
        check("AbnormalEcg-mark", mark.getWindow().getDecorView());
        assertTrue(mark.findViewById(R.id.iv_item_abnormal_sign_close).isShown());
        assertNoneBad();
    }
}
