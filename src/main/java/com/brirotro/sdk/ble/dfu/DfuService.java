/*
 * Nordic DFU service subclass that sets how firmware updates show in the foreground. It reports
 * debug mode as off, sends notification taps to NotificationActivity and marks the progress
 * notification as ongoing, high-priority and service-category. On Android O and later it registers
 * its own notification channel when created. On older versions it enters the foreground at once
 * with an empty notification.
 */
package com.brirotro.sdk.ble.dfu;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.torvoro.service.NotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    /**
     * The same id is set on the progress notification in updateForegroundNotification, so the
     * channel and the notification must keep using this one constant.
     */
    private static final String channelId = "com.brirotro.sdk.vSDK";
    private static final String channelName = "BRIROTRO Dfu Service";

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createServiceChannel();
        } else {
            // Versions before O have no notification channels, so the service goes foreground
            // directly with a bare notification under id 1.
            startForeground(1, new Notification());
        }
    }

    @Override
    public void updateForegroundNotification(final NotificationCompat.Builder builder) {
        // The base service passes in its builder; this method only adjusts that builder and posts
        // nothing itself.
        builder.setOngoing(true)
                .setChannelId(channelId)
                .setContentTitle("OTA Process...")
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE);

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void createServiceChannel() {
        // IMPORTANCE_NONE means notifications on this channel are not shown to the user.
        int importance = NotificationManager.IMPORTANCE_NONE;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }
}
