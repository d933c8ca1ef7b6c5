/*
 * Covers two services. InformService is started with user, MAC JSON, phone and token extras, then
 * checked for what it stores through SharePreferenceServiseUtil and for never asking to start
 * BleConnectionService. The UsbUncompressUtils singleton unpacks zips placed under
 * UsbFileUtils.getFile_path() plus the user id into ZipFileUtil.getDataPathByUid(user), while a
 * Schedule listener records progress and states into a list. uncompress returns before the work
 * ends, so the unpack tests wait through Cloud.until before asserting.
 */
package com.belsaren.health.project.module.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.module.controller.service.transfer.UsbFileUtils;
import com.belsaren.health.project.module.controller.service.transfer.UsbUncompressUtils;
import com.belsaren.health.project.tool.upload.ZipFileUtil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsaren.health.project.tool.storage.SharePreferenceServiseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** service: the patch service up to its licence check, and the USB import's unpacking. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** A phone's mounted shared storage (Robolectric's temp folder), where the USB import keeps its files. */
    @org.junit.Before
    public void setUp() {
        // Robolectric resets its shadow state between tests, so the mounted state is set again
        // before each one.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @Test
    public void informServiceKeepsWhatItIsHandedButThePlaceholderLicenceKeepsTheDeviceSdkClosed() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.belsaren.health.project.module.business.item.getUser.BeanGetUser user = new com.belsaren.health.project.module.business.item.getUser.BeanGetUser();
        user.setPhone("13800000004");
        user.setSex(1);
        Intent intent = new Intent(app, InformService.class)
                .putExtra("userBean", user)
                .putExtra("macBean", "{\"mac\":\"AA:BB:CC:DD:EE:FF\",\"mac_name\":\"SN2024\"}")
                .putExtra("phoneNumber", "13800000004")
                .putExtra("token", "t1");
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, which is where the
        // intent's extras are read.
        ServiceController<InformService> sc = Robolectric.buildService(InformService.class, intent).create().startCommand(0, 1);
        InformService service = sc.get();
        // contains is used because the stored value only has to include the MAC taken from the
        // macBean JSON.
        assertTrue(SharePreferenceServiseUtil.getString(service, "InformServiceMAC", "").contains("AA:BB:CC:DD:EE:FF"));
        assertEquals("13800000004", SharePreferenceServiseUtil.getString(service, "phoneNumber", ""));
        // setContext refuses the placeholder keys, so the SDK never starts its BLE service.
        Intent started;
        // Drains every service start the application recorded; none of them may name
        // BleConnectionService, and a failure message shows the offending intent.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(String.valueOf(started), started.getComponent() != null
                    && started.getComponent().getClassName().equals("com.torvoro.service.BleConnectionService"));
        }
        sc.destroy();
    }


    /** Writes the unpacking's progress ("n/all") and states ("state n") into the returned list. */
    private static List<String> unpackProgress() {
        // The listener is set on the shared singleton, so each test calls this before uncompress
        // to collect only its own run.
        List<String> progress = new ArrayList<>();
        UsbUncompressUtils.getInstance().setSchedule(new UsbUncompressUtils.Schedule() {
            @Override
            public void schedule(int atPresent, int all, int time) {
                progress.add(atPresent + "/" + all);
            }

            @Override
            public void readState(int state) {
                progress.add("state " + state);
            }
        });
        return progress;
    }

    @Test
    public void copiedZipsAreUnpackedForTheUserWithProgress() throws Exception {
        String user = "13800000003";
        // The folder path is the base path with the user id appended by plain concatenation.
        File copied = new File(UsbFileUtils.getFile_path() + user);
        copied.mkdirs();
        File zip = new File(copied, "AC0202401020304.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry sits in a date folder inside the data folder; the next is named with "../"
            // so that it would resolve above that folder.
            out.putNextEntry(new ZipEntry("20240102/ecg_0304.edx"));
            out.write("ecg".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("../outside.edx"));
            out.write("no".getBytes(StandardCharsets.UTF_8));
        }
        List<String> progress = unpackProgress();
        UsbUncompressUtils.getInstance().uncompress(RuntimeEnvironment.getApplication(), user);
        // State 2 is the last entry a finished run writes here, so the test waits for it.
        Cloud.until(() -> progress.contains("state 2"));

        // One zip gives state 0 at the start, the single progress step "1/1", then state 2 at the
        // end.
        assertEquals(List.of("state 0", "1/1", "state 2"), progress);
        File data = new File(ZipFileUtil.getDataPathByUid(user));
        assertEquals("ecg", new String(Files.readAllBytes(new File(data, "20240102/ecg_0304.edx").toPath()), StandardCharsets.UTF_8));
        // The "../outside.edx" entry must not land beside the data folder.
        assertFalse(new File(data.getParentFile(), "outside.edx").exists());
        // The source zip is removed once it has been unpacked, and getIsRead is false again once
        // the run has ended.
        assertFalse(zip.exists());
        assertFalse(UsbUncompressUtils.getInstance().getIsRead());
        assertTrue(data.isDirectory());
    }

    @Test
    public void anUnpackAskedToStopAndStartedAgainRunsOnlyOnce() throws Exception {
        String user = "13800000005";
        File copied = new File(UsbFileUtils.getFile_path() + user);
        copied.mkdirs();
        // Three zips, each holding a 4 MiB entry of zeros, keep the first run busy long enough for
        // the interrupt to reach it.
        for (int z = 0; z < 3; z++) {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(copied, "AC020240102030" + z + ".zip")))) {
                out.putNextEntry(new ZipEntry("20240102/ecg_030" + z + ".edx"));
                out.write(new byte[4 * 1024 * 1024]);
            }
        }
        List<String> progress = unpackProgress();
        // A one-element array lets the interrupt callback set the flag from inside the lambda.
        boolean[] stopped = {false};
        UsbUncompressUtils.getInstance().uncompress(RuntimeEnvironment.getApplication(), user);
        // A new USB read asks the unpacking to stop, and the import is started again at once.
        UsbUncompressUtils.getInstance().interrupt(() -> stopped[0] = true);
        UsbUncompressUtils.getInstance().uncompress(RuntimeEnvironment.getApplication(), user);
        // Waits both for the stop callback and for the reader to report that it is idle.
        Cloud.until(() -> stopped[0] && !UsbUncompressUtils.getInstance().getIsRead());

        // A single "state 0" shows that the second uncompress call started no second run.
        assertEquals(progress.toString(), 1, java.util.Collections.frequency(progress, "state 0"));
        // The run that was asked to stop ends by reporting state 3.
        assertEquals(progress.toString(), "state 3", progress.get(progress.size() - 1));
    }
}
