/*
 * Keeps a wearable's Bluetooth link, its data uploads and its status reports running as a sticky
 * foreground service. On create it takes a partial wake lock, posts a foreground notification,
 * starts a 25-second beep loop and a 60-second upload loop, and registers two non-exported
 * receivers. Start intents and the control broadcast supply the user, token and MAC, which are
 * stored in service preferences so that a restart with a null intent can restore them. Once both a
 * MAC and a user are known, the SDK is initialised; its callbacks update the shared fields (vol,
 * state, hr, isFoll, firmVersion) and re-broadcast them through sendApplicationReceiver. setState
 * drives the reconnect watchdog and the server sync, and upDataBean uploads zipped data files one
 * at a time under ecgLock.
 */
package com.belsaren.health.project.module.controller.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.torvoro.data.TorvoroUserInfo;
import com.torvoro.operation.TorvoroCallback;
import com.torvoro.operation.TorvoroInitCallback;
import com.torvoro.operation.TorvoroSDKUtils;
import com.torvoro.service.BleConnectionService;
import com.tencent.bugly.crashreport.CrashReport;
import com.brirotro.sdk.model.Device;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.bean.BeanPersonalInformation;
import com.belsaren.health.project.tool.FileUtils.CrashHandlerService;
import com.belsaren.health.project.tool.appSetting.EquipmentUtil;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.storage.SharePreferenceServiseUtil;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.upload.SDUtils;
import com.belsaren.health.project.tool.upload.Upload;
import com.belsaren.health.project.tool.upload.ZipFileUtil;
import com.belsaren.health.tool.MLog.MLog;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.httpUtils.HttpUtils;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

import org.json.JSONObject;

public class InformService extends Service {
    public static  String  ATG="InformService";
    /**
     * These three IDs match the literal channel IDs that control case 12 creates before a firmware
     * upgrade.
     */
    public static final String CONNECTED_DEVICE_CHANNEL = "connected_device_channel";
    public static final String FILE_SAVED_CHANNEL = "file_saved_channel";
    public static final String PROXIMITY_WARNINGS_CHANNEL = "proximity_warnings_channel";
    /**
     * 通道id
     */
    String channelId = "clothes";
    /**
     * 通道name 一般使用应用名
     */
    String channelName = App.getApp().getString(R.string.app_name);


    /**
     * Built lazily by the first upDataBean call and then reused, so its callbacks keep the
     * phoneNumber and token captured by that first call.
     */
    Upload upload;
    /**
     * Last status sent to the sync endpoint; requestHistoryReport compares an explicit status of 0
     * against it so that repeated disconnects are posted only once.
     */
    int overallBlestatus = 0;
    /**
     * Starts as an empty MacBean and is replaced from start intents, preferences or control case
     * 1; control case 5 resets it to a new empty bean. initTorvoRoSDK and the watchdog call
     * getMac() on it directly.
     */
    private MacBean macBean = new MacBean();

    /**
     * Sent as the acceleratedxyz extra by broadcast type 13.
     */
    public int[] xyz;
    /**
     * Latest value from the SDK getPnn50 callback.
     */
    public String pnn50;
    private String phoneNumber="";
    private BeanGetUser userBean;
    /**
     * Together with phoneNumber, saved under the "token" and "phoneNumber" preference keys; if
     * either is empty, requestHistoryReport returns before it posts.
     */
    private String token = "";
    /**
     * Counts reconnect attempts: it goes up once per watchdog scan and once per rebind in control
     * case 1, and is broadcast alongside the state.
     */
    private int reconnectionNumber = 0;

    /**
     * Applied to the SDK after init. The start intent defaults it to false when the extra is
     * absent; control case 16 defaults it to true.
     */
    private boolean canCal=false;

    private boolean isStopService = false;
    RequestBroadcastReceiver requestBroadcastReceiver;
    ControlBroadcastReceiver uploadBluetoothBroadcastReceiver;
    /**
     * Despite its name, this is the loop that calls upData every 60 seconds.
     */
    Thread uploadBluetoothThread;
    /**
     * Beep loop thread; it sets this field back to null when its loop ends, so a later start() can
     * create it again.
     */
    Thread thread;
    /**
     * Loop condition for threadBluetooth. It is cleared when the state reaches 2, on reconnection
     * 1, and in onDestroy; the thread notices the change only after its current 30-second sleep.
     */
    boolean drawFlagBluetooth = true;
    /**
     * Reconnect watchdog thread; null whenever no watchdog is running.
     */
    Thread threadBluetooth;

    private MediaRecorder mr = null;
    /**
     * Held from onCreate until releaseWarkLock in onDestroy, so the CPU keeps running the loops
     * while the screen is off.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Shared loop condition for the beep and upload threads; a cleared flag takes effect only
     * after each thread's current sleep.
     */
    boolean drawFlag = true;
    /**
     * True means no upload is in flight. upDataBean flips it to false under synchronized(this),
     * and every exit path of an upload sets it back to true.
     */
    public boolean ecgLock = true;//上传锁
    /**
     * Count of consecutive failed uploads; the upload error handler uses it to cap retries at
     * three.
     */
    private int retransmission = 0;//重传

    /**
     * One-shot flag: once it is true, the next start intent or type 10 broadcast passes it to the
     * SDK and then clears it.
     */
    private boolean eraseFlash=false;

    /**
     * Time string from the last getTranquillizationResult callback, broadcast as type 8.
     */
    String getMinuteReportTime="";

    /**
     * Created on the thread that builds the service, so the delayed startCommand runnable runs on
     * that thread's looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };

    /**
     * When 0, setState starts the reconnect watchdog for every state other than 2; control case 7
     * with value 1 stops the watchdog.
     */
    int reconnection =0;//1连接。0收起
    /**
     * setState clears it whenever the state leaves 2. Empty means getFirmVersion and control case
     * 11 must ask the device again.
     */
    private String firmVersion="";

