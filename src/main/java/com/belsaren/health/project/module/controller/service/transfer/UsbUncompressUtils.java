package com.belsaren.health.project.module.controller.service.transfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belsaren.health.project.tool.upload.ZipFileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the zip files that ReadUsb copied for a user (UsbFileUtils.getFile_path() + userId) into
 * that user's ECG data folder (ZipFileUtil.getDataPathByUid), one worker thread at a time. Each
 * unpacked zip is deleted. Progress goes to Schedule on the main thread: readState 0 while the
 * first file is timed, schedule(done, all, ms per file) after each file, then readState 2 (done)
 * or 3 (error or interrupted).
 */
public class UsbUncompressUtils {
    private static final String TAG = "UsbUncompressUtils";
    private static UsbUncompressUtils usbUncompressUtils;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean isRead = false;
    private volatile boolean stopRequested = false;
    private volatile OnStop onStop;
    private Schedule schedule;

    public interface OnStop {
        void stop();
    }

    public interface Schedule {
        void schedule(int atPresent, int all, int time);

        void readState(int state);
    }

    public static synchronized UsbUncompressUtils getInstance() {
        if (usbUncompressUtils == null) {
            usbUncompressUtils = new UsbUncompressUtils();
        }
        return usbUncompressUtils;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    /**
     * Asks the running worker to stop after its current file; onStop is called once it has. When
     * nothing runs, onStop is called at once.
     */
    public void interrupt(OnStop onStop) {
        if (!isRead) {
            onStop.stop();
            return;
        }
        this.onStop = onStop;
        stopRequested = true;
    }

    public synchronized void uncompress(Context context, final String userId) {
        if (isRead || userId == null) {
            return;
        }
        File[] files = new File(UsbFileUtils.getFile_path() + userId).listFiles();
        if (files == null) {
            return;
        }
        final File[] zips = Arrays.stream(files).filter(f -> f.isFile() && f.getName().endsWith(".zip")).sorted().toArray(File[]::new);
        if (zips.length == 0) {
            return;
        }
        stopRequested = false;
        isRead = true;
        new Thread(() -> {
            postState(0);
            File target = new File(ZipFileUtil.getDataPathByUid(userId));
            int state = 2;
            for (int i = 0; i < zips.length; i++) {
                if (stopRequested) {
                    state = 3;
                    break;
                }
                long start = System.currentTimeMillis();
                try {
                    unzip(zips[i], target);
                    zips[i].delete();
                } catch (IOException e) {
                    Log.d(TAG, "Exception: " + e);
                    state = 3;
                    break;
                }
                final int atPresent = i + 1;
                final int time = (int) (System.currentTimeMillis() - start);
                handler.post(() -> {
                    if (schedule != null) schedule.schedule(atPresent, zips.length, time);
                });
            }
            isRead = false;
            postState(state);
            OnStop stop = onStop;
            onStop = null;
            if (stop != null) {
                stop.stop();
            }
        }).start();
    }

    private void postState(int state) {
        handler.post(() -> {
            if (schedule != null) schedule.readState(state);
        });
    }

    /**
     * Entries whose path would leave the target folder are skipped.
     */
    static void unzip(File zip, File target) throws IOException {
        String base = target.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
