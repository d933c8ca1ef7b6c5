/*
 * Opens the mine, VIP, equipment and profile activities, some of their pages and the dialogs the
 * app raises, on a 320x640 dp screen with native graphics, and passes each window or dialog to
 * Screen.check, which is given a shot name and an empty list; any text left in the list fails the
 * test. Each test sets up its state first, for example by tapping rows, sending broadcasts, acting
 * as a second user through Cloud, simulating a location fix or returning an album result, and then
 * checks the screen. Every controller that open builds is kept so that tearDown can close it, and
 * tearDown then stops the location helper and the Cloud made in setUp.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.health.project.R;
import com.belsaren.health.project.Screen;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.ota.BeanOta;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.activity.history.AuthorizationActivity;
import com.belsaren.health.project.module.controller.activity.history.AuthorizationListActivity;
import com.belsaren.health.project.module.controller.activity.history.RecordBehaviorActivity;
import com.belsaren.health.project.module.controller.activity.main.EquipmentActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.activity.vip.StartVipActivity;
import com.belsaren.health.project.module.controller.activity.vip.VipOpenedSucceedActivity;
import com.belsaren.health.project.module.controller.dialog.StartVipDialog;
import com.belsaren.health.project.module.controller.fragment.main.MineFragment;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The mine, VIP, equipment and profile screens and the app's dialogs show every tappable view with a size and a word. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineControlsTest {
    /**
     * Gives the name of the running test method, which becomes part of each shot name.
     */
    @Rule
    public final TestName test = new TestName();
    /**
     * A new Cloud is made for each test and stopped in tearDown, and the signIn, post, postAs and
     * bindDevice calls go through it.
     */
    private Cloud cloud;
    /**
     * Holds the controller of every activity built by open, in build order, so tearDown can close
     * each one and none stays resumed into the next test.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Counts the checks within one test. JUnit makes a new instance for each test method, so the
     * first shot of every test is numbered 1.
     */
    private int shots;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void tearDown() {
        // Each activity is paused, then stopped, then destroyed, following the lifecycle order.
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        // The location helper is a single instance reached through getInstance rather than owned
        // by any activity, so it is stopped here on its own.
        GaoDeGPSUtils.getInstance().stopLocation();
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setClass overwrites whatever component the intent had, so callers can pass a bare Intent
        // or reuse an intent the app started (toList at the list screen). setup() takes the
        // activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        // Cloud.until gets a condition that only turns true once 300 ms of wall-clock time have
        // passed, which gives the screen time to answer its first requests before anything reads
        // it.
        long end = System.currentTimeMillis() + 300;
        Cloud.until(() -> System.currentTimeMillis() > end);
        return c.get();
    }

    /** Lays the view out as shown, draws it into target/mine-TEST-N.png and checks its tappable views. */
    private void check(View root) throws Exception {
        // The first idle runs the work the test's last step posted, so views show that state.
        // requestLayout then forces a fresh pass, and the second idle carries out that pass before
        // the views are measured.
        shadowOf(Looper.getMainLooper()).idle();
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> bad = new ArrayList<>();
        // The third check in dialogsShowTheirTextsAndButtons, for example, is named
        // mine-dialogsShowTheirTextsAndButtons-3.
        Screen.check("mine-" + test.getMethodName() + "-" + (++shots), root, bad);
        // The failure message lists the reported problems one per line.
        assertTrue(String.join("\n", bad), bad.isEmpty());
    }

    private void check(Activity a) throws Exception {
        check(a.getWindow().getDecorView());
    }

    private void check(Dialog d) throws Exception {
        check(d.getWindow().getDecorView());
    }

    /** The Mine tab as the main screen shows it. */
    private MineFragment mineTab() throws Exception {
        // Index 3 of switchFragment is the page that the search below finds as a MineFragment.
        MainActivity main = open(MainActivity.class, new Intent());
        main.switchFragment(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is picked by type from the manager's list. get() throws
        // NoSuchElementException when the switch added no MineFragment.
        return (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    @Test
    public void mineScreensAndTabShowTheirControls() throws Exception {
        check(open(LoginActivity.class, new Intent()));
        // The code page needs the phone number to send its code to.
        check(open(GetPhoneCodeActivity.class, new Intent().putExtra("phone", Cloud.PHONE)));
        check(open(GuidePage2Activity.class, new Intent()));
        check(open(PersonalDataActivity.class, new Intent()));
        check(open(FeedbackActivity.class, new Intent()));
        check(open(AboutUsActivity.class, new Intent()));
        check(open(MineFqaActivity.class, new Intent()));
        check(open(HelpBluetoothAbnormalActivity.class, new Intent()));
        check(open(ModuleInformationActivity.class, new Intent()));
        // A local URL, so the web view's load does not need any outside host.
        check(open(WebViewContainerActivity.class, new Intent().putExtra("url", "http://127.0.0.1/terms.html")));
        check(open(DeveloperModelActivity.class, new Intent()));
        check(open(ShareWithFriendsActivity.class, new Intent()));
        check(open(SynchronizedReportActivity.class, new Intent()));
        check(open(DailyMonitoringReportActivity.class, new Intent()));
        // Only the tab's own view is checked, not the whole main window.
        check(mineTab().getView());
    }

    @Test
    public void vipScreensShowTheirControls() throws Exception {
        check(open(StartVipActivity.class, new Intent()));
        check(open(VipOpenedSucceedActivity.class, new Intent()));
    }

    @Test
    public void equipmentPagesShowTheirControls() throws Exception {
        // The adapter is switched on before the activity starts, so each page is built against an
        // enabled adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EquipmentActivity a = open(EquipmentActivity.class, new Intent().putExtra("snMac", ""));
        // Pages 0, 1 and 2 are each shown and checked in turn on the same activity.
        for (int i = 0; i < 3; i++) {
            a.setCurrentPage(i);
            check(a);
        }
    }

    @Test
    public void profilePagesShowTheirControls() throws Exception {
        PerfectInfoActivity a = open(PerfectInfoActivity.class, new Intent());
        // Four pager items, 0 to 3, matching the page count that perfectInfoStepsThroughFourPages
        // asserts.
        for (int i = 0; i < 4; i++) {
            ((ViewPager) a.findViewById(R.id.vp_perfect_info)).setCurrentItem(i);
            check(a);
        }
        // Types 0, 1 and 2 each open a separate editor screen.
        for (int type = 0; type < 3; type++) {
            check(open(ModificationPersonalActivity.class, new Intent().putExtra("type", type)));
        }
    }

    @Test
    public void dialogsShowTheirTextsAndButtons() throws Exception {
        open(LoginActivity.class, new Intent());
        // The dialog the login screen raises when it first starts.
        check(ShadowDialog.getLatestDialog());
        MineFragment mine = mineTab();
        // Tapping the out-number text on the mine tab raises its dialog, and that dialog becomes
        // the latest one.
        Cloud.click(mine.getView().findViewById(R.id.mine_tv_out_number));
        check(ShadowDialog.getLatestDialog());
        StartVipDialog vip = new StartVipDialog(mine.getActivity());
        vip.show();
        check(vip);
        // The broadcast goes through the App that Cloud.boundPatch returns, and idling the main
        // looper delivers it before the dialog it raises is read.
        App app = Cloud.boundPatch();
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 0).putExtra("sdk_vol", 20));
        shadowOf(Looper.getMainLooper()).idle();
        check(ShadowDialog.getLatestDialog());

        String ann = cloud.signIn("13900000005");
        // Ann asks the server for a share link, and the value after its "a=" becomes the identity.
        // It is URL-decoded here, so for example "x%2By" reaches the screen as "x+y".
        String url = cloud.postAs(ann, "members/friend/api/share", "{}").getAsJsonObject("data").get("authUrl").getAsString();
        AuthorizationActivity auth = open(AuthorizationActivity.class, new Intent()
                .putExtra("identity", java.net.URLDecoder.decode(url.substring(url.indexOf("a=") + 2), "utf-8"))
                .putExtra("beanAuth", "{\"name\":\"Ann\",\"sex\":2}"));
        Cloud.click(auth.findViewById(R.id.tv_authorization_look));
        // The wait looks for the success button and not just any dialog, because the tab's dialogs
        // from earlier stay in ShadowDialog and would otherwise count as the latest one.
        Cloud.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_authorization_succeed_button) != null);
        check(ShadowDialog.getLatestDialog());
        ModuleInformationActivity module = open(ModuleInformationActivity.class, new Intent());
        // the server's answer to the firmware check offers an update
        module.onNext("300", com.belsaren.health.tool.json.ToolJson.toBean(
                "{\"currentFirmwareAlias\":\"1.0\",\"newFirmwareAlias\":\"1.1\",\"url\":\"\"}", BeanOta.class));
        // Each of the three views is tapped in turn. Its dialog is checked and then dismissed, so
        // the next tap's dialog is the one read.
        for (int id : new int[]{R.id.iv_module_information_name, R.id.tv_module_information_remove_binding, R.id.tv_module_information_detection_of_update}) {
            Cloud.click(module.findViewById(id));
            check(ShadowDialog.getLatestDialog());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The date extra uses the form year-month-day hours:minutes:seconds.
        RecordBehaviorActivity record = open(RecordBehaviorActivity.class, new Intent().putExtra("date", "2026-01-02 08:00:00"));
        // The start-time field opens a picker dialog, and that dialog is what gets checked.
        Cloud.click(record.findViewById(R.id.record_behavior_start_time));
        check(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterRowsAndStatesShowTheirControls() throws Exception {
        // the help center: a question starts open; a tap folds its answer, the next opens it again
        cloud.server.data().addHelpItem("Charging", "Use the cable that came with it.");
        cloud.server.data().addOtherHelpItem("Wearing the patch", "http://127.0.0.1/wear.html");
        MineFqaActivity fqa = open(MineFqaActivity.class, new Intent());
        RecyclerView questions = fqa.findViewById(R.id.rv_mine_common_fqa);
        RecyclerView others = fqa.findViewById(R.id.rv_mine_else_fqa);
        // Both lists load from the server, so the test waits until each has exactly the one row
        // added above.
        Cloud.until(() -> questions.getChildCount() == 1 && others.getChildCount() == 1);
        // The answer view is taken once and reused for both taps, so its height shows the fold
        // state after each one.
        View answer = questions.getChildAt(0).findViewById(R.id.ume_item_mine_common_fqa);
        for (int tap = 0; tap < 2; tap++) {
            Cloud.click(questions.getChildAt(0).findViewById(R.id.ll_item_mine_common_fqa));
            // Idling for 300 ms lets the fold or unfold finish before the height is read. Tap 0
            // must leave the height at 0, and tap 1 must make it positive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            check(fqa);
            assertEquals(tap == 1, answer.getHeight() > 0);
        }
        assertEquals("Use the cable that came with it.", ((TextView) answer.findViewById(R.id.tv_item_mine_common_fqa_context)).getText().toString());
        Cloud.click(others.getChildAt(0).findViewById(R.id.item_personal)); // an other question opens its page
        // The other question's row starts a page that gets the item's URL as its "url" extra.
        assertEquals("http://127.0.0.1/wear.html", shadowOf(fqa).getNextStartedActivity().getStringExtra("url"));

        // the account's bound patch and a friend's waiting request (the splash screen's start readies the location
        // client): the home tab's notice, the mine tab's device row, the list's row plain and in edit mode
        App.getApp().initDate();
        cloud.bindDevice("SN0001");
        // The share link belongs to the default signed-in user, and Ann's request later points at
        // it.
        String url = cloud.post("members/friend/api/share", "{}").getAsJsonObject("data").get("authUrl").getAsString();
        String ann = cloud.signIn("13900000005");
        cloud.postAs(ann, "members/user/api/saveUserInfo", "{\"nickName\":\"Ann\",\"sex\":2,\"birthDate\":\"1990-01-01\",\"height\":165,\"weight\":55}");
        // Here the identity is sent raw, taken straight from the URL without decoding.
        cloud.postAs(ann, "members/friend/api/authRequest",
                "{\"identity\":\"" + url.substring(url.indexOf("a=") + 2) + "\",\"requestFlag\":1}");
        MainActivity main = open(MainActivity.class, new Intent());
        Location fix = new Location(LocationManager.GPS_PROVIDER); // the phone's fix, which sends the home page's request
        fix.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        View notice = main.findViewById(R.id.ll_main_authorization_inform);
        // The notice shows only once the home request started by the location fix has been
        // answered.
        Cloud.until(notice::isShown);
        assertTrue(notice.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays it out
        ((View) notice.getParent().getParent()).scrollTo(0, notice.getTop()); // the home tab scrolled to it
        check(main);
        Cloud.click(main.findViewById(R.id.tv_main_to_deal_with));
        Intent toList = shadowOf(main).getNextStartedActivity();
        // Intents with no component are skipped; they are the permission requests queued when the
        // screen started. The loop relies on an intent with a component being queued behind them.
        while (toList.getComponent() == null) { // past the start's permission requests
            toList = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(AuthorizationListActivity.class.getName(), toList.getComponent().getClassName());
        main.switchFragment(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView modules = main.findViewById(R.id.mine_rlv_add_module);
        // The bound patch gives the mine tab's device list exactly one row.
        Cloud.until(() -> modules.getChildCount() == 1);
        check(main);
        AuthorizationListActivity list = open(AuthorizationListActivity.class, toList);
        RecyclerView requests = list.findViewById(R.id.crv_authorization_list);
        Cloud.until(() -> requests.getChildCount() == 1);
        check(list);
        // The right button switches the list into edit mode, and the second check captures that
        // state.
        Cloud.click(list.findViewById(R.id.tv_right_btn));
        check(list);

        // feedback: a picture chosen from the album, then removed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        File photo = MineScreensTest.photo(new File(feedback.getCacheDir(), "strap.png"), 40, 40, Color.GRAY, Bitmap.CompressFormat.PNG);
        RecyclerView pictures = feedback.findViewById(R.id.rv_feedback_limiting_img);
        // Before any picture is chosen, the only child is the slot that opens the album.
        Cloud.click(pictures.getChildAt(0).findViewById(R.id.item_feedback_img));
        Intent album = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The album's answer carries the chosen file paths in a "result" string list.
        shadowOf(feedback).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(photo.getPath()))));
        // After the pick the list holds two children, and after the delete at index 0 it is back
        // to one, both as drawn and in the adapter.
        Cloud.until(() -> pictures.getChildCount() == 2);
        check(feedback);
        Cloud.click(pictures.getChildAt(0).findViewById(R.id.iv_item_feedback_delete));
        Cloud.until(() -> pictures.getChildCount() == 1);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }
}
