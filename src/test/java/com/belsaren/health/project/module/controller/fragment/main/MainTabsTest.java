/*
 * Runs MainActivity against a Cloud instance with a device bound and user data initialised, then
 * checks each tab. The checks cover the home greeting and the VIP gating of its cards, the profile
 * on the mine tab and the history tab's link to the HRV report. They also cover the exercise
 * header and a USB mass-storage import. setUp clears ReadUsb's singleton before building the
 * activity, and tearDown destroys the activity before stopping Cloud. Most checks wait on a
 * visible value with Cloud.until, then assert it.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.TextView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.activity.history.HrvReportActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.dialog.StartVipDialog;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.controller.service.transfer.BeanTransfer;
import com.belsaren.health.project.module.controller.service.transfer.DaoMaster;
import com.belsaren.health.project.module.controller.service.transfer.ReadUsb;
import com.belsaren.health.project.module.controller.service.transfer.UsbFileUtils;
import com.belsaren.health.project.module.controller.service.transfer.UsbUncompressUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.upload.ZipFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The main tabs inside MainActivity, signed in to the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private Cloud cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // as in a new process: no USB reader kept from an earlier test's application
        ReflectionHelpers.setStaticField(ReadUsb.class, "sInstance", null);
        cloud = new Cloud();
        App.getApp().initDate(); // what the splash screen does for a signed-in user before it opens the main screen
        // Device SN0001 is bound before the main screen is built.
        cloud.bindDevice("SN0001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // Returns null if the id is not among the activity's current views, for example when it
        // belongs to another tab.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void homeTabShowsServerGreetingAndKeepsMemberCardsBehindVip() throws Exception {
        // A GPS fix with 10 m accuracy, stamped with the current time, is delivered through the
        // shadow LocationManager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        // String.valueOf turns a missing view's null into "null", so the wait condition does not
        // throw while the name is still loading.
        Cloud.until(() -> String.valueOf(text(R.id.tv_main_user_name)).contains("Bo"));
        assertTrue(text(R.id.tv_main_user_name), text(R.id.tv_main_user_name).contains("Bo"));

        // Start-up queues activity intents, and getNextStartedActivity removes one per call.
        // Draining the queue leaves only what the card taps start.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission requests of the start
        }
        // Without a valid membership, the stress card shows StartVipDialog and starts nothing.
        activity.findViewById(R.id.rl_card_main_table_stress).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartVipDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        BeanGetUser user = CacheManager.getUserInfo();
        // A member end time far in the future is saved to the cache, and posted work runs before
        // the next tap. The fatigue card must then open PhysicalFatigueActivity instead of the
        // dialog.
        user.setMemberEndTime("2099-01-01 00:00:00");
        CacheManager.saveUserInfo(user);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_card_main_table_fatigued).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(started), started.getComponent().getClassName().endsWith("PhysicalFatigueActivity"));
    }

    @Test
    public void mineTabShowsTheCachedProfile() throws Exception {
        // In these tests, index 3 selects the mine tab, 2 the history tab and 1 the exercise tab.
        activity.switchFragment(3);
        Cloud.until(() -> "Bo".equals(text(R.id.mine_tv_name)));
        assertEquals("Bo", text(R.id.mine_tv_name));
        // endsWith allows any label text before the 180cm and 75kg values.
        assertTrue(text(R.id.tv_mine_height), text(R.id.tv_mine_height).endsWith("180cm"));
        assertTrue(text(R.id.tv_mine_weight), text(R.id.tv_mine_weight).endsWith("75kg"));
    }

    @Test
    public void historyTabOpensTheDaysHrvReport() throws Exception {
        // The seeded 90 and 72 should appear as heart rate 72 on the calendar and as 1 hour 30
        // minutes of effective collection in the report.
        cloud.collectToday(90, 72);
        activity.switchFragment(2);
        Cloud.until(() -> "72".equals(text(R.id.tv_history_calendar_hr)));
        assertEquals("72", text(R.id.tv_history_calendar_hr));
        activity.findViewById(R.id.ll_history_instructions).performClick();
        // The tap only queues an intent. The report activity is built from that same intent, so it
        // receives whatever extras the history tab put in it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<HrvReportActivity> report = Robolectric.buildActivity(HrvReportActivity.class, started).setup();
        try {
            HrvReportActivity page = report.get();
            assertEquals("Bo", ((TextView) page.findViewById(R.id.tv_hrv_report_name)).getText().toString());
            assertEquals("1" + page.getString(R.string.hour) + "30" + page.getString(R.string.minute),
                    ((TextView) page.findViewById(R.id.tv_hrv_report_effective_gather)).getText().toString());
        } finally {
            // The report is destroyed even when an assertion fails, before tearDown handles the
            // main activity.
            report.pause().stop().destroy();
        }
    }

    @Test
    public void anAttachedUsbStickIsImportedOnce() throws Exception {
        // External storage is marked as mounted before the import runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A mass-storage USB device named /dev/bus/usb/001/002; the remaining builder arguments
        // are passed as given.
        UsbDevice stick = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, UsbConstants.USB_CLASS_MASS_STORAGE,
                6, 80, "SanDisk", "Cruzer", "1.00", new UsbConfiguration[0], "4C53", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The folder name under usb-mass-storage is the device name with each slash replaced by an
        // underscore, followed by DATASTOR.
        File data = new File(activity.getFilesDir(), "usb-mass-storage/_dev_bus_usb_001_002/DATASTOR");
        data.mkdirs();
        // Two zips are written, each holding name/ecg.edx whose content is the name itself, so
        // every unzipped file can be matched to its archive.
        for (String name : new String[]{"AC0202401020304", "AC0202401030506"}) {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(data, name + ".zip")))) {
                out.putNextEntry(new ZipEntry(name + "/ecg.edx"));
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The true argument grants permission for the device in the shadow UsbManager.
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(stick, true);
        Intent attached = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, stick);
        activity.sendBroadcast(attached);
        Cloud.until(() -> activity.getString(R.string.complete_synchronously).equals(text(R.id.tv_fragment_main_synchronization)));
        // The same attach broadcast is sent again after the first import completes. The test then
        // waits until neither ReadUsb nor UsbUncompressUtils reports reading.
        activity.sendBroadcast(attached);
        Cloud.until(() -> !ReadUsb.getInstance(activity).isRead() && !UsbUncompressUtils.getInstance().getIsRead());

        File unzipped = new File(ZipFileUtil.getDataPathByUid(Cloud.PHONE));
        // Both archives must be unpacked under the phone's data path, and the later one's content
        // must equal its name.
        assertEquals("AC0202401030506", new String(Files.readAllBytes(new File(unzipped, "AC0202401030506/ecg.edx").toPath())));
        assertTrue(new File(unzipped, "AC0202401020304/ecg.edx").isFile());
        // The per-phone copy folder must be left empty after unpacking.
        assertEquals(0, new File(UsbFileUtils.getFile_path() + Cloud.PHONE).list().length);
        DaoMaster.DevOpenHelper db = new DaoMaster.DevOpenHelper(activity, SyConfig.RecordDBName);
        List<BeanTransfer> rows = new DaoMaster(db.getReadableDb()).newSession().getBeanTransferDao().loadAll();
        db.close();
        // Exactly two rows means one per zip, so the second attach added none. The second row must
        // name the later file.
        assertEquals(2, rows.size());
        assertEquals("AC0202401030506.zip", rows.get(1).getDeviceFileName());
    }

    @Test
    public void exerciseTabShowsTheTotalsHeader() throws Exception {
        activity.switchFragment(1);
        Cloud.until(() -> activity.getString(R.string.accumulative_exercise).equals(text(R.id.tv_exercise_title)));
        assertEquals(activity.getString(R.string.accumulative_exercise), text(R.id.tv_exercise_title));
    }
}
