/*
 * Drives the mine activities through user steps against a Cloud server made for each test, then
 * asserts on toasts, started intents, stored preferences, on-screen texts and what the server
 * recorded. Activities come either from open, which keeps every controller in built, or from tests
 * that build one directly and store it in controller; tearDown closes both and then stops Cloud.
 * Results that arrive later are awaited with Cloud.until conditions. Several of these store the
 * started intent in a one-element array, because a lambda can only write through an effectively
 * final reference. The photo helper writes one-colour pictures as album files and is also called
 * from MineControlsTest.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.activity.history.AuthorizationActivity;
import com.belsaren.health.project.module.controller.activity.history.ScanCodeActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.TypeGraderFragment;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The screens of activity/mine against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Made in setUp and stopped after every test, and its server's data answers what the app sent
     * (SMS codes, feedback, help items).
     */
    private Cloud cloud;
    /**
     * Set only by tests that build their activity directly, and closed in tearDown if set.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    /**
     * Every controller built through open, closed in order in tearDown.
     */
    private final java.util.List<ActivityController<?>> built = new java.util.ArrayList<>();

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Unlike the open in MineControlsTest, this one returns straight after setup without
        // waiting, so callers that need server answers wait themselves.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        return c.get();
    }

    private static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Counts adapter items rather than drawn children, so rows count even without a layout
        // pass, and a list with no adapter yet counts as 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void loginAsksForThePhoneThenSendsTheCodeAndOpensTheCodePage() throws Exception {
        // Built with no intent, so the screen starts as if launched plainly.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        controller = c;
        LoginActivity activity = c.get();
        // First start: the privacy dialog; agreeing stores it.
        Cloud.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_bt));
        // Agreeing stores true under this preference key, read with false as the default.
        assertTrue(SharePreferenceUtil.getBoolean("privacyYunyou", false));

        // With no phone entered, tapping for a code only shows the please_in_phone toast.
        Cloud.click(activity.findViewById(R.id.tv_code));
        assertEquals(activity.getString(R.string.please_in_phone), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_phone_pass)).setText("13900000009");
        // The agree box is ticked before the code tap, and idling lets that tap's effect settle
        // first.
        Cloud.click(activity.findViewById(R.id.iv_agree_to_login));
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.click(activity.findViewById(R.id.tv_code));
        Intent[] next = new Intent[1];
        // The condition both polls for the next started activity and keeps it in next[0], so the
        // intent can be read after the wait.
        Cloud.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(GetPhoneCodeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900000009", next[0].getStringExtra("phone"));
        // The server keeps the last code sent to each number, so a non-null code shows the request
        // reached it.
        assertTrue(cloud.server.data().lastSmsCode("13900000009") != null);
    }

    @Test
    public void webViewShowsTheUrlItIsGiven() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewContainerActivity.class)
                .putExtra("url", "http://127.0.0.1/terms.html");
        ActivityController<WebViewContainerActivity> c = Robolectric.buildActivity(WebViewContainerActivity.class, intent).setup();
        controller = c;
        // The shadow records the last URL the web view loaded, which must be the "url" extra
        // unchanged.
        assertEquals("http://127.0.0.1/terms.html", shadowOf(c.get().mWebView).getLastLoadedUrl());
        Cloud.click(c.get().findViewById(R.id.btn_back));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void feedbackRefusesABadMailThenSendsTheProblem() throws Exception {
        ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup();
        controller = c;
        FeedbackActivity activity = c.get();
        RecyclerView labels = activity.findViewById(R.id.rv_feedback_label);
        // A measure and layout pass at 1000x1000 px makes the list create its item views, so
        // getChildAt(1) exists.
        labels.measure(0, 0);
        labels.layout(0, 0, 1000, 1000);
        // The label at index 1 is the one the server must record, as feedbackType 1 further down.
        Cloud.click(labels.getChildAt(1).findViewById(R.id.item_feedback_type));
        ((EditText) activity.findViewById(R.id.et_feedback_problem_description)).setText("The strap is loose");
        ((EditText) activity.findViewById(R.id.et_feedback_mail)).setText("not-a-mail");
        Cloud.click(activity.findViewById(R.id.tv_feedback_submit));
        // The bad mail is refused on the phone with a toast, and the screen stays open.
        assertEquals(activity.getString(R.string.mailbox_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_feedback_mail)).setText("bo@example.com");
        // Idling lets the new mail text reach the screen before submitting again.
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.click(activity.findViewById(R.id.tv_feedback_submit));
        // The screen finishes only once the server has answered the submit.
        Cloud.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The first stored feedback must carry the typed text, the mail and the chosen label's
        // index.
        com.google.gson.JsonObject sent = cloud.server.data().feedback().get(0);
        assertEquals("The strap is loose", sent.get("content").getAsString());
        assertEquals("bo@example.com", sent.get("email").getAsString());
        assertEquals(1, sent.get("feedbackType").getAsInt());
    }

    @Test
    public void aboutUsShowsTheVersionRow() throws Exception {
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        controller = c;
        AboutUsActivity activity = c.get();
        RecyclerView rv = activity.findViewById(R.id.rv_about_us);
        String latest = activity.getString(R.string.is_the_latest_version);
        Cloud.until(() -> {
            // Layout runs inside the poll because the row arrives with the server's answer, and
            // each try needs fresh item views to read.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 1000);
            return rv.getChildCount() > 0
                    && latest.equals(((TextView) rv.getChildAt(0).findViewById(R.id.item_tv_about_us_value)).getText().toString());
        });
        assertEquals(latest, ((TextView) rv.getChildAt(0).findViewById(R.id.item_tv_about_us_value)).getText().toString());
    }

    @Test
    public void splashWithoutSignInOpensLogin() {
        // With is_login false, the splash screen must go to the login page once 1600 ms have
        // passed.
        SharePreferenceUtil.putBoolean("is_login", false);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneCodeResendsThenSignsInWithTheFourDigitCode() throws Exception {
        GetPhoneCodeActivity a = open(GetPhoneCodeActivity.class, new Intent().putExtra("phone", Cloud.PHONE));
        // The code sent when the page opened, kept to show that the resend produces a new one.
        String before = cloud.server.data().lastSmsCode(Cloud.PHONE);
        Cloud.click(a.findViewById(R.id.down_time));
        Cloud.until(() -> a.getString(R.string.get_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.get_success), ShadowToast.getTextOfLatestToast());
        String code = cloud.server.data().lastSmsCode(Cloud.PHONE);
        assertTrue(!code.equals(before));
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        Intent[] next = new Intent[1];
        Cloud.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(GuidePage2Activity.class.getName(), next[0].getComponent().getClassName());
        // A finished sign-in leaves is_login set to true.
        assertTrue(SharePreferenceUtil.getBoolean("is_login", false));
    }

    @Test
    public void synchronizedReportShowsTheSharersNameFromTheServer() throws Exception {
        SynchronizedReportActivity a = open(SynchronizedReportActivity.class, new Intent());
        // The name comes in a server answer, so the test polls until it shows.
        Cloud.until(() -> "Bo".equals(text(a, R.id.tv_synchronized_report_name)));
        assertEquals("Bo", text(a, R.id.tv_synchronized_report_name));
    }

    @Test
    public void dailyReportHeadsWithTheCachedUser() throws Exception {
        DailyMonitoringReportActivity a = open(DailyMonitoringReportActivity.class, new Intent());
        // No wait is needed, because the heading is filled from the cached user when the screen is
        // created.
        assertEquals("Bo", text(a, R.id.tv_report_name));
    }

    @Test
    public void dailyReportShowsTheRrCurveAndHrvFiguresOfTheUploadedRrIntervals() throws Exception {
        // RR intervals of 830 and 770 ms in turn, on the day the report page asks for
        cloud.record(java.time.LocalDateTime.of(2019, 10, 31, 9, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), 120, 75, 30);
        // Worked figures for the alternating 830 and 770 ms intervals. The mean is 800, and every
        // interval is 30 away from it, so SDNN is 30. Each successive difference is ±60, so RMSSD
        // is 60. Every difference is over 50 ms, so pNN50 is 100%.
        DailyMonitoringReportActivity a = open(DailyMonitoringReportActivity.class, new Intent());
        // Both holders have to be bound before their titles can be tapped.
        Cloud.until(() -> a.holder1 != null && a.holder4 != null);
        // Tapping the fourth section's title loads the HRV figures, three of them once they
        // arrive.
        Cloud.click(a.holder4.llItemReportTitle);
        Cloud.until(() -> a.beanGetMaxRateDrawList.size() == 3);
        StringBuilder shown = new StringBuilder();
        for (com.belsaren.health.project.module.business.item.domainIndex.BeanDomainIndex.MapsBean m : a.beanGetMaxRateDrawList) {
            shown.append(m.getName()).append('=').append(m.getValue()).append(' ');
        }
        assertEquals("SDNN=30 ms RMSSD=60 ms pNN50=100% ", shown.toString());
        assertEquals(3, a.holder4.rlDailyMonitoringReportHrv.getAdapter().getItemCount());
        Cloud.click(a.holder1.llItemReportTitle);
        // Opening the first section fills three series, and the third is the RR curve with 60
        // points that begins at 830.
        Cloud.until(() -> a.holder1List.size() == 3);
        assertEquals("rr", a.holder1List.get(2).getName());
        assertEquals(72, a.holder1List.get(2).getHr());
        assertEquals(60, a.holder1List.get(2).getValue().size());
        assertEquals(830f, a.holder1List.get(2).getValue().get(0).getV(), 0f);
        // Scrolling makes the list create the holder for position 2, so its view can be drawn.
        a.holder1.rvReport.scrollToPosition(2);
        Cloud.until(() -> a.holder1.rvReport.findViewHolderForAdapterPosition(2) != null);
        com.belsaren.health.project.Screen.draw(a.holder1.rvReport.findViewHolderForAdapterPosition(2).itemView);
    }

    @Test
    public void personalDataListsTheCachedProfileAndOpensTheWeightEditor() throws Exception {
        PersonalDataActivity a = open(PersonalDataActivity.class, new Intent());
        assertEquals(a.getString(R.string.personal_information), text(a, R.id.tv_title));
        assertTrue(rows(a, R.id.rl_personal_data) > 0);
        ModificationPersonalActivity m = open(ModificationPersonalActivity.class, new Intent().putExtra("type", 1));
        // Type 1 opens an editor with a single pager page, which the test name treats as the
        // weight editor.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) m.findViewById(R.id.vp_perfect_info)).getAdapter().getCount());
    }

    @Test
    public void theSexPickerOpenWhileTheProfileScreenIsRecreatedIsClosedWithoutACrash() throws Exception {
        ActivityController<PersonalDataActivity> c = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        built.add(c);
        RecyclerView rv = c.get().findViewById(R.id.rl_personal_data);
        rv.measure(0, 0);
        // A 1000x2000 px layout makes the rows exist, so row 2 can be tapped to open the picker
        // fragment.
        rv.layout(0, 0, 1000, 2000);
        Cloud.click(rv.getChildAt(2).findViewById(R.id.item_personal));
        assertTrue(c.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TypeGraderFragment));
        // recreate destroys the activity and builds it again, after which no picker fragment may
        // be left in the new instance's manager.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TypeGraderFragment));
    }

    @Test
    public void aNewUserPassesTheGuideWithNextAndTheNextStartSkipsIt() throws Exception {
        SharePreferenceUtil.putBoolean("is_login", true); // as the sign-in leaves it
        GuidePage2Activity g = open(GuidePage2Activity.class, new Intent());
        // Four permission rows are expected on the guide page.
        assertEquals(4, rows(g, R.id.rv_jurisdiction)); // every row comes ticked
        Cloud.click(g.findViewById(R.id.tv_next));
        String[] asked = shadowOf(g).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Permissions are granted in the shadow first, and then a result for request code 1001 is
        // sent in which every entry is 0, which is PERMISSION_GRANTED.
        g.onRequestPermissionsResult(1001, asked, new int[asked.length]);
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

        SplashActivity s = open(SplashActivity.class, new Intent());
        // is_login is still true from the start of the test, so the splash goes straight to the
        // main screen after 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpPageListsItsRows() {
        assertTrue(rows(open(HelpBluetoothAbnormalActivity.class, new Intent()), R.id.rv_help_bluetoot_abnormal) > 0);
    }

    /** Writes a picture of one colour to the file, as a phone's album holds it, and answers the file. */
    static File photo(File file, int width, int height, int color, Bitmap.CompressFormat format) throws java.io.IOException {
        // The bitmap is filled with one colour and written at quality 90. PNG ignores the quality
        // value, and JPEG uses it.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(format, 90, out);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedAvatarIsSavedRoundWithClearCorners() throws Exception {
        // a phone's storage: mounted, with the app's own folder under its root
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage points at the app's own files folder, so whatever the screen writes
        // there stays inside the test's sandbox.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath());
        PersonalDataActivity a = open(PersonalDataActivity.class, new Intent());
        // A 60x40 red JPEG is used, a picture that is not square.
        File photo = photo(new File(a.getCacheDir(), "photo.jpg"), 60, 40, Color.RED, Bitmap.CompressFormat.JPEG);
        // Request code 998 stands for the album's answer, carrying the picture path in the
        // "result" list.
        a.onActivityResult(998, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(photo.getPath()))));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup();
        // The crop screen the app asked for is run with the same intent, and its result code and
        // intent are fed back as the answer to that request.
        shadowOf(a).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());

        // The first profile row holds the saved avatar's path, and it must be a PNG.
        String saved = a.beanPersonalDataList.get(0).getValue();
        assertTrue(saved, saved.endsWith(".png"));
        Bitmap head = BitmapFactory.decodeFile(saved);
        // The corner pixel must be fully transparent, while pixel (20,20) inside the circle must
        // be opaque.
        assertEquals(0, Color.alpha(head.getPixel(0, 0)));
        assertEquals(255, Color.alpha(head.getPixel(20, 20)));
        // The upload finishes after the screen's work, so the wait is for the cached user's head
        // URL to end in .png. The URL must then point into the server's files path.
        Cloud.until(() -> String.valueOf(CacheManager.getUserInfo().getHeadImgUrl()).endsWith(".png"));
        assertTrue(CacheManager.getUserInfo().getHeadImgUrl().startsWith(cloud.server.getBaseUrl() + "files/"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSavedSharePictureHoldsTheCodeAnotherPhoneScansFromItsAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SyConfig.file_path = ""; // this test's storage
        SynchronizedReportActivity a = open(SynchronizedReportActivity.class, new Intent());
        android.widget.ImageView code = a.findViewById(R.id.iv_scan_code);
        // The wait also needs the code image to be over 100 px wide, so that the kept picture
        // holds a readable code.
        Cloud.until(() -> "Bo".equals(text(a, R.id.tv_synchronized_report_name)) && code.getWidth() > 100);
        assertEquals("Bo", text(a, R.id.tv_synchronized_report_name));
        Cloud.click(a.findViewById(R.id.tv_synchronized_report_keep));
        // Saving writes exactly one file into the picture folder under the configured path.
        File[] saved = new File(SyConfig.getFile_path(), "picture").listFiles();
        assertEquals(1, saved.length);

        // A different user's token is stored, so the scan runs as that user.
        CacheManager.saveToken(cloud.signIn("13900000006")); // the friend's phone
        ScanCodeActivity scan = open(ScanCodeActivity.class, new Intent());
        Cloud.click(scan.findViewById(R.id.iv_scan_code_photo_album));
        Intent album = shadowOf(scan).getNextStartedActivityForResult().intent;
        File plain = photo(new File(scan.getCacheDir(), "plain.png"), 40, 40, Color.BLUE, Bitmap.CompressFormat.PNG);
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(plain.getPath()))));
        // A picture with no code only shows the error toast and leaves the scan screen open for
        // another pick.
        assertEquals(scan.getString(R.string.authorization_code_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); // a picture with no code: the scan goes on
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(saved[0].getPath()))));
        Intent[] next = new Intent[1];
        // Intents without a component, or for other screens, are skipped until the authorization
        // screen starts.
        Cloud.until(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(AuthorizationActivity.class.getName()));
        assertEquals(AuthorizationActivity.class.getName(), next[0].getComponent().getClassName());
        // The authorization data passed on must hold the sharer's name, quoted as in JSON.
        assertTrue(next[0].getStringExtra("beanAuth"), next[0].getStringExtra("beanAuth").contains("\"Bo\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumCodeWithABrokenEscapeShowsTheCodeError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanCodeActivity scan = open(ScanCodeActivity.class, new Intent());
        Cloud.click(scan.findViewById(R.id.iv_scan_code_photo_album));
        Intent album = shadowOf(scan).getNextStartedActivityForResult().intent;
        File code = new File(scan.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(code)) {
            // The text after "a=" ends in a lone "%", which is not a valid percent escape, so
            // decoding it cannot succeed.
            com.belsaren.health.project.tool.utils.QRCodeUtil.createQRCodeBitmap("https://auth-code.example/?a=50%", 300, null, 0)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(code.getPath()))));
        // The error text appears as the title of the failure dialog, not as a toast.
        assertEquals(scan.getString(R.string.authorization_code_error),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_authorization_failure_title)).getText().toString());
    }

    @Test
    public void perfectInfoStepsThroughFourPages() {
        PerfectInfoActivity a = open(PerfectInfoActivity.class, new Intent());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_perfect_info)).getAdapter().getCount());
    }

    @Test
    public void smallPagesOpenWithTheirTitles() throws Exception {
        ShareWithFriendsActivity s = open(ShareWithFriendsActivity.class, new Intent());
        assertEquals(s.getString(R.string.share_with_friends), text(s, R.id.tv_title));
        cloud.server.data().addHelpItem("Pairing", "Hold the patch near the phone.");
        MineFqaActivity f = open(MineFqaActivity.class, new Intent());
        assertEquals(f.getString(R.string.FAQ), text(f, R.id.tv_title));
        androidx.recyclerview.widget.RecyclerView questions = f.findViewById(R.id.rv_mine_common_fqa);
        // The question list fills from the server, so the test waits for the one item added above.
        Cloud.until(() -> questions.getAdapter().getItemCount() == 1);
        assertEquals(1, questions.getAdapter().getItemCount());
        assertEquals("\u5f00\u53d1\u8005\u6a21\u5f0f", text(open(DeveloperModelActivity.class, new Intent()), R.id.tv_title));
        open(ModuleInformationActivity.class, new Intent());
        // The module screen stays open for one second of wall-clock time, and the test passes as
        // long as no exception comes up while it runs.
        long end = System.currentTimeMillis() + 1000;
        Cloud.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void moduleInformationOffersNoUpdateWhenTheServerHasNoNewerFirmware() throws Exception {
        com.belsaren.health.project.local.application.App app = com.belsaren.health.project.local.application.App.getApp();
        app.initDate(); // the splash screen's start: App listens for the device service's version reply
        ModuleInformationActivity a = open(ModuleInformationActivity.class, new Intent());
        // what the device service broadcasts when the patch tells its firmware version
        app.sendBroadcast(new Intent("com.bodyCode.service.upgrade").putExtra("controlType", 0)
                .putExtra("getFirmVersion", "1.0.3").putExtra("MAC_NAME", "ECGRec_01"));
        // The version text changes only after App passes on the broadcast, so the test polls for
        // it.
        Cloud.until(() -> "1.0.3".equals(text(a, R.id.tv_module_information_firmware_version)));
        assertEquals("1.0.3", text(a, R.id.tv_module_information_firmware_version));
        // The server offers nothing newer, so the update entry stays GONE.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.tv_module_information_detection_of_update).getVisibility());
    }
}
