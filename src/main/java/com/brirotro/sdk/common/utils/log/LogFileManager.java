/*
 * Appends log text to rotating "log_*.txt" files in a directory under FileUtils.getDataDir, off
 * the caller's thread. Each writeLogToFile call wraps the save in a Runnable, pushes it through a
 * serialized PublishSubject, and the single subscriber runs the tasks in order on an RxJava io
 * worker. The directory and limits are static state that init sets, so init must run before the
 * first write. When the current file is missing or full, the oldest files beyond the count limit
 * and files older than the expiry are deleted. The newest remaining file is reused if it is under
 * the size limit; otherwise a new file is started with a device-info header.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;
import android.util.Log;

import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.FileUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class LogFileManager {

    private static final String DATA_KEY_LOG = "log";
    private static final String LOG_FILE_DATE_FORMAT = "MMddHHmmss";
    // max size of single log file 5M
    private static final int DEFAULT_MAX_FILE_SIZE = 5 * 1024 * 1024;
    // max files count 20
    private static final int DEFAULT_MAX_FILES_COUNT = 20;
    // default time of log file keep 7 days
    private static final int DEFAULT_EXPIRE = 7 * 24 * 60 * 60;

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile LogFileManager INSTANCE = null;

    private static File mCurrentLogFile;
    private static String mLogFileDir;
    private static int maxFileSize = DEFAULT_MAX_FILE_SIZE;
    private static int maxFileCount = DEFAULT_MAX_FILES_COUNT;
    private static int expire = DEFAULT_EXPIRE;

    /**
     * toSerialized lets onNext be called from many threads at once. observeOn then delivers tasks
     * one at a time, so handleLogSave and the static mCurrentLogFile are only touched from that
     * sequential path.
     */
    private final Subject<Runnable> logEventPS = PublishSubject.<Runnable>create().toSerialized();

    private static final int MSG_LOGINFO_STRING = 1;
    private static final int MSG_LOGINFO_BEAN = 2;

    private LogFileManager() {
        logEventPS.observeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("error", throwable.getLocalizedMessage());
                    }
                }).subscribe(new Consumer<Runnable>() {
            @Override
            public void accept(Runnable runnable) throws Exception {
                runnable.run();
            }
        });
    }

    public static LogFileManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LogFileManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LogFileManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Picks a new target file only when none is open or the open one has reached maxFileSize in
     * bytes (5 * 1024 * 1024 = 5242880 by default). If no file can be created, this line of log
     * text is dropped.
     */
    private void handleLogSave(String logContent) {
        if (mCurrentLogFile == null || mCurrentLogFile.length() >= maxFileSize) {
            mCurrentLogFile = getNewLogFile();
            if (mCurrentLogFile == null) {
                return;
            }
            // A length of zero means the file was just created, so the device-info header goes
            // first. A reused, non-empty file gets no second header.
            if (mCurrentLogFile.length() <= 0) {
                FileUtils.writeFile(mCurrentLogFile.getPath(), BrirotroCrashHandler.getInstance().collectDeviceInfoString(), true);
            }
        }

        FileUtils.writeFile(mCurrentLogFile.getPath(), logContent, true);
    }

    /**
     * Builds the absolute path from the data directory plus dirName and creates any missing parent
     * directories.
     */
    private String ensureFileDirExist(Context context, String dirName) {
        String logFileDir = FileUtils.getDataDir(context).getAbsolutePath() + "/" + dirName;
        File qnLogDir = new File(logFileDir);
        if (!qnLogDir.exists()) {
            qnLogDir.mkdirs();
        }
        return logFileDir;
    }

    /**
     * Names are lowercased before matching, so "LOG_x.TXT" also counts as a log file for rotation
     * and cleanup.
     */
    private FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String filename = pathname.getName().toLowerCase();
            return filename.startsWith("log_")
                    && filename.endsWith(".txt");
        }
    };

    private File getNewLogFile() {
        File[] logFiles = new File(mLogFileDir).listFiles(fileFilter);
        if (logFiles == null || logFiles.length == 0) {
            return createNewLogFile();
        }

        List<File> sortedFiles = sortFiles(logFiles);
        Iterator<File> iterator = sortedFiles.iterator();
        // Deletes from the oldest end while more than maxFileCount files remain; for example, 22
        // files with a limit of 20 removes the two oldest. A file that fails to delete stays in
        // the list and the loop moves on to the next.
        while (sortedFiles.size() > maxFileCount && iterator.hasNext()) {
            if (FileUtils.deleteFile(iterator.next())) iterator.remove();
        }

        long now = System.currentTimeMillis();
        iterator = sortedFiles.iterator();
        while (iterator.hasNext()) {
            File logFile = iterator.next();
            // expire is in seconds and lastModified is in milliseconds, hence the factor of 1000.
            // The default of 7 * 24 * 60 * 60 = 604800 seconds gives 604800000 ms.
            if (now - logFile.lastModified() > expire * 1000) {
                if (FileUtils.deleteFile(logFile)) iterator.remove();
            }
        }

        // After the ascending sort the last element is the most recently modified file, so writing
        // continues there while it is under the size limit.
        return (sortedFiles.size() > 0 && sortedFiles.get(sortedFiles.size() - 1).length() < maxFileSize)
                ? sortedFiles.get(sortedFiles.size() - 1) : createNewLogFile();
    }

    private File createNewLogFile() {
        // The name holds month, day, hour, minute and second with no year, so names only sort by
        // time within a year. Rotation itself orders by lastModified, not by name.
        String logFileName = "log_" + DateFormatUtils.format(new Date(), LOG_FILE_DATE_FORMAT) + ".txt";
        String logFilePath = mLogFileDir + "/" + logFileName;
        return FileUtils.makeFile(logFilePath) ? new File(logFilePath) : null;
    }

    private List<File> sortFiles(File[] logFiles) {
        // Arrays.asList is a fixed-size view, so the result is copied into an ArrayList so the
        // callers' iterators can remove entries.
        List<File> files = Arrays.asList(logFiles);
        Collections.sort(files, new FileComparator());
        return new ArrayList<>(files);
    }

    /**
     * Orders files by lastModified ascending, oldest first. It never returns 0, so equal
     * timestamps are placed arbitrarily.
     */
    private class FileComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            if (file1.lastModified() < file2.lastModified()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /***
     * 设置存储目录，相对于 FileUtils.getDataDir 返回目录的相对目录
     * @param relativeDir 数据目录下的相对路径
     */
    public void init(Context context, String relativeDir) {
        init(context, relativeDir, DEFAULT_MAX_FILE_SIZE, DEFAULT_MAX_FILES_COUNT);
    }

    public void init(Context context, String relativeDir, int fileMaxSize, int fileMaxCount) {
        init(context, relativeDir, fileMaxSize, fileMaxCount, DEFAULT_EXPIRE);
    }

    /**
     * fileMaxSize is in bytes and expireTime is in seconds. The values go into static fields, so
     * they apply to every caller in the process.
     */
    public void init(Context context, String relativeDir, int fileMaxSize, int fileMaxCount, int expireTime) {
        mLogFileDir = ensureFileDirExist(context, relativeDir);
        maxFileSize = fileMaxSize;
        maxFileCount = fileMaxCount;
        expire = expireTime;
    }

    /**
     * Returns immediately; the write happens later on the io worker, in submission order.
     */
    public void writeLogToFile(final String logString) {
        logEventPS.onNext(new Runnable() {
            @Override
            public void run() {
                handleLogSave(logString);
            }
        });
    }

    public void writeLogToFile(final LogInfo logInfo) {
        logEventPS.onNext(new Runnable() {
            @Override
            public void run() {
                // toString runs on the worker thread, so changes made to logInfo's public fields
                // before the task runs show up in the written text.
                handleLogSave(logInfo.toString());
            }
        });
    }
}
