package com.brirotro.sdk.common.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.brirotro.sdk.common.utils.log.VitalLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logs uncaught exceptions (with device information) before handing them to the previous handler.
 */
public class BrirotroCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "BrirotroCrashHandler";
    private static final BrirotroCrashHandler INSTANCE = new BrirotroCrashHandler();

    private final Map<String, String> extras = new LinkedHashMap<>();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static BrirotroCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /**
     * @return app version, device and OS lines plus the extras, for log file headers
     */
    public String collectDeviceInfoString() {
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("versionName=").append(info.versionName).append('\n');
            } catch (Exception ignored) {
            }
        }
        sb.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        try {
            VitalLog.e(TAG, collectDeviceInfoString() + writer);
        } catch (Throwable ignored) {
        }
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
