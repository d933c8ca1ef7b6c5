package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), a push service that is not rebuilt: it
 * finds the app's push service classes and delivers no messages.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Finds the app's PushService and GTIntentService subclasses among the manifest's services. */
    public void initialize(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo s : info.services) {
                    try {
                        Class<?> cls = Class.forName(s.name, false, context.getClassLoader());
                        if (PushService.class.isAssignableFrom(cls)) {
                            pushServiceClass = cls;
                        } else if (GTIntentService.class.isAssignableFrom(cls)) {
                            intentServiceClass = cls;
                        }
                    } catch (ClassNotFoundException | LinkageError e) {
                        // not loadable: not a push service
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the manifest's services", e);
        }
        Log.i(TAG, "push stand-in: service " + pushServiceClass + ", receiver " + intentServiceClass
                + "; no push server, no messages");
    }

    /** No push server here: the alias is not bound. */
    public boolean bindAlias(Context context, String alias, String sn) {
        Log.i(TAG, "push stand-in: bindAlias(" + alias + ") not sent, no push server");
        return false;
    }
}
