/*
 * Unlike the library, which gathers annotated pages at build time and matches a request's scheme
 * and host as well as its path, this stub reads the annotations by reflection on the first
 * request, keeps that table for the handler's life, and compares the bare path only.
 */
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the page router library's default root handler (com.sankuai.waimai.router.common).
 * Its path table is built once from the activities of the app's manifest whose class carries
 * {@link RouterUri}; a request opens the activity of its path with the request's extras. An
 * unknown path is logged and nothing opens.
 */
public class DefaultRootUriHandler extends RootUriHandler {

    private static final String TAG = "DefaultRootUriHandler";

    private final Context context;
    private Map<String, Class<?>> routes;

    public DefaultRootUriHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized Map<String, Class<?>> routes() {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<?>> table = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(activity.name, false, context.getClassLoader());
                    } catch (ClassNotFoundException | LinkageError e) {
                        continue;
                    }
                    RouterUri uri = cls.getAnnotation(RouterUri.class);
                    if (uri == null) {
                        continue;
                    }
                    for (String path : uri.path()) {
                        table.put(path, cls);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot read the manifest's activities", e);
        }
        routes = table;
        return routes;
    }

    @Override
    public void startUri(UriRequest request) {
        Class<?> target = routes().get(request.getPath());
        if (target == null) {
            Log.w(TAG, "no page for path " + request.getPath());
            return;
        }
        Context from = request.getContext() != null ? request.getContext() : context;
        Intent intent = new Intent(from, target);
        intent.putExtras(request.getExtras());
        if (from instanceof Activity) {
            if (request.getRequestCode() >= 0) {
                ((Activity) from).startActivityForResult(intent, request.getRequestCode());
            } else {
                from.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
    }
}
