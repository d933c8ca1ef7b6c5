package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), a push service that is not rebuilt: it
 * finds the app's push service classes and delivers no messages.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
