/*
 * init installs the single instance as the process-wide default handler and keeps the handler it
 * replaced. A repeated init only refreshes the log path.
 */
package com.belsaren.health.project.tool.FileUtils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception of the process to files/crash.log, then lets the previous handler
 * act on it.
 */
public class CrashHandlerService implements Thread.UncaughtExceptionHandler {

    private static final CrashHandlerService INSTANCE = new CrashHandlerService();
    private Thread.UncaughtExceptionHandler previous;
    private File logFile;

    public static CrashHandlerService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        logFile = new File(context.getFilesDir(), "crash.log");
        // Without this check, a second init would store this handler as its own previous, and
        // uncaughtException would then call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Appends, so crashes from earlier runs stay in the file; a write failure is only logged,
        // so the previous handler still runs.
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
            out.println(System.currentTimeMillis() + " " + thread.getName());
            throwable.printStackTrace(out);
        } catch (Exception e) {
            Log.e("CrashHandlerService", "cannot write crash log", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
