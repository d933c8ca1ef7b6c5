/*
 * Tests the activity/main screens one behaviour at a time. Each page is opened with the extras it
 * needs, fed by Cloud recordings or by broadcasts on "com.electro.clothes.ApplicationReceiver" and
 * "com.electro.clothes.HrData", then judged by its texts, the activities it starts, and the
 * "com.electro.clothes.control" broadcasts the app sends. Controllers from open are kept in built
 * and destroyed in tearDown; a few tests build and destroy their own. Cloud is created fresh for
 * every test and stopped after it.
 */
package com.belsaren.health.project.module.controller.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.controller.activity.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;

/** activity/main: the screens of the home page, the one-minute measurement and the live ECG. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Recreated in setUp and stopped in tearDown, so recordings never carry over between tests.
     */
    private Cloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
        // View animations run as on a device, where View.setAnimation only stores the animation and a
        // finished turn waits for the next frame: Robolectric's own runner needs a looper on the calling
        // thread (MinuteMeasure's heart beats from a worker) and ends each turn at once, so MainEcg's
        // endlessly restarted rotation would never let the looper go idle.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        cloud.stop();
        ShadowView.setUseRealViewAnimations(false);
    }

    /**
     * Initialized when the test object is constructed, so it is ready before setUp and before any
     * open.
     */
    private final java.util.List<ActivityController<?>> built = new java.util.ArrayList<>();

    /**
     * Unlike MainControlsTest's open, this returns the typed activity and does not wait; tests
     * call settle themselves where replies matter.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        return c.get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the stand-in's answers arrive (about one second). */
    private static void settle() throws InterruptedException {
        // Always waits the full second, since the condition ignores the screen.
        long end = System.currentTimeMillis() + 1000;
        Cloud.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void addDeviceOnTheHrHomeOpensTheBindingPage() throws Exception {
        // Only coarse location is granted in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        ActivityController<MainHrActivity> c = Robolectric.buildActivity(MainHrActivity.class).setup();
        MainHrActivity activity = c.get();
        Cloud.click(activity.findViewById(R.id.main_iv_add));
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent into next[0], because a lambda cannot assign a
        // local. Earlier starts that target other pages are consumed and dropped until
        // EquipmentActivity appears.
        Cloud.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(EquipmentActivity.class.getName()));
        assertEquals(EquipmentActivity.class.getName(), next[0].getComponent().getClassName());
        c.pause().stop().destroy();
    }

    private static boolean measureSent(boolean measure) {
        // Scans every broadcast the app has sent so far, not just new ones.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // A match needs the control action, controlType 4 and a measure extra equal to
            // measure. The default !measure can never match, so a bad extra value fails. For
            // example, measure = false matches only an extra of false.
            if ("com.electro.clothes.control".equals(i.getAction()) && i.getIntExtra("controlType", -1) == 4
                    && i.hasExtra("measure") && i.getBooleanExtra("measure", !measure) == measure) {
                return true;
            }
        }
        return false;
    }

    private static long connectsSent() {
        // Counts every control broadcast with controlType 1 sent since the app started.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.electro.clothes.control".equals(i.getAction()) && i.getIntExtra("controlType", -1) == 1).count();
    }

    @Test
    public void reconnectOnTheHrBannerAsksTheDeviceServiceToConnect() throws Exception {
        App app = Cloud.boundPatch();
        BluetoothAdapter.getDefaultAdapter().enable();
        // The GPS provider is switched on for this test's location manager.
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        MainHrActivity a = open(MainHrActivity.class, new Intent());
        // A type-1 state broadcast with sdk_state 0 must turn the banner's text into the
        // reconnection string.
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 1).putExtra("sdk_state", 0));
        Cloud.until(() -> a.getString(R.string.reconnection).equals(text(a, R.id.tv_main_loser_name)));
        // The count is taken just before the click, so the click must add exactly one connect
        // request, whatever came before.
        long before = connectsSent();
        Cloud.click(a.findViewById(R.id.ll_main_loser_name));
        assertEquals(before + 1, connectsSent());
    }

    @Test
    public void minuteMeasureCountsDownStartsTheMeasurementAndStopsItOnClose() throws Exception {
        MinuteMeasureActivity a = open(MinuteMeasureActivity.class, new Intent());
        // Opening must broadcast the measurement start (measure true).
        Cloud.until(() -> measureSent(true));
        // The countdown must read 00:5x, meaning between 00:50 and 00:59 seconds left.
        Cloud.until(() -> text(a, R.id.tv_measure_count_down_value).startsWith("00:5"));
        assertTrue(text(a, R.id.tv_measure_count_down_value), text(a, R.id.tv_measure_count_down_value).startsWith("00:5"));
        // Deleting must both finish the page and broadcast measure false.
        Cloud.click(a.findViewById(R.id.iv_minute_measure_delete));
        assertTrue(a.isFinishing());
        Cloud.until(() -> measureSent(false));
        assertTrue(measureSent(false));
        Thread.sleep(1300); // the heart's last beat ends before the animations' switch goes back
    }

    @Test
    public void liveEcgShowsTheHeartRateAndSignalTheDeviceServiceSendsAndDrawsTheTrace() throws Exception {
        App app = Cloud.boundPatch();
        MainEcgActivity a = open(MainEcgActivity.class, new Intent());
        // Sends the connection state, then impedance, then heart rate 75, then one HrData batch of
        // 250 zero samples.
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 1).putExtra("sdk_state", 2));
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 2).putExtra("sdk_impedance", false));
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 3).putExtra("sdk_hr", 75));
        app.sendBroadcast(new Intent("com.electro.clothes.HrData").putExtra("sdk_ecg", new int[250]));
        Cloud.until(() -> "75".equals(text(a, R.id.tv_main_ecg_meanwhile_heart_rate)));
        assertEquals("75", text(a, R.id.tv_main_ecg_meanwhile_heart_rate));
        // With impedance false, the signal label must read main_signal_good.
        assertEquals(a.getString(R.string.main_signal_good), text(a, R.id.tv_fragment_main_signal));
        // The app's queue must fall below the 250 samples sent, meaning the trace has taken
        // samples from it.
        Cloud.until(() -> app.queue.size() < 250);
        assertTrue(app.queue.size() < 250);
    }

    @Test
    public void abnormalEcgListShowsTheTypeItIsOpenedWith() throws Exception {
        // Built with an explicit component and destroyed at the end of this test, not through
        // built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalEcgActivity.class)
                .putExtra("abnormalDayListBean", "{\"abnormalType\":\"1\",\"abnormalName\":\"Bradycardia\",\"abnormalNumber\":3}")
                .putExtra("date", "2024-01-02");
        ActivityController<AbnormalEcgActivity> c = Robolectric.buildActivity(AbnormalEcgActivity.class, intent).setup();
        AbnormalEcgActivity activity = c.get();
        assertEquals("Bradycardia", ((android.widget.TextView) activity.findViewById(R.id.tv_abnormal_ecg_name)).getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void savedMinuteReportShowsItsMood() throws Exception {
        // The report type in the Bean must be shown as the emotion_type5 string.
        MinuteMeasureValueActivity a = open(MinuteMeasureValueActivity.class, new Intent().putExtra("type", 1)
                .putExtra("Bean", "{\"reportType\":\"平衡\",\"minuteTime\":\"2024-01-02 10:00:00\"}"));
        settle();
        assertEquals(a.getString(R.string.emotion_type5), text(a, R.id.tv_minute_test_result_value));
    }

    @Test
    public void oneMinuteMeasureEndsOnItsValuePageWithTheMinutesHeartRates() throws Exception {
        App app = Cloud.boundPatch();
        // Truncates now to the whole minute and steps back 120000 ms. At 10:07:35, this gives
        // 10:05:00.
        java.util.Date minute = new java.util.Date(System.currentTimeMillis() / 60000 * 60000 - 120000);
        // Three 20 s recordings at 70, 80 and 90 fill that minute, so min, avg and max are 70, 80
        // and 90.
        cloud.record(minute.getTime(), 20, 70, 0);
        cloud.record(minute.getTime() + 20000, 20, 80, 0);
        cloud.record(minute.getTime() + 40000, 20, 90, 0);
        // the page MinuteMeasureActivity opens when its 60 s end, then the device service's word that the minute is measured
        MinuteMeasureValueActivity a = open(MinuteMeasureValueActivity.class, new Intent().putExtra("type", 0));
        // A type-8 broadcast names the minute as yyyyMMddHHmm after coverToGTM8, prompting the
        // value page opened with type 0 to load it.
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 8).putExtra("getMinuteReportTime",
                com.torvoro.utils.DateUtilSDF.format(com.torvoro.utils.Program.coverToGTM8(minute), "yyyyMMddHHmm")));
        Cloud.until(() -> "90".equals(text(a, R.id.tv_rateMax)));
        assertEquals("70", text(a, R.id.tv_rateMin));
        assertEquals("80", text(a, R.id.tv_rateAvg));
        assertEquals("90", text(a, R.id.tv_rateMax));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.yin_chang).getVisibility());
    }

    @Test
    public void heartRateStatisticsWithoutUploadsSaysNoData() throws Exception {
        MainHeartRateActivity a = open(MainHeartRateActivity.class, new Intent());
        assertEquals(a.getString(R.string.heart_rate_statistics), text(a, R.id.tv_title));
        settle();
        // With no uploads, the message must be no_data once replies have arrived.
        assertEquals(a.getString(R.string.no_data), text(a, R.id.tv_main_heart_rate_message_value));
    }

    @Test
    public void heartRateStatisticsDrawsTheUploadsInEachPeriod() throws Exception {
        // Both uploads, at t and t + 60000 with HR 70 and 74, fall inside the current hour. Each
        // period's range must therefore read "70-74".
        long t = System.currentTimeMillis() / 3600000 * 3600000; // this hour, in this day, week, month and year
        cloud.post("vital/events/batch", "[{\"type\":\"EcgRaw\",\"time\":" + t + ",\"data\":{\"data\":{\"HR\":70}}},"
                + "{\"type\":\"EcgRaw\",\"time\":" + (t + 60000) + ",\"data\":{\"data\":{\"HR\":74}}}]");
        MainHeartRateActivity a = open(MainHeartRateActivity.class, new Intent());
        // Day comes last, so it is clicked after year and is checked as a switch back rather than
        // only as the starting period.
        for (int period : new int[]{R.id.tv_view_heart_rate_time_week, R.id.tv_view_heart_rate_time_month,
                R.id.tv_view_heart_rate_time_year, R.id.tv_view_heart_rate_time_day}) {
            Cloud.click(a.findViewById(period));
            Cloud.until(() -> "70-74".equals(text(a, R.id.tv_main_heart_rate_message_value)));
            assertEquals("70-74", text(a, R.id.tv_main_heart_rate_message_value));
            // Draws the window after each period, so drawing the chart for each one is exercised
            // too.
            com.belsaren.health.project.Screen.draw(a.getWindow().getDecorView());
        }
    }

    @Test
    public void heartRateDetailsOpensForADay() throws Exception {
        HeartRateDetailsActivity a = open(HeartRateDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("date", "2024-01-02"));
        settle();
        assertEquals(a.getString(R.string.heart_rate_details), text(a, R.id.tv_title));
    }

    @Test
    public void abnormalPlaybackTitlesItsStartTime() throws Exception {
        AbnormalEcgPlaybackActivity a = open(AbnormalEcgPlaybackActivity.class, new Intent()
                .putExtra("startTime", "2024-01-02 10:11:12").putExtra("openDateTime", 0L).putExtra("abnormalType", 1));
        settle();
        assertEquals("2024-01-02 10:11:12", text(a, R.id.tv_abnormal_ecg_playback_amplitude_title_time));
    }

    @Test
    public void playbackOfAStripShorterThanTheScreenGoesBackToItsStart() throws Exception {
        // Only the minute's last three seconds were recorded: 750 samples, fewer than one screen.
        cloud.record(com.belsaren.health.tool.date.DateUtil.getDateByDateTimeFormat("2024-01-02 10:11:57").getTime(), 3, 75, 0);
        AbnormalEcgPlaybackActivity a = open(AbnormalEcgPlaybackActivity.class, new Intent()
                .putExtra("startTime", "2024-01-02 10:11:57").putExtra("openDateTime", 0L).putExtra("abnormalType", 1));
        // The queue is static on the activity; 3 s at 250 samples each gives 750.
        Cloud.until(() -> AbnormalEcgPlaybackActivity.queue.size() == 3 * 250);
        assertEquals(3 * 250, AbnormalEcgPlaybackActivity.queue.size());
        // With fewer samples than one screen, clicking playback must leave the start at sample 0.
        Cloud.click(a.findViewById(R.id.ll_playback));
        assertEquals(0, a.pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().getStartData());
    }

    @Test
    public void backgroundMusicClosesOnPullUp() throws Exception {
        BackgroundMusicActivity a = open(BackgroundMusicActivity.class, new Intent());
        Cloud.click(a.findViewById(R.id.rl_background_music_pull_up));
        assertTrue(a.isFinishing());
    }

    @Test
    public void equipmentOpensOnTheBindingPage() {
        EquipmentActivity a = open(EquipmentActivity.class, new Intent().putExtra("snMac", "AB12345"));
        // The pager must open on the binding page at index 0, even with an snMac given.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void electShowsTheHeartRateTheDeviceServiceSendsAndClosesOnDelete() throws Exception {
        App app = Cloud.boundPatch();
        ElectActivity a = open(ElectActivity.class, new Intent());
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 1).putExtra("sdk_state", 2));
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 2).putExtra("sdk_impedance", false));
        app.sendBroadcast(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 3).putExtra("sdk_hr", 68));
        Cloud.until(() -> "68".equals(text(a, R.id.elect_tv_heart_rate)));
        assertEquals("68", text(a, R.id.elect_tv_heart_rate));
        Cloud.click(a.findViewById(R.id.elect_iv_delete));
        assertTrue(a.isFinishing());
    }

    @Test
    public void electLabelsItsStartingAmplitude() {
        ElectActivity a = open(ElectActivity.class, new Intent());
        // The amplitude starts at "10" followed by the unit string.
        assertEquals("10" + a.getString(R.string.amplitude_unit), text(a, R.id.elect_tv_amplitude_value));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // its ImageReader gives frames (blank: the host has no compositor)
    public void liveEcgScreenshotShowsAndSavesAScreenSizedCapture() throws Exception {
        // Read-storage permission is granted, so saving the capture is not held up by a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ElectActivity activity = open(ElectActivity.class, new Intent());
        // The click starts the projection permission page for a result, which is answered below.
        activity.findViewById(R.id.elect_screenshot).performClick();
        // the permission page hands back the system's projection token
        Binder token = new Binder();
        // Attaches a default IMediaProjection under its descriptor, so the token can be read as a
        // projection.
        token.attachInterface(new IMediaProjection.Default(), "android.media.projection.IMediaProjection");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token));
        // Taken before the capture. Files are named by their millisecond time, so only names at or
        // after start count as this capture.
        long start = System.currentTimeMillis();
        Cloud.click(activity.findViewById(R.id.elect_layout));

        Bitmap shot = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_elect_early_printscreen)).getDrawable()).getBitmap();
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        // Compared as "WxH" strings, so a failure shows both sizes; the capture must match the
        // display's real pixels.
        assertEquals(screen.widthPixels + "x" + screen.heightPixels, shot.getWidth() + "x" + shot.getHeight());
        String[] saved = new File(SyConfig.getFile_path(), "picture").list((dir, name) -> Long.parseLong(name.replace(".png", "")) >= start);
        assertEquals(1, saved.length);
    }
}
