/*
 * Fetches a URL with OkHttp on a new background thread and streams the body into a file in the
 * given folder, named after the last path segment of the URL. The result goes to the IRequest on
 * the main thread through a Handler bound to the main looper. Success and failure each end in a
 * single post carrying the caller's tag, so one view can tell several downloads apart.
 */
package com.belsaren.health.project.tool.FileUtils;

import android.os.Handler;
import android.os.Looper;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.tool.net.exception.ExceptionConvert;
import com.belsaren.health.project.tool.net.exception.ResponseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (the firmware the server names) into a folder; the view hears of it on the
 * main thread: onNext(tag, absolute path) or onError(tag, ...).
 */
public class UploadFileUtils {

    /**
     * Bound to the main looper, so callbacks posted from the worker thread run on the UI thread,
     * where the view may touch its widgets.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UploadFileUtils() {
    }

    public void downLoad(final String url, final String dir, final String tag, final IRequest view) {
        // Runs on its own thread because execute() blocks until the response arrives. Each call
        // starts a new thread and a new client.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // A non-2xx code or a missing body ends in the catch below as a
                    // ResponseException. Any body is closed first so the connection is released.
                    if (!response.isSuccessful() || response.body() == null) {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        throw new ResponseException(new Throwable(), ExceptionConvert.REQUEST_ERROR_HTTP,
                                "HTTP " + response.code());
                    }
                    // The name is the text after the last slash, with any query removed: for
                    // .../fw.bin?v=2 the name is fw.bin. A URL ending in a slash gives an empty
                    // name, so download.bin is used instead.
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int query = name.indexOf('?');
                    if (query >= 0) {
                        name = name.substring(0, query);
                    }
                    File folder = new File(dir);
                    folder.mkdirs();
                    final File file = new File(folder, name.isEmpty() ? "download.bin" : name);
                    // Copies in 8 KB chunks. An existing file of that name is overwritten, and
                    // try-with-resources closes both streams even when a write fails.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onNext(tag, file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, including the HTTP error thrown above and IO errors while
                    // writing, is converted by ExceptionConvert and delivered through onError.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onError(tag, ExceptionConvert.convert(e));
                        }
                    });
                }
            }
        }).start();
    }
}
