/*
 * Keeps one process-wide instance, built on the application context, that posts high-priority
 * notifications opening MainActivity and wakes the screen whenever it does so. init creates the
 * instance and must run before getInstance() without arguments returns non-null. postNotification
 * builds the notification for the running Android version, then calls notificationResult, which
 * holds a screen wake lock for ten seconds and releases it through mHandler. bluetoothStateUpDate
 * uses postNotification and the isBluetoothState flag to show a single disconnection notice and to
 * remove it when the state becomes 2.
 */
package com.belsaren.health.project.module.controller.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;

public class BodyCodeWebServiceClientEvent {
    private String TAG = "BodyCodeWebSocketClientEvent";
    private Context mContext;
    private static BodyCodeWebServiceClientEvent bodyCodeWebSocketClientEvent;
    private Handler mHandler;
    private boolean isBluetoothState = false;//是否已发出蓝牙断开通知
    @SuppressLint("HandlerLeak")
    private BodyCodeWebServiceClientEvent(Context headContext) {
        mContext = headContext;
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
    }
    /**
     * Creates the singleton with the application context (App.initDate, on the main thread).
     */
    public static void init(Context context) {
        getInstance(context.getApplicationContext());
    }

    /**
     * The singleton made by init; null before it.
     */
    public static BodyCodeWebServiceClientEvent getInstance() {
        return bodyCodeWebSocketClientEvent;
    }

    /**
     * Double-checked creation keeps only the first call's context, and later contexts are ignored.
     */
    public static BodyCodeWebServiceClientEvent getInstance(Context context) {
        if (bodyCodeWebSocketClientEvent == null) {
            synchronized (BodyCodeWebServiceClientEvent.class) {
                if (bodyCodeWebSocketClientEvent == null) {
                    bodyCodeWebSocketClientEvent = new BodyCodeWebServiceClientEvent(context);
                }
            }
        }
        return bodyCodeWebSocketClientEvent;
    }
    /**
     * Returns the same NotificationManager it posted through, so callers can cancel or update the
     * notice.
     */
    public NotificationManager postNotification(String content, String title,int notifyId) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        //Android 8.0以上适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ the channel id and the notify tag are both String.valueOf(notifyId), so 1234
            // gives channel "1234" posted under tag "1234" and id 1234, and a later cancel must
            // pass the same tag and id.
            NotificationChannel mChannel = new NotificationChannel(String.valueOf(notifyId), "Channel1", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(true);
            mChannel.setBypassDnd(true);
            nm.createNotificationChannel(mChannel);
            Intent intent = new Intent(mContext, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification posted here shares
            // one PendingIntent to MainActivity.
            PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getApp(),
                    String.valueOf(notifyId));

            Notification notify = new NotificationCompat.Builder(App.getApp(), String.valueOf(notifyId))
                    //                    点击通知时启动的Intent
                    .setContentIntent(pi)
                    //                    设置通知小图标
                    .setSmallIcon(R.mipmap.ic_launcher)
                    //                设置通知显示的时间
                    .setWhen(System.currentTimeMillis())
//                    设置通知点击后自动删除
                    .setAutoCancel(true)
                    //                    设置通知标题
                    .setContentTitle(title)
                    //设置最高优先级
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    //设置 通知的内容
                    .setContentText(content)
                    //设置默认的通知方式 声音和震动
                    .setDefaults(Notification.DEFAULT_SOUND
                            | Notification.DEFAULT_VIBRATE)

                    .build();
            // FLAG_NO_CLEAR is added after build so the notice survives the Clear all action,
            // while setAutoCancel still removes it when tapped.
            notify.flags |= Notification.FLAG_NO_CLEAR;
            nm.notify(String.valueOf(notifyId), notifyId, notify);
            builder.setPublicVersion(notify);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            Log.d(TAG, "reastOncreat: ");

        } else {
            Intent intent = new Intent(mContext, MainActivity.class);
            // Below 8.0 the notification goes out without a tag, so it is cancelled by id alone.
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            //Android 8.0以下
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setContentIntent(pIntent)
                    //设置通知小图标
                    .setSmallIcon(R.mipmap.ic_launcher)
                    //设置通知显示的时间
                    .setWhen(System.currentTimeMillis())
                    //设置通知点击后自动删除
                    .setAutoCancel(true)
                    //设置通知的标题
                    .setContentTitle(title)
                    //设置通知的内容
                    .setContentText(content);
            //发送通知
            nm.notify(notifyId, builder.build());
        }
        // Both branches end here, so every posted notification also wakes the screen.
        notificationResult();
        return nm;
    }

    //唤醒手机 / 点亮屏幕
    private void notificationResult() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

        final PowerManager.WakeLock mWakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP //获取锁时点亮屏幕
                        | PowerManager.SCREEN_DIM_WAKE_LOCK
                , "TAG"
        );
        mWakeLock.acquire();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //10 秒后释放
                mWakeLock.release();
            }
        }, 10000);
    }
    /**
     * Posts the notice once per disconnection, and any state other than 2 or -1 counts as one.
     * With states 0, 0, 2, the first 0 posts id 1234 and sets the flag, the second 0 does nothing,
     * and 2 cancels the notice and clears the flag; -1 neither posts, cancels nor changes the
     * flag.
     */
    void bluetoothStateUpDate(int blueState) {
        if (blueState != 2
                && blueState != -1
                && !this.isBluetoothState) {
            this.postNotification(mContext.getString(R.string.bluetooth_disconnected),
                    mContext.getString(R.string.bluetooth_connection_status),
                    1234);
            this.isBluetoothState = true;
        }
        if (blueState == 2 && this.isBluetoothState) {
            //取消通知
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
            // Same tag (8.0+ only) and id that postNotification used for the disconnection notice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.cancel(String.valueOf(1234), 1234);
            } else {
                notificationManager.cancel(1234);
            }
            this.isBluetoothState = false;
        }
    }
    public static void onMessage() {
    }
    public void OnReceiveMessageListener(String bodyCodeInfo) {
    }
}
