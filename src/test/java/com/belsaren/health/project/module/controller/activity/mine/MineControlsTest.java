package com.belsaren.health.project.module.controller.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belsaren.health.project.R;
import com.belsaren.health.project.Screen;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.ota.BeanOta;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.activity.history.AuthorizationActivity;
import com.belsaren.health.project.module.controller.activity.history.RecordBehaviorActivity;
import com.belsaren.health.project.module.controller.activity.main.EquipmentActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.activity.vip.StartVipActivity;
import com.belsaren.health.project.module.controller.activity.vip.VipOpenedSucceedActivity;
import com.belsaren.health.project.module.controller.dialog.StartVipDialog;
import com.belsaren.health.project.module.controller.fragment.main.MineFragment;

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

import java.util.ArrayList;
import java.util.List;

/** The mine, VIP, equipment and profile screens and the app's dialogs show every tappable view with a size and a word. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineControlsTest {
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

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        long end = System.currentTimeMillis() + 300;
        Cloud.until(() -> System.currentTimeMillis() > end);
        return c.get();
    }

    /** Lays the view out as shown, checks its tappable views and draws it. */
    private static void check(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        Screen.assertTappablesShow(root);
        Screen.draw(root);
    }

    private static void check(Activity a) {
        check(a.getWindow().getDecorView());
    }

    private static void check(Dialog d) {
        check(d.getWindow().getDecorView());
    }

    /** The Mine tab as the main screen shows it. */
    private MineFragment mineTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.switchFragment(3);
        shadowOf(Looper.getMainLooper()).idle();
        return (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    @Test
    public void mineScreensAndTabShowTheirControls() throws Exception {
        check(open(LoginActivity.class, new Intent()));
        check(open(GetPhoneCodeActivity.class, new Intent().putExtra("phone", Cloud.PHONE)));
        check(open(GuidePage2Activity.class, new Intent()));
        check(open(PersonalDataActivity.class, new Intent()));
        check(open(FeedbackActivity.class, new Intent()));
        check(open(AboutUsActivity.class, new Intent()));
        check(open(MineFqaActivity.class, new Intent()));
        check(open(HelpBluetoothAbnormalActivity.class, new Intent()));
        check(open(ModuleInformationActivity.class, new Intent()));
        check(open(WebViewContainerActivity.class, new Intent().putExtra("url", "http://127.0.0.1/terms.html")));
        check(open(DeveloperModelActivity.class, new Intent()));
        check(open(ShareWithFriendsActivity.class, new Intent()));
        check(open(SynchronizedReportActivity.class, new Intent()));
        check(open(DailyMonitoringReportActivity.class, new Intent()));
        check(mineTab().getView());
    }

    @Test
    public void vipScreensShowTheirControls() throws Exception {
        check(open(StartVipActivity.class, new Intent()));
        check(open(VipOpenedSucceedActivity.class, new Intent()));
    }

    @Test
    public void equipmentPagesShowTheirControls() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EquipmentActivity a = open(EquipmentActivity.class, new Intent().putExtra("snMac", ""));
        for (int i = 0; i < 3; i++) {
            a.setCurrentPage(i);
            check(a);
        }
    }

    @Test
    public void profilePagesShowTheirControls() throws Exception {
        PerfectInfoActivity a = open(PerfectInfoActivity.class, new Intent());
        for (int i = 0; i < 4; i++) {
            ((ViewPager) a.findViewById(R.id.vp_perfect_info)).setCurrentItem(i);
            check(a);
        }
        for (int type = 0; type < 3; type++) {
            check(open(ModificationPersonalActivity.class, new Intent().putExtra("type", type)));
        }
    }

    @Test
    public void dialogsShowTheirTextsAndButtons() throws Exception {
        open(LoginActivity.class, new Intent());
        check(ShadowDialog.getLatestDialog());
        MineFragment mine = mineTab();
        Cloud.click(mine.getView().findViewById(R.id.mine_tv_out_number));
        check(ShadowDialog.getLatestDialog());
        StartVipDialog vip = new StartVipDialog(mine.getActivity());
        vip.show();
        check(vip);
        App app = Cloud.boundPatch();
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 0).putExtra("sdk_vol", 20));
        shadowOf(Looper.getMainLooper()).idle();
        check(ShadowDialog.getLatestDialog());

        String ann = cloud.signIn("13900000005");
        String url = cloud.postAs(ann, "members/friend/api/share", "{}").getAsJsonObject("data").get("authUrl").getAsString();
        AuthorizationActivity auth = open(AuthorizationActivity.class, new Intent()
                .putExtra("identity", java.net.URLDecoder.decode(url.substring(url.indexOf("a=") + 2), "utf-8"))
                .putExtra("beanAuth", "{\"name\":\"Ann\",\"sex\":2}"));
        Cloud.click(auth.findViewById(R.id.tv_authorization_look));
        Cloud.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_authorization_succeed_button) != null);
        check(ShadowDialog.getLatestDialog());
        ModuleInformationActivity module = open(ModuleInformationActivity.class, new Intent());
        // the server's answer to the firmware check offers an update
        module.onNext("300", com.belsaren.health.tool.json.ToolJson.toBean(
                "{\"currentFirmwareAlias\":\"1.0\",\"newFirmwareAlias\":\"1.1\",\"url\":\"\"}", BeanOta.class));
        for (int id : new int[]{R.id.iv_module_information_name, R.id.tv_module_information_remove_binding, R.id.tv_module_information_detection_of_update}) {
            Cloud.click(module.findViewById(id));
            check(ShadowDialog.getLatestDialog());
            ShadowDialog.getLatestDialog().dismiss();
        }
        RecordBehaviorActivity record = open(RecordBehaviorActivity.class, new Intent().putExtra("date", "2026-01-02 08:00:00"));
        Cloud.click(record.findViewById(R.id.record_behavior_start_time));
        check(ShadowDialog.getLatestDialog());
    }
}