    public int hr_time=0;
    /**
     * -1 means unknown. setState resets it to -1 on any state other than 2, so startCommand and
     * onStartCommand then skip the battery broadcast.
     */
    public int vol = -1;
    /**
     * Setting this to 2 ends the watchdog and triggers a firmware-version request; the watchdog
     * itself moves it from 3 to 0.
     */
    public int state = 0;//0断开，1连首,2连接，3重连,4绑定中
    /**
     * 0 is treated as no heart-rate reading yet, so no type 3 broadcast is sent on start.
     */
    public int hr = 0;
    /**
     * Last filtered ECG chunk from the SDK; it is broadcast with serialNumber as type 9.
     */
    int[] ecg;
    int serialNumber=0;
    /**
     * Starts true, so the first start command always broadcasts type 2. getImpedance changes it
     * only when the reported value differs.
     */
    public boolean isFoll = true;
    /**
     * Read from the start intent (0 when absent) and applied to the SDK after init; control case
     * 15 bypasses this field.
     */
    public int behavior = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancels notification 1215, releases the wake lock, unregisters both receivers and clears
        // both loop flags; the threads finish after their current sleeps.
        super.onDestroy();
        //取消前台运行
        NotificationManager systemService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 1215 is the same ID used by startForeground and sendMsg.
        systemService.cancel(1215);
        releaseWarkLock();
        if (uploadBluetoothBroadcastReceiver != null) {
            unregisterReceiver(uploadBluetoothBroadcastReceiver);
        }
        if (requestBroadcastReceiver != null) {
            unregisterReceiver(requestBroadcastReceiver);
        }
        Log.d("1111111111111", "onDestroy: ");
        drawFlag = false;
        drawFlagBluetooth = false;
    }

    @Override
    public void onCreate() {
        // The call without a thread ID applies to the calling thread; -20 is the highest priority
        // value the call accepts.
        android.os.Process.setThreadPriority(-20);//在线程启动时，将此线程设置要高于Foreground的优先级。
        // The wake lock and the foreground notification come first, before the loops start and the
        // receivers are registered.
        acquireWakeLock();
        startForegroundNotification();
        start();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        isStopService = false;
        CrashHandlerService.getInstance().init(this);
        requestBroadcastReceiver = new RequestBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // RequestBroadcastReceiver answers this action with a full status broadcast (type 10).
        intentFilter.addAction("com.electro.clothes.requestReceiver");
        // Because the receiver is registered as not exported, other apps cannot deliver this
        // action to it.
        ContextCompat.registerReceiver(this, requestBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        uploadBluetoothBroadcastReceiver = new ControlBroadcastReceiver();
        IntentFilter controlIntentFilter = new IntentFilter();
        // ControlBroadcastReceiver handles this action, with commands selected by the controlType
        // extra.
        controlIntentFilter.addAction("com.electro.clothes.control");
        ContextCompat.registerReceiver(this, uploadBluetoothBroadcastReceiver, controlIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        Log.d("1111111111111", "onCreate: ");

        // Schedules the preference restore 2 seconds later, after onStartCommand has had a chance
        // to supply a MAC.
        startCommand();
        // Obtains the instance early with this service as its context; setState calls it again on
        // connection changes.
        BodyCodeWebServiceClientEvent.getInstance(this);

        super.onCreate();


    }

    /**
     * Runs once, 2 seconds after creation, on the handler's thread. It acts only if no MAC is held
     * yet: it restores the user, phone, token and MAC from preferences, starts the SDK if the BLE
     * service is not running, and re-broadcasts each known value.
     */
    private void startCommand() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (macBean == null || "".equals(macBean.getMac())) {
                    String userJson = SharePreferenceServiseUtil.getString(InformService.this,
                            "InformServiceUserBean", "");//用户
                    // Restores the user only when none is held, so a user delivered by
                    // onStartCommand is not overwritten.
                    if (!userJson.equals("") && userBean == null) {
                        BeanGetUser user = ToolJson.toBean(userJson, BeanGetUser.class);
                        userBean = user;
                        SharePreferenceServiseUtil.putString(InformService.this,
                                "InformServiceUserBean", ToolJson.toJson(user));
                    }
                    phoneNumber = SharePreferenceServiseUtil.getString(InformService.this, "phoneNumber", "");//用户
                    token = SharePreferenceServiseUtil.getString(InformService.this, "token", "");//token
                    String macJson = SharePreferenceServiseUtil.getString(InformService.this,
                            "InformServiceMAC", "");//mac
                    // With no stored MAC JSON, macBean keeps its current value and initTorvoRoSDK
                    // will return early.
                    if (!macJson.equals("")) {
                        macBean = ToolJson.toBean(macJson, MacBean.class);
                    }
                    // Checks whether the SDK's BleConnectionService is already running, so the SDK
                    // is not initialised twice.
                    if (!IsServiceExistedUtils.isServiceExisted(InformService.this,
                            "com.torvoro.service.BleConnectionService")) {
                        initTorvoRoSDK();
                    }

                    // Each broadcast is sent only when its value differs from its unknown default:
                    // vol -1, state 0, hr 0. isFoll starts true, so type 2 is sent.
                    if (isFoll) {//阻抗
                        sendApplicationReceiver(2);
                    }
                    if (vol!=-1) {//电量
                        sendApplicationReceiver(0);
                    }
                    if (state != 0) {//蓝牙状态
                        sendApplicationReceiver(1);
                    }
                    if (hr != 0) {//心率
                        sendApplicationReceiver(3);
                    }
                }
            }
        }, 2000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("1111111111111", "onStartCommand: ");
        if (intent != null) {
            BeanGetUser user = (BeanGetUser) intent.getSerializableExtra("userBean");
            // The current value is the default, so an intent without this extra keeps any pending
            // flag.
            eraseFlash=intent.getBooleanExtra("eraseFlash",eraseFlash);
            // A true flag goes straight to the SDK and is then cleared, so a later type 10
            // broadcast does not send it again.
            if (eraseFlash){
                TorvoroSDKUtils.getInstance().setEraseFlash(eraseFlash);
                System.out.println("setMacBean :接收1" +eraseFlash);
                eraseFlash=false;
            }
            // Phone, token and BaseUrl are read and stored only when the intent carries a
            // userBean; otherwise the earlier values stay in place.
            if (user != null) {
                userBean = user;
                SharePreferenceServiseUtil.putString(InformService.this, "InformServiceUserBean", ToolJson.toJson(user));
                phoneNumber = intent.getStringExtra("phoneNumber");
                canCal=intent.getBooleanExtra("canCal",false);
                SharePreferenceServiseUtil.putString(InformService.this, "phoneNumber", phoneNumber);//用户手机号
                token = intent.getStringExtra("token");
                // Passes -1 when the BaseUrl extra is absent.
                ApiClient.getInstance().setBase_URl(intent.getIntExtra("BaseUrl", -1));
                SharePreferenceServiseUtil.putString(InformService.this, "token", token);//token
            }
            String mac = intent.getStringExtra("macBean");

            // macBean is replaced and persisted only when the macBean extra parses to a bean.
            MacBean bean = ToolJson.toBean(mac, MacBean.class);
            if (bean != null) {
                macBean = bean;
                SharePreferenceServiseUtil.putString(InformService.this, "InformServiceMAC", ToolJson.toJson(bean));//mac
            }
            String breakpointContinuing = intent.getStringExtra("breakpointContinuing");
            // Defaults to 0 when absent, which overwrites any earlier behavior value.
            behavior=intent.getIntExtra("behavior",0);
            // A parsed settings bean replaces the shared personal information; initTorvoRoSDK
            // later reads its transmit and strict flags from there.
            BeanPersonalInformation beanPersonalInformation= ToolJson.toBean(breakpointContinuing,BeanPersonalInformation.class);
            System.out.println("================ TorvoroSDKUtils============== getStrictFlag:收到"+breakpointContinuing);
            if (beanPersonalInformation!=null){
                BeanPersonalInformation.updateBeanPersonalInformation(beanPersonalInformation);
            }
        } else {
            String userJson = SharePreferenceServiseUtil.getString(InformService.this,
                    "InformServiceUserBean", "");//用户
            if (!userJson.equals("") && userBean == null) {
                BeanGetUser user = ToolJson.toBean(userJson, BeanGetUser.class);
                userBean = user;
                SharePreferenceServiseUtil.putString(InformService.this,
                        "InformServiceUserBean", ToolJson.toJson(user));
            }
            phoneNumber = SharePreferenceServiseUtil.getString(InformService.this, "phoneNumber", "");//用户手机号
            token = SharePreferenceServiseUtil.getString(InformService.this, "token", "");//token

            String macJson = SharePreferenceServiseUtil.getString(InformService.this,
                    "InformServiceMAC", "");//mac
            // In the restart path the MAC is restored only when none is held, so an in-memory MAC
            // takes precedence over the stored one.
            if (!macJson.equals("") && (macBean == null || "".equals(macBean.getMac()))) {
                macBean = ToolJson.toBean(macJson, MacBean.class);
                SharePreferenceServiseUtil.putString(InformService.this,
                        "InformServiceMAC", ToolJson.toJson(macBean));//mac
            }
        }
        // initTorvoRoSDK still returns early if the MAC or the user is missing at this point.
        if (!IsServiceExistedUtils.isServiceExisted(InformService.this,
                "com.torvoro.service.BleConnectionService")) {
            initTorvoRoSDK();
        }

        if (isFoll) {//阻抗
            sendApplicationReceiver(2);
        }
        if (vol!=-1) {//电量
            sendApplicationReceiver(0);
        }
        if (state != 0) {//蓝牙状态
            sendApplicationReceiver(1);
        }
        if (hr != 0) {//心率
            sendApplicationReceiver(3);
        }

        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // method with a null intent.
        return START_STICKY;
    }

    /**
     * Each loop thread is created only while its field is null, and each thread nulls its own
     * field when it exits, so repeated calls never run two copies.
     */
    private void start() {
        drawFlag = true;

        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (drawFlag) {
                        final MediaPlayer mp;
                        // A new player is created every cycle and released in its completion
                        // listener; create returns null when the player cannot be built, and the
                        // null check skips that cycle.
                        mp = MediaPlayer
                                .create(getApplicationContext(), R.raw.beep);
                        if (null != mp && !mp.isPlaying()) {
                            mp.setAudioStreamType(AudioManager.STREAM_ALARM);
                            // 启动
                            mp.start();
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                        }
                        // 5000 * 5 = 25000 ms between beeps.
                        try {//5000*5=25秒
                            Thread.sleep(5000 * 5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    thread = null;
                }

            });
            thread.start();
            Log.v(ATG, "thread.start");
        }

        // The first upData call runs as soon as the thread starts; later calls follow every 5000 *
        // 12 = 60000 ms while drawFlag holds.
        if (uploadBluetoothThread == null) {
            uploadBluetoothThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (drawFlag) {
                        upData();
                        try {//5000*12=60秒
                            Thread.sleep(5000 * 12);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    uploadBluetoothThread = null;
                }

            });
            uploadBluetoothThread.start();
            Log.v(ATG, "uploadBluetoothThread.start");
        }
    }

    private void startBluetooth() {
        // The flag is set before the null check, so a watchdog whose flag was cleared but which is
        // still sleeping keeps looping rather than ending.
        drawFlagBluetooth = true;
        // Nothing starts while reconnection is 1, whatever the state.
        if (reconnection == 0) {//0收起
        Log.v(ATG, "uploadBluetoothThread.start开启");
        if (threadBluetooth == null) {
            threadBluetooth = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Every 30 s: state 3 is dropped to 0 and broadcast; state 0 with a known MAC
                    // and Bluetooth on restarts the scan. Example: state 3 at t=30 s becomes 0,
                    // and at t=60 s a scan starts and reconnectionNumber goes up.
                    while (drawFlagBluetooth) {
                        try {
                            Thread.sleep(30000);//30秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Rechecks the flag after sleeping, so a connection made during the sleep
                        // stops this tick from scanning.
                        if (drawFlagBluetooth) {
                            if (InformService.this.state == 3) {//3重连
                                TorvoroSDKUtils.getInstance().stopScan();
                                // Writes the field directly instead of calling setState, so vol
                                // and firmVersion are not reset and no server sync is sent for
                                // this change.
                                state = 0;
                                sendApplicationReceiver(1);
                            } else if (InformService.this.state == 0) {
                                if (!InformService.this.macBean.getMac().equals("")) {
                                Log.v(ATG, "InformService.this.macBean.getMac()" + InformService.this.macBean.getMac());
                                    TorvoroSDKUtils.getInstance().stopScan();
                                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                    // Without an adapter or with Bluetooth off, the tick only
                                    // waits for the next one.
                                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                                        reconnectionNumber++;
                                        TorvoroSDKUtils.getInstance().startScan();
                                    }
                                }
                            }
                        }
                        Log.v(ATG, "uploadBluetoothThread.start" + InformService.this.state);
                    }
                    Log.v(ATG, "uploadBluetoothThread.start关闭");
                    // Clearing the field lets a later startBluetooth create a new watchdog.
                    threadBluetooth = null;
                }

            });
            threadBluetooth.start();
        }
        }
    }

    private void stopRecord() {
        // Stops and releases the recorder only if one exists; nulling it makes a second call do
        // nothing.
        if (mr != null) {
            mr.stop();
            mr.release();
            mr = null;
        }
    }

    /**
     * 实现service前台运行通知
     */
    public void startForegroundNotification() {
        Log.d("1111111111111", "reastOncreat: ");
        // From API 26 a notification needs a channel, so the channel is created before posting.
        // Both branches post ID 1215 as the foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {    //判断API level是否大于等于26

            createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            Notification.Builder builderNotification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builderNotification = new Notification.Builder(this.getApplicationContext(), channelId);
            } else {
                builderNotification = new Notification.Builder(getApplicationContext());
            }

            Intent intent = new Intent(this, MainActivity.class);
            //创建 PendingIntent  作用是由自己的进程创建，到另外一个进程（这里是系统的SystemUI进程）调用，用来发通知栏点击事件跳转到自己进程
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            builderNotification
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.app_name) + getString(R.string.app_running));
            // 创建一个通知并让Service在前台运行
            startForeground(1215, builderNotification.build());
        } else {
            // Below API 26 channels do not exist, so the builder takes only a context.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
            Notification.Builder builderNotification = new Notification.Builder(getApplicationContext());
            builderNotification
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.app_name) + getString(R.string.app_running));
            // 创建一个通知并让Service在前台运行
            startForeground(1215, builderNotification.build()); //id为任意正整数。
        }

    }

    /**
     * Creating a channel whose ID already exists does not reset the importance the user chose;
     * only its name and description are updated.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * Does anything only from API 26 up. It re-posts notification 1215 as non-clearable, after
     * first opening the channel settings screen if the user has set the channel to
     * IMPORTANCE_NONE. It relies on the channel created by startForegroundNotification.
     */
    public void sendMsg() {
        int notificationId = 1215;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            if ((notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE)) {
                // 从用户的角度来看，应用程序被屏蔽了，一旦被屏蔽，就不能改变值
                //提示用户打开常用设置页面
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                startActivity(intent);
            }
            Intent intent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification notification = null;
            notification = new NotificationCompat.Builder(this, channelId)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.app_running))
                    .build();
            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
            notification.flags |= Notification.FLAG_NO_CLEAR;//通知不可清除
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
     */
    public void acquireWakeLock() {
        // Only one lock is created and acquired for the life of the service. acquire() with no
        // timeout holds the lock until releaseWarkLock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            // Uses the class's canonical name as the wake lock tag.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    public void releaseWarkLock() {
        // Releases only a held lock; nulling the field lets acquireWakeLock create a new lock
        // later.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Called every 60 s by the upload loop. Without a user it does nothing; otherwise it uploads
     * pending files and sends a status sync with -1, meaning the status is derived from current
     * values.
     */
    private void upData() {
        if (userBean == null) {
            return;
        }
        upDataBean(phoneNumber, token);
        requestHistoryReport(-1);
    }

    /**
     * Uploads one pending zip file per call and calls itself again on success to send the next
     * one. Both the upload loop and the SDK getUploadPath callback call it, and ecgLock keeps
     * their uploads from overlapping.
     */
    private void upDataBean(final String phoneNumber,final String token) {
        System.out.println("= uploadpath=: " + "ecgLock" + ecgLock + " " + DateUtil.dateFormat(LocaleUtils.coverToGTM8(new Date()), "yyyyMMddHHmm"));
        // The synchronized test-and-set ensures that only one caller passes while the lock is
        // true.
        synchronized (this) {
            if (!ecgLock) {
                return;
            }
            ecgLock = false;
        }
        // With no network the lock is released at once, and the next 60-second tick tries again.
        if (!HttpUtils.isNetworkConnected(this)) {
            ecgLock = true;
            return;
        }
        if (upload == null)
            upload = new Upload(new IRequest<String>() {
                @Override
                public void onNext(String url, String data) {
                    retransmission = 0;
                    InformService.this.onNext(url, data);
                    // Deleting the file reported in the callback stops getNeedUploadFile from
                    // returning it again.
                    ZipFileUtil.deleteFile(url, null);
                    ecgLock = true;
                    upDataBean(phoneNumber, token);//成功 继续执行

                }

                @Override
                public void onError(String url, ResponseException data) {
                    InformService.this.onError(url, data.getErrorMessage());
                    ecgLock = true;
                    // Example: failures move retransmission 0→1→2→3, with a retry after each; the
                    // fourth failure sees 3, resets it to 0 and stops until the next loop tick.
                    // That gives at most four attempts per file.
                    if (retransmission >= 3) {
                        retransmission = 0;
                    } else {
                        retransmission++;
                        upDataBean(phoneNumber, token);

                    }
                }

                @Override
                public void toastMessage(int msg) {
                }
            });
        String inputPath = "";
        // Zips the user's data directory under a name made from the current time in yyyyMMddHHmm
        // form, then picks one file to upload.
        inputPath = ZipFileUtil.getDataPathByUid(phoneNumber);
        ZipFileUtil.zipFile(inputPath, true, DateUtil.dateFormat(LocaleUtils.coverToGTM8(new Date()), "yyyyMMddHHmm"));
        File filePath = ZipFileUtil.getNeedUploadFile(inputPath);
        // A null file means nothing is pending, so the lock is released without an upload.
        if (filePath != null) {
            System.out.println("= uploadpath=: " + filePath.toString() + "长度+" + filePath.length());
            upload.work(filePath.getPath(), phoneNumber, token);
        } else {
            ecgLock = true;
            System.out.println("= uploadpath=: " + "空文件");
        }
    }

    /**
     * status -1 derives the status from the connection state, the impedance flag and the battery
     * through CompareConstant. Any other value is sent as given, as control case 3 does.
     */
    public void requestHistoryReport(int status) {
        if (!HttpUtils.isNetworkConnected(this)) {
            return;
        }
        // Only an explicit status of 0 is skipped when the last status sent was 0; a status of 0
        // derived from -1 is posted again.
        if (status == 0 && status == this.overallBlestatus) {//如果断联不动
            return;
        }
        // The fields are copied before the thread starts, so later callbacks do not change the
        // request body.
        final int bluetooth_vol = this.vol;
        final boolean clothes = this.isFoll;
        final int bluetooth = this.state;//蓝牙
        int finalBlestatus = status;
        if (status == -1) {
            finalBlestatus = CompareConstant.getInstance().uploadBluetooth(bluetooth, clothes, bluetooth_vol);
        }
        // This returns before overallBlestatus is updated, so a skipped report leaves the last
        // sent status unchanged.
        if (userBean == null || phoneNumber.equals("") || token.equals("")) {
            return;
        }
        final int finalBlestatus1 = finalBlestatus;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder result = new StringBuilder();
                BufferedReader reader = null;
                HttpURLConnection connection = null;
                try {

                    // POSTs a JSON body to the base URL plus this path, with the phone number,
                    // token and time zone sent as headers.
                    URL url = new URL(ApiClient.getInstance().getBaseURl() + "dress/device/api/sync");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");

                    // Allows 50 s to connect but only 5 s to read the response.
                    connection.setConnectTimeout(50000);
                    connection.setReadTimeout(5000);

                    // 允许输入输出流
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");

                    connection.setRequestProperty("Charset", "utf-8");
                    connection.setRequestProperty("phoneNumber", phoneNumber);
                    connection.setRequestProperty("source", "2");
                    connection.setRequestProperty("token", token);
                    connection.setRequestProperty("timeZone", LocaleUtils.getCurrentTimeZone());
                    HashMap<String, String> map = new HashMap<>();
                    // Returning here still runs the finally block, which disconnects.
                    if (macBean == null) {
                        return;
                    }


                    String systemVersion = EquipmentUtil.getSystemVersion();//系统版本
                    String systemModel = EquipmentUtil.getSystemModel();


                    // The MAC is sent as both the serial number and the address.
                    map.put("deviceSn", macBean.getMac());
                    map.put("deviceAddress", macBean.getMac());
                    map.put("voltage", String.valueOf(bluetooth_vol));
                    map.put("deviceVersion", firmVersion);
                    map.put("status", String.valueOf(finalBlestatus1));
                    map.put("source", "2");
                    map.put("deviceModel", systemModel);
                    map.put("systemVersion", systemVersion);
                    String requestBody = new JSONObject(map).toString();

                    //  获取到请求请求的输出流（对于当前请求的对象这里是url）
                    OutputStream os = connection.getOutputStream();


                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    os.write(requestBody.getBytes());
                    os.flush();
                    os.close();
                    // The response body is read only for HTTP 200, and it is only logged.
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                        String tempLine = null;
                        while ((tempLine = reader.readLine()) != null) {
                            result.append(tempLine);
                        }
                        Log.v(ATG, result.toString());
                    }
                } catch (Exception e) {
                    // 同步失败时忽略
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

        }).start();

        // Set on the calling thread right after the request thread starts, whether or not the
        // request later succeeds.
        this.overallBlestatus = finalBlestatus;
    }

    /**
     * Maps a type code to a broadcast. Most types use the ApplicationReceiver action with sdk_type
     * set. Type 9 uses HrData, type 11 uses the upgrade action with controlType 0, and unknown
     * codes send nothing.
     */
    private void sendApplicationReceiver(int controlType) {
        Intent mIntent = new Intent();
        switch (controlType) {
            case 0: {//电量
                mIntent.setAction("com.electro.clothes.ApplicationReceiver");
                mIntent.putExtra("sdk_type", controlType);
                mIntent.putExtra("sdk_vol", vol);
                sendBroadcast(mIntent);
            }
            break;
            case 1: {//蓝牙状态
                mIntent.setAction("com.electro.clothes.ApplicationReceiver");
                mIntent.putExtra("sdk_type", controlType);
                mIntent.putExtra("sdk_state", state);
                mIntent.putExtra("reconnectionNumber", reconnectionNumber);
                // The address comes from the device ID that setContains stored when a scanned
                // device matched.
                mIntent.putExtra("sdk_bluetooth_address", macBean.getMac_name_address());
                sendBroadcast(mIntent);
                Log.d("5555555555", "state: " + state);
            }
            break;
            case 2: {//阻抗
                mIntent.setAction("com.electro.clothes.ApplicationReceiver");
                mIntent.putExtra("sdk_type", controlType);
                mIntent.putExtra("sdk_impedance", isFoll);
                sendBroadcast(mIntent);
                System.out.println("发送阻抗"+isFoll);
            }
            break;
            case 3: {//心率
                mIntent.setAction("com.electro.clothes.ApplicationReceiver");
                mIntent.putExtra("sdk_type", controlType);
                mIntent.putExtra("sdk_hr", hr);

                sendBroadcast(mIntent);
            }
            break;
            case 13: {//加速度
                mIntent.setAction("com.electro.clothes.ApplicationReceiver");
                mIntent.putExtra("sdk_type", controlType);
                mIntent.putExtra("acceleratedxyz", xyz);

                sendBroadcast(mIntent);
            }
            break;
            case 10: {//全部状态
                mIntent.setAction("com.electro.clothes.ApplicationReceiver");
                mIntent.putExtra("sdk_type", controlType);
                mIntent.putExtra("sdk_vol", vol);
                mIntent.putExtra("sdk_state", state);
                mIntent.putExtra("reconnectionNumber", reconnectionNumber);
                mIntent.putExtra("sdk_bluetooth_address", macBean.getMac_name_address());
                mIntent.putExtra("sdk_impedance", isFoll);
                mIntent.putExtra("sdk_hr", hr);
                sendBroadcast(mIntent);
                // This is how a true eraseFlash from RequestBroadcastReceiver reaches the SDK: it
                // is forwarded once, then cleared.
                if (eraseFlash) {
                    System.out.println("setMacBean :接收2" + eraseFlash);
                    TorvoroSDKUtils.getInstance().setEraseFlash(eraseFlash);
                    eraseFlash = false;
                }
            }
            break;
            case 8: {//分钟数据
                mIntent.setAction("com.electro.clothes.ApplicationReceiver");
                mIntent.putExtra("sdk_type", controlType);
                mIntent.putExtra("getMinuteReportTime",getMinuteReportTime);
                sendBroadcast(mIntent);
            }
            break;

            case 9: {//实时波形
                mIntent.setAction("com.electro.clothes.HrData");
                mIntent.putExtra("sdk_ecg", ecg);
                mIntent.putExtra("sdk_ecg_serial_number", serialNumber);
                sendBroadcast(mIntent);
            }
            break;

            case 11: {//版本号
                Log.d("getFirmVersion", "上传firmVersion: " + firmVersion);
                mIntent.setAction("com.bodyCode.service.upgrade");
                mIntent.putExtra("controlType", 0);
                mIntent.putExtra("getFirmVersion", firmVersion);
                mIntent.putExtra("MAC_NAME", macBean.mac_name);
                sendBroadcast(mIntent);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Asks the SDK only while connected and with no cached version. The answer arrives through the
     * firmVersion callback, which stores it and broadcasts type 11.
     */
    private void getFirmVersion(int setFirmVersion) {
        if (state == 2 && firmVersion.equals(""))//在连接状态且尚无版本号时获取
        {
            Log.d("getFirmVersion", "获取firmVersion: " + firmVersion);
            TorvoroSDKUtils.getInstance().getFirmVersion(setFirmVersion);
        }
    }
    private void setContains(){
        // If the BLE service is not running, this initialises the SDK instead; the SDK's
        // initComplete callback then calls setContains again and takes the scanning branch.
        if (!IsServiceExistedUtils.isServiceExisted(InformService.this,
                "com.torvoro.service.BleConnectionService")) {
            initTorvoRoSDK();
        } else {
            // Installs the scan matcher. A device matches when the number taken from its name ends
            // with the bound MAC; for example, a device number "AB12CD34" matches macNo "CD34".
            TorvoroSDKUtils.getInstance().setContains(new BleConnectionService.Contains() {
                @Override
                public boolean contains(Device device, String macNo) {
                    // This local flag holds the match result; it is not the connection state
                    // field.
                    boolean state = false;
                    String mac = CompareConstant.getDeviceNo(device.getName());
                    if (mac.endsWith(macNo)) {
                        state=true;
                        if (macBean != null) {
                            // Records the matched device's ID as the bound address that the state
                            // broadcasts report.
                            macBean.setMac_name_address(device.getId());
                        }
                    }
                    System.out.println("================ TorvoroSDKUtils============== startScan:" + device.toString()+" mac:"+macNo+ " state:"+state);
                    return state;
                }
            });
            TorvoroSDKUtils.getInstance().setTransFrequency(SyConfig.transFrequency);
            TorvoroSDKUtils.getInstance().startScan();
            System.out.println("================ TorvoroSDKUtils============== startScan:");
        }
    }
    public class RequestBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the current value when the extra is absent; the type 10 broadcast below sends
            // a true value on to the SDK.
            eraseFlash=intent.getBooleanExtra("eraseFlash",eraseFlash);
            System.out.println("setMacBean :接收" +eraseFlash);
            sendApplicationReceiver(10);
        }
    }

    /**
     * Builds the SDK user profile from the bean and the current phoneNumber, converting the sex
     * value through CompareConstant. It is called after SDK init and on control case 2.
     */
    public void saveLoginInfo(BeanGetUser beanRegister) {//保存登录数据
        String userName=beanRegister.getUserName();
        int  weight=beanRegister.getWeight();
        int  height = beanRegister.getHeight();
        String birthDate = beanRegister.getBirthDate();
        String nickName =  beanRegister.getNickName();
        System.out.println(beanRegister.toString());
        TorvoroSDKUtils.getInstance().setUserInfo(new TorvoroUserInfo(phoneNumber,CompareConstant.getInstance().transitionSex(beanRegister.getSex()),
                weight,height,birthDate,nickName,userName));

    }
    /**
     * Handles the app's control commands by controlType (default 0). The cases cover SDK init,
     * device rebinding, login updates, status sync, measurement, forgetting the device, watchdog
     * control, firmware version and upgrade, and SDK settings.
     */
    public class ControlBroadcastReceiver extends BroadcastReceiver {//控制广播

        @Override
        public void onReceive(Context context, Intent intent) {
            int controlType = intent.getIntExtra("controlType", 0);
            Log.v(ATG, "拿到状态" + controlType);
            switch (controlType) {
                case 0: {
                    if (!IsServiceExistedUtils.isServiceExisted(InformService.this,
                            "com.torvoro.service.BleConnectionService")) {
                        initTorvoRoSDK();
                    }

                }
                break;
                case 1: {
                    String mac = intent.getStringExtra("macBean");
                    MacBean bean = ToolJson.toBean(mac, MacBean.class);
                    // A new MAC rebinds and rescans. The same MAC rescans only while disconnected,
                    // and the same MAC while connected does nothing. Exceptions from the SDK calls
                    // are logged and dropped.
                    if (!bean.getMac().equals("")) {
                        try {
                            if (!bean.getMac().equals(macBean.getMac())) {
                                macBean = bean;
                                TorvoroSDKUtils.getInstance().setMac(bean.getMac());
                                setContains();
                                reconnectionNumber++;
                                TorvoroSDKUtils.getInstance().closeGatt();
                            } else if (state == 0) {
                                setContains();
                                reconnectionNumber++;
                                TorvoroSDKUtils.getInstance().closeGatt();
                            }
                        } catch (Exception exception) {
                            Log.d(ATG, "TorvoroSDKUtils.getInstance().closeGatt(): " + exception.toString());
                        }
                    }
                }
                break;
                case 2: {
                    // Unlike onStartCommand, this updates the user in memory only and does not
                    // save the user JSON to preferences.
                    userBean = (BeanGetUser) intent.getSerializableExtra("userBean");
                    phoneNumber = intent.getStringExtra("phoneNumber");
                    SharePreferenceServiseUtil.putString(InformService.this, "phoneNumber", phoneNumber);//用户手机号
                    token = intent.getStringExtra("token");
                    ApiClient.getInstance().setBase_URl(intent.getIntExtra("BaseUrl", -1));
                    SharePreferenceServiseUtil.putString(InformService.this, "token", token);//token
                    saveLoginInfo(userBean);
                }
                break;
                case 3: {
                    int blestatus = intent.getIntExtra("blestatus", -1);
                    // Passes the given status on, with -1 (the default) meaning the status is
                    // derived from current values.
                    requestHistoryReport(blestatus);
                }
                break;
                case 4: {
                    boolean measure = intent.getBooleanExtra("measure", false);
                    TorvoroSDKUtils.getInstance().setMeasure(measure);
                    System.out.println("================ uploadpath==============: measure" + measure);
                }
                break;
                case 5: {
                    // setState(0) runs while the old MAC is still set. It broadcasts and syncs the
                    // disconnect and may start the watchdog, but macBean is emptied long before
                    // the watchdog's first tick 30 s later, so that tick does not scan.
                    setState(0);
                    TorvoroSDKUtils.getInstance().closeGatt();
                    TorvoroSDKUtils.getInstance().stopScan();
                    macBean = new MacBean();
                    isStopService = true;
                    // clear() wipes the stored token, MAC, user and personal settings.
                    clear();
                }
                break;
                case 6: {
                    TorvoroSDKUtils.getInstance().closeGatt();
                }
                break;
                case 7: {
                    reconnection = intent.getIntExtra("reconnection", 0);
                    Log.v(ATG, "uploadBluetoothThread.reconnection" + reconnection);
                    // 0 starts a watchdog if none is running. 1 clears the flag, and the thread
                    // exits after its current sleep because it rechecks the flag before acting.
                    if (reconnection == 0) {
                        if (threadBluetooth == null) {
                            startBluetooth();
                        }
                    } else if (reconnection == 1) {
                        if (threadBluetooth != null) {
                            drawFlagBluetooth = false;
                        }
                    }
                }
                break;
                case 11: {
                    Log.d("getFirmVersion", "firmVersion: " + firmVersion);
                    // A cached version is broadcast at once; otherwise the SDK is asked, with
                    // setFirmVersion defaulting to 0.
                    if (!firmVersion.equals("")) {
                        sendApplicationReceiver(11);
                    } else {
                        int setFirmVersion = intent.getIntExtra("setFirmVersion", 0);
                        getFirmVersion(setFirmVersion);//固件版本号
                    }
                }
                break;
                case 12: {
                    String upgradePath = intent.getStringExtra("upgrade_path");
                    Uri uri = Uri.fromFile(new File(upgradePath));
                    System.out.println("================ upgradePath============== :" + uri.getPath());
                    // From API 26, creates the DFU channel and three low-importance channels whose
                    // IDs match this class's channel constants, then starts the upgrade from the
                    // given file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        DfuServiceInitiator.createDfuNotificationChannel(InformService.this);
                        String CHANNEL_CONNECTED_DEVICE = "11111111111";
                        NotificationChannel channel = new NotificationChannel("connected_device_channel",
                                CHANNEL_CONNECTED_DEVICE, NotificationManager.IMPORTANCE_LOW);
                        channel.setDescription("1111111");
                        channel.setShowBadge(false);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                        CHANNEL_CONNECTED_DEVICE = "11111111111";
                        NotificationChannel channel1 = new NotificationChannel("file_saved_channel",
                                CHANNEL_CONNECTED_DEVICE, NotificationManager.IMPORTANCE_LOW);
                        channel1.setDescription("11111111111");
                        channel1.setShowBadge(false);
                        channel1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                        CHANNEL_CONNECTED_DEVICE = "11111111111";
                        NotificationChannel channel2 = new NotificationChannel("proximity_warnings_channel",
                                CHANNEL_CONNECTED_DEVICE, NotificationManager.IMPORTANCE_LOW);
                        channel2.setDescription("11111111111");
                        channel2.setShowBadge(false);
                        channel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);
                        notificationManager.createNotificationChannel(channel1);
                        notificationManager.createNotificationChannel(channel2);
                    }

                    TorvoroSDKUtils.getInstance().upgradeDevice2(new File(upgradePath));
                }
                break;
                case 13: {
                    String breakpointContinuingJson = intent.getStringExtra("breakpointContinuing");
                    System.out.println("================ TorvoroSDKUtils============== getStrictFlag:收到"+breakpointContinuingJson);
                    // Updates the shared personal settings and pushes them to the SDK; a transmit
                    // flag of 1 turns on fetching the device cache.
                    if (!breakpointContinuingJson.equals("")) {
                        BeanPersonalInformation breakpointSettings = ToolJson.toBean(breakpointContinuingJson, BeanPersonalInformation.class);
                        BeanPersonalInformation.updateBeanPersonalInformation(breakpointSettings);
                        TorvoroSDKUtils.getInstance().setGrade(breakpointSettings.getStrictFlag());
                        TorvoroSDKUtils.getInstance().setneedGetDeviceCache(breakpointSettings.getTransmitFlag()==1);
                    }
                }
                break;
                case 14:{
                    // Defaults to true, is saved in the app preferences (not the service
                    // preferences), and is forwarded to the SDK.
                    boolean clientOff = intent.getBooleanExtra("clearOff",true);
                    SharePreferenceUtil.putBoolean("clearOff", clientOff);
                    TorvoroSDKUtils.getInstance().clearOff(clientOff);
                }
                break;
                case 15:{
                    // This local variable hides the field, so the field keeps its start-intent
                    // value, and a later SDK init applies that value again.
                    int behavior = intent.getIntExtra("behavior",0);
                    TorvoroSDKUtils.getInstance().setBehavior(behavior);
                }
                break;
                case 16:{
                    // Defaults to true here, while the start intent defaults it to false.
                    canCal = intent.getBooleanExtra("canCal",true);
                    TorvoroSDKUtils.getInstance().setCanCal(canCal);
                }
                break;
            }
        }
    }

    public void clear() {
        // Wipes the token, MAC and user from the service preferences. The phone number is written
        // back with its current value, so it is kept.
        SharePreferenceServiseUtil.putString(InformService.this, "token", "");//token
        SharePreferenceServiseUtil.putString(InformService.this, "phoneNumber", phoneNumber);//用户手机号
        SharePreferenceServiseUtil.putString(InformService.this, "InformServiceMAC", "");//mac
        SharePreferenceServiseUtil.putString(InformService.this, "InformServiceUserBean", "");//用户
        // Resets the shared personal settings to null.
        BeanPersonalInformation.updateBeanPersonalInformation(null);
    }

    /**
     * 初始化sdk
     */
    public void initTorvoRoSDK() {
        Log.i("====zhq====", "into init"+macBean.getMac()+" userBean:"+userBean);
        // Both guards return without doing anything. startCommand, onStartCommand, control case 0
        // and setContains call this method again later.
        if (macBean.getMac().equals("")) {
            return;
        }
        if (userBean == null) {
            return;
        }
        // The init result arrives asynchronously. On success it saves the user, registers the data
        // callbacks, then applies behavior, canCal and the cache and strict settings; initComplete
        // later sets the MAC and starts the matching scan.
        TorvoroSDKUtils.getInstance().setContext(getApplicationContext(), "YOUR_TORVORO_APP_KEY",
                "YOUR_TORVORO_APP_SECRET", new TorvoroInitCallback() {
                    @Override
                    public void initResult(boolean b, String s) {
                        MLog.v("====zhq====>initLangLangSDK<"+b+"====>"+s);
                        if (b) {
                            saveLoginInfo(userBean);
                            TorvoroSDKUtils.getInstance().init(new TorvoroCallback() {

                                @Override
                                public void getOrigEcgResult(int[] i) {
                                    System.out.println("================ getOrigEcgResult==============: " + i.length);
                                }

                                @Override
                                public void getVoltage(float v) {
                                    // Broadcasts only when the whole-number part changes; for
                                    // example, 3.74 then 3.98 both floor to 3, so the second
                                    // reading sends nothing.
                                    if (vol != (int) Math.floor(v)) {
                                        vol = (int) Math.floor(v);
                                        sendApplicationReceiver(0);
                                    }
                                    System.out.println("================ vol==============: " + vol);

                                }

                                @Override
                                public void getRssi(int i) {
                                    System.out.println("================ rssi==============: " + i);
                                }

                                @Override
                                public void getBleState(int i) {
                                    System.out.println("================ blestate==============: " + i);
                                    // Every BLE state change goes through setState, which resets
                                    // values, syncs, controls the watchdog and broadcasts.
                                    setState(i);
                                }

                                @Override
                                public void getCalories(int i) {
                                    System.out.println("================ calories==============: " + i);
                                }

                                @Override
                                public void getStep(int i) {
                                    System.out.println("================ step==============: " + i);
                                }

                                @Override
                                public void getFilterEcg(int[] i, int sn) {
                                    System.out.println("================ filterecg==============发送:" + sn);
                                    // Stores the SDK's array as given, then broadcasts it with its
                                    // sequence number as type 9.
                                    ecg = i;
                                    serialNumber = sn;
                                    sendApplicationReceiver(9);

                                }

                                @Override
                                public void getPos(String s) {

                                }

                                @Override
                                public void getGronData(int[] i) {

                                }

                                @Override
                                public void getUploadPath(String upLoadBean) {
                                    System.out.println("================ uploadpath==============: " + upLoadBean);
                                    // A new data file starts an upload at once instead of waiting
                                    // for the next loop tick; ecgLock keeps it from overlapping a
                                    // running upload.
                                    upDataBean(phoneNumber, token);
                                }

                                @Override
                                public void getAccel(int[] i) {
                                }

                                @Override
                                public void getPnn50(float sd, String pnn50, int index) {
                                    InformService.this.pnn50 = pnn50;
                                    System.out.println(sd + "================ pnn50==============: " + pnn50);
                                }

                                @Override
                                public void getHr(int hr) {

                                    // Unlike the battery and impedance values, the heart rate is
                                    // broadcast on every reading.
                                    InformService.this.hr = hr;
                                    sendApplicationReceiver(3);
                                    System.out.println("================ hr==============: " + hr);
                                }

                                @Override
                                public void getImpedance(boolean b, int i) {
                                    System.out.println("================ Impedance==============: " + b + " i:" + i);
                                    // Broadcasts only when the wearing state changes.
                                    if (isFoll != b) {
                                        isFoll = b;
                                        sendApplicationReceiver(2);
                                    }
                                }

                                @Override
                                public void dfuStarting() {
                                    // The upgrade broadcasts use controlType 1 for start, 2 for
                                    // progress, 3 for error and 4 for complete; 5 reports offline
                                    // transfer progress, and 0 reports the version from type 11.
                                    System.out.println("upgradePath================ dfuStarting==============: ");
                                    Intent intent = new Intent();
                                    intent.setAction("com.bodyCode.service.upgrade");
                                    intent.putExtra("controlType", 1);
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void dfuError(String s) {
                                    System.out.println("upgradePath================ dfuError==============: " + s);
                                    Intent intent = new Intent();
                                    intent.setAction("com.bodyCode.service.upgrade");
                                    intent.putExtra("controlType", 3);
                                    intent.putExtra("error", s);
                                    sendBroadcast(intent);

                                }

                                @Override
                                public void dfuProgress(int i) {
                                    System.out.println("upgradePath================ dfuProgress==============: " + i);
                                    Intent intent = new Intent();
                                    intent.setAction("com.bodyCode.service.upgrade");
                                    intent.putExtra("controlType", 2);
                                    intent.putExtra("progress", i);
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void dfuComplete() {
                                    System.out.println("upgradePath================ dfuComplete==============: ");
                                    Intent intent = new Intent();
                                    intent.setAction("com.bodyCode.service.upgrade");
                                    intent.putExtra("controlType", 4);
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void initComplete() {
                                    // Runs once the SDK is ready: it hands over the bound MAC,
                                    // installs the matcher and starts scanning.
                                    TorvoroSDKUtils.getInstance().setMac(macBean.getMac());
                                    setContains();
                                }

                                @Override
                                public void firmVersion(String s) {
                                    // Cached until setState sees a state other than 2, and
                                    // broadcast straight away as type 11.
                                    firmVersion = s;
                                    Log.d("getFirmVersion", "返回firmVersion: " + firmVersion);
                                    sendApplicationReceiver(11);
                                }

                                @Override
                                public void localTransProgress(long sum, long already) {
                                    System.out.println("================upgradePath ==============: " + sum + " " + already);
                                    Intent intent = new Intent();
                                    intent.setAction("com.bodyCode.service.upgrade");
                                    intent.putExtra("controlType", 5);
                                    intent.putExtra("historySum",sum);
                                    intent.putExtra("historyAlready",already);
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void test(long l, String s, int i, String sql) {
                                    // Writes the offline-transfer details to the SD card log file
                                    // and to logcat.
                                    SDUtils.logToSDCard(
                                            DateUtil.dateFormat(LocaleUtils.coverToGTM8(new Date()), "yyyy-MM-dd HH:mm:ss") +
                                                    " 开始传离线：总长度" + l + " lostFileTime:" + s + " total:" + i +
                                                    " data:"+sql+"\n", SDUtils.TimeLogTest, true);
                                    Log.v(SDUtils.TimeLogTest, DateUtil.dateFormat(LocaleUtils.coverToGTM8(new Date()), "yyyy-MM-dd HH:mm:ss") +
                                            " 开始传离线：总长度" + l + " lostFileTime:" + s + " total:" + i +
                                            " data:"+sql);
                                }

                                @Override
                                public void openTheRecord(String s) {
                                    Log.d("55555555555", "打开记录器: "+s);
                                    SDUtils.logToSDCard(DateUtil.dateFormat(LocaleUtils.coverToGTM8(new Date()), "yyyy-MM-dd HH:mm:ss") + " 打开记录器:"+s+"\n", SDUtils.TimeLogTest, true);
                                    Log.v(SDUtils.TimeLogTest, DateUtil.dateFormat(LocaleUtils.coverToGTM8(new Date()), "yyyy-MM-dd HH:mm:ss") + " 打开记录器:"+s);
                                }

                                // 带参数广播
                                @Override
                                public void getTranquillizationResult(String time) {
                                    // Stores the time before broadcasting type 8, because that
                                    // broadcast reads it from the field.
                                    getMinuteReportTime=time;

                                    sendApplicationReceiver(8);
                                }
                                });//注册一些监听回调
                        TorvoroSDKUtils.getInstance().setBehavior(behavior);
                        TorvoroSDKUtils.getInstance().setCanCal(canCal);
                        BeanPersonalInformation beanPersonalInformation=BeanPersonalInformation.getBeanPersonalInformation();
                        // Reads the shared personal settings: a transmit flag of 1 turns on
                        // fetching the device cache, and the strict flag sets the grade.
                        TorvoroSDKUtils.getInstance().setneedGetDeviceCache(beanPersonalInformation.getTransmitFlag()==1);
                        TorvoroSDKUtils.getInstance().setGrade(beanPersonalInformation.getStrictFlag());
                        System.out.println("================ TorvoroSDKUtils============== getStrictFlag:" + beanPersonalInformation.getTransmitFlag());
                    } else {
                        // A failed init is only logged; a later start command or control case 0
                        // tries again while the BLE service is not running.
                        System.out.println("================ servresult============== fail:");
                    }
            }
        });//初始化SDK
    }

    private void onNext(String url, String data) {
        System.out.println("================ uploadpath==============: 成功" + url + " data:" + data);
    }

    private void onError(String url, String errorMessage) {
        System.out.println("================ uploadpath==============: 失败" + url + " data:+" + errorMessage);

    }
    /**
     * Applies a new connection state in a fixed order: resets the values when not connected,
     * requests the version on entering 2, syncs to the server, stores the state, then starts or
     * stops the watchdog and broadcasts.
     */
    private void setState(int state) {//连接状态

        // Any state other than 2 makes the battery level and firmware version unknown again.
        if (state != 2){
            vol=-1;
            firmVersion="";
        }
        // The version is requested only on the transition into 2, with argument 1; repeated
        // reports of 2 do not request it again.
        if (this.state != state) {
            if (state == 2) {
                TorvoroSDKUtils.getInstance().getFirmVersion(1);//获取固件版本
            }
        }
        // Syncs when leaving 2, and on every report of 0 or 2 even if unchanged. Example: 2→3
        // syncs 3, 3→2 syncs 2, and 3→1 does not sync.
        if ((InformService.this.state == 2 && state != 2)
                || state == 0 || state == 2) {//连接后断开或连接状态变化时同步一次
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BodyCodeWebServiceClientEvent.getInstance(this).bluetoothStateUpDate(state);
            }
        }
        InformService.this.state = state;
        // Connected ends the watchdog. Any other state starts one when reconnection is 0;
        // startBluetooth creates no second thread if one already exists.
        if (state == 2) {
            drawFlagBluetooth = false;
        } else if (reconnection == 0) {
            startBluetooth();
        }
        // Every call ends with a type 1 broadcast carrying the new state, the reconnect count and
        // the bound address.
        sendApplicationReceiver(1);

    }

}
