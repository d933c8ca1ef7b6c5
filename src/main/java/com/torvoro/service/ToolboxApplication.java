/*
 * Application subclass that keeps its instance as a static singleton and, on Android 8.0 and
 * later, registers the notification channels the app posts to. onCreate creates the Nordic DFU
 * library's channel and three more, each with low importance and no badge.
 */
package com.torvoro.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class ToolboxApplication extends MultiDexApplication {
    /**
     * IDs of the three channels registered in onCreate; on Android 8.0 and later a notification
     * posted to one of these IDs needs its channel to exist first.
     */
    public static final String CONNECTED_DEVICE_CHANNEL = "connected_device_channel";
    public static final String FILE_SAVED_CHANNEL = "file_saved_channel";
    public static final String PROXIMITY_WARNINGS_CHANNEL = "proximity_warnings_channel";

    /**
     * Set in onCreate, so getApplication returns null only before the application has been
     * created.
     */
    static ToolboxApplication application;

    public static ToolboxApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        application = this;
        // NotificationChannel exists only from API 26; on older versions no channels are created
        // and notifications need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
            NotificationChannel connectedDeviceChannel = new NotificationChannel(CONNECTED_DEVICE_CHANNEL,
                    "11111111111", NotificationManager.IMPORTANCE_LOW);
            connectedDeviceChannel.setDescription("1111111");
            connectedDeviceChannel.setShowBadge(false);
            connectedDeviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationChannel fileChannel = new NotificationChannel(FILE_SAVED_CHANNEL, "11111111111",
                    NotificationManager.IMPORTANCE_LOW);
            fileChannel.setDescription("11111111111");
            fileChannel.setShowBadge(false);
            // The file channel hides notification content on the lock screen, while the other two
            // channels show it in full.
            fileChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationChannel proximityChannel = new NotificationChannel(PROXIMITY_WARNINGS_CHANNEL,
                    "11111111111", NotificationManager.IMPORTANCE_LOW);
            proximityChannel.setDescription("11111111111");
            proximityChannel.setShowBadge(false);
            proximityChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Creating a channel whose ID already exists does not add a duplicate, so this runs
            // the same on every launch.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(connectedDeviceChannel);
            manager.createNotificationChannel(fileChannel);
            manager.createNotificationChannel(proximityChannel);
        }
    }

}
