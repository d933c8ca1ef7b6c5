/*
 * Runs a Bluetooth patch session as an Android bound service. It scans for a device matching the
 * stored MAC, connects through VitalClient, and after the device-ready and version commands
 * receives live and flash-cached samples through dataReceiveListener. Live packets go through
 * realTimeEcg into ecgList, accelList and ecgrrList, and persistData flushes them every 7500
 * samples (60 s at 125 per second) to UploadWorker. Cached entries queue in byteEcgs and are
 * drained on a single-thread executor into the parallel "Lost" lists, which flush the same way.
 * setCallback and setUserInfo must be called before scanning or data arrives, because the handlers
 * call callback and info directly.
 */
package com.torvoro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torvoro.data.InfoConfigEntry;
import com.torvoro.data.TorvoroUserInfo;
import com.torvoro.data.SDUtils;
import com.torvoro.data.YangZeEntry;
import com.torvoro.data.YangZeRealEntry;
import com.torvoro.langlangfilter.TorvoroFilter;
import com.torvoro.operation.TorvoroCallback;
import com.torvoro.operation.TorvoroSDKUtils;
import com.torvoro.utils.DateUtil;
import com.torvoro.utils.DateUtilSDF;
import com.torvoro.utils.HeartRateFilter;
import com.torvoro.utils.Program;
import com.torvoro.utils.StepCountManager;
import com.torvoro.utils.ToolJson;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.eventbus.EventBus;
import com.brirotro.sdk.demo.repository.device.ConnectEvent;
import com.brirotro.sdk.demo.repository.device.ScanEvent;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.open.config.LocationGrantConfig;
import com.brirotro.sdk.open.config.NetworkGrantConfig;
import com.brirotro.sdk.repository.device.UploaderStrategy;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

/**
 * Bound service that runs the scan/connect cycle through VitalClient. It builds one-minute ECG,
 * accel and InfoConfig files from live and cached data for UploadWorker, and reports results
 * through TorvoroCallback.
 */
public class BleConnectionService extends Service {

    private String TAG = "BleConnectionService";
    private BleBinder binder = new BleBinder();
    /**
     * Connection state shared by scan, connect and listener code: 0 idle, 3 scanning, 1
     * connecting, 2 ready after the device-ready command succeeds. Every value change is also
     * pushed to callback.getBleState.
     */
    public int bleState = 0;
    protected Device mDevice;
    private String mac;
    private String path;
    /**
     * Serializes the body of goToConnect so two found-device callbacks cannot build connect
     * requests at the same time.
     */
    private Object gattLock = new Object();
    public TorvoroCallback callback;
    /**
     * Battery level, -1 until the first reading. It is filled from BatteryInfo, PatchStatusInfo or
     * a raw frame byte, and each saved InfoConfig records it.
     */
    private int vol = -1;
    public boolean isFirstPoint = true;
    /**
     * Sequence byte of the last ECG frame handled by the handler, read from byte 1 by getSeqNoLp.
     */
    private byte bPreFrame60SequenceNO = -1;

    private StepCountManager mStepCountManager;

    /**
     * Number of samples pushed to TorvoroFilter since the last finished heart-rate analysis. Once
     * it reaches 250, every later push also polls for a result.
     */
    private int pushTimes = 0;

    private HeartRateFilter filter = null;

    private int step;
    private int calories;
    private int caloriesG;
    private int hr;

    int mLastStep = 0;

    /**
     * Posture code read from TorvoroFilter. Values 23 to 27 count as lying down, both for the
     * position label and for discounting steps.
     */
    int posture = 0;
    int step_state = 0;
    /**
     * Upper and lower heart-rate bounds collected by checkECGCalculateDone. The acceptance band is
     * the widest span of these values, and once more than 120 are held, the oldest is dropped
     * before a new one is added.
     */
    private ArrayList<Integer> hrRangeList = new ArrayList<>();
    /**
     * Acceptance band for real-time heart rate. Both stay -1 until the first valid reading sets
     * them.
     */
    private int maxRange = -1;
    private int minRange = -1;

    /**
     * Live ECG samples for the open minute, already divided by 8. A minute is complete at 7500
     * entries; the initial capacity of 20000 leaves room for overrun before a flush.
     */
    List<Integer> ecgList = new ArrayList<Integer>(20000);
    List<Double> ecgrrList = new ArrayList<Double>();
    /**
     * Live accelerometer samples as int[3] arrays, saved beside ecgList and cleared with it.
     */
    List<Object> accelList = new ArrayList<Object>(1000);
    /**
     * Guards ecgList while samples are appended, padded and persisted. The overtime thread and
     * realTimeEcg both take it before persisting.
     */
    private Object lockPersist = new Object();

    float pnn50 = 0;
    String stress;

    /**
     * Guards drawEcgList and drawEcgList252, which the addDataToListOnlyECG methods fill and trim.
     */
    private Object lockDrawECG = new Object();
    /**
     * Sliding display window. After priming it holds three blocks, and only the middle block of
     * each filtered window is sent to the callback.
     */
    private List<Double> drawEcgList = new ArrayList<>();
    /**
     * Staging buffer used while drawEcgList is being primed, and cleared on each live gap.
     */
    private ArrayList<Double> drawEcgList252 = new ArrayList<>();

    private boolean isFirstCheckStep = true;
    private boolean isTodayFirstConnect = false;

    /**
     * Reference step count and the time it was taken. The step rate limit compares each new
     * reading against these.
     */
    private int mLastRecordedStep = 0;
    private Date mLastRecordedStepDate = new Date();

    int lastCurrentStepCount = 0;
    /**
     * Step count at the previous frame, -1 before the first one. It is used to find how many steps
     * were counted while lying down.
     */
    private int copyOfCurrentStepCount = -1;
    /**
     * The last ten distinct step readings. Their average is used to reject sudden jumps.
     */
    private Queue<Integer> historyStepCounts = new LinkedList<>();
    /**
     * Measurement mode. While true, the next saved minute uses the measurement ECG file name and
     * then resets this flag.
     */
    private boolean measureFlag = false;
    public UploadWorker mUploadWorker;

    /**
     * True until the first setMac call runs initService, so the upload worker and filter are
     * created once.
     */
    private boolean isCreate = true;
    private int foundDeviceTimes = 0;


    /**
     * Last valid display value. Invalid samples are replaced with it so the trace holds level
     * instead of jumping.
     */
    private double lastEcg = 0;


    /**
     * Device family. It selects byte offsets for sequence and step values and the names of the
     * accelerometer and ECG files.
     */
    public int deviceType = 1;

    public int frequency = 50;

    /**
     * Reconnection budget. Each relieve call uses up one unit and starts a new scan while the
     * value is not 0.
     */
    private int reconnectionNumber = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service instance through BleBinder.getService.
        return binder;
    }

    /**
     * Turning measurement on drops any buffered live ECG and accel samples, so the measured file
     * starts from fresh data.
     */
    public void setMeasure(boolean isMeasure) {
        measureFlag = isMeasure;
        if (measureFlag) {
            ecgList.clear();
            accelList.clear();
        }

    }
    public void setTransFrequency(int f) {
        frequency = f;

    }

    public void setCallback(TorvoroCallback callback) {
        this.callback = callback;
    }


    /**
     * Acts only when the MAC differs from the stored one, including the first call. It zeroes the
     * flash-transfer counters, empties the cached queue and the lost-ECG buffer, and resets the
     * live and cached gap markers. The first call also starts the service internals. The closing
     * disconnect and scan stop make sure no session for the old device is left running.
     */
    public void setMac(String mac) {
        if (this.mac == null || (this.mac != null && !this.mac.equals(mac))) {
            number = 0;
            totalNumber = 0;
            byteEcgs.clear();
            ecgListLost.clear();
            lastLostEcgSeq = -1;
            lastLostRecordTime = -1;
            byteEcgs.clear();
            ecgListLost.clear();
            ecgSeq = -1;
            endRecordTime = -1;
            this.mac = mac;
            if (isCreate) {
                initService();
            }
            closeDevice();

        }
    }


    public TorvoroUserInfo info;
    private Timer uploadLocalFileTimer;
    private Date preFixLostEcgDate;
    private Date lastUploadFileTime;

    /**
     * Configures TorvoroFilter for the user: sex 1 maps to gender 1, sex 0 to gender 2, and any
     * other value to 0. It also passes age, height, weight and a fixed initial XYZ. A new
     * StepCountManager is created for the user's uid, and info is later read for the openId in
     * every saved file name.
     */
    public void setUserInfo(TorvoroUserInfo info) {
        this.info = info;

        int age = info.getAge();
        int sex = info.getSex();
        DateUtil.set_floor_upper(age, sex);

        if (sex == 1) {
            TorvoroFilter.getInstance().setGender((char) 1);
        } else if (sex == 0) {
            TorvoroFilter.getInstance().setGender((char) 2);
        } else {

            TorvoroFilter.getInstance().setGender((char) 0);
        }
        TorvoroFilter.getInstance().setAge((short) info.getAge());
        TorvoroFilter.getInstance().setHeight((short) info.getHeight());
        TorvoroFilter.getInstance().setWeight((short) info.getWeight());
        TorvoroFilter.getInstance().setInitXYZ(-7, 1030, -55);
        Log.d("setUserInfo", "setUserInfo: " +  info.getOpenId());
        mStepCountManager = new StepCountManager(this, info.getUid());
    }


    @Override
    public void onCreate() {
        // Configures the shared VitalClient before super.onCreate: myConnectListener as the resume
        // listener, upload and save on, and network and location grants allowed.
        VitalClient.Builder builder = new VitalClient.Builder();
        builder.setConnectResumeListener(myConnectListener);

        UploaderStrategy uploaderStrategy = new UploaderStrategy();
        uploaderStrategy.upload = true;
        uploaderStrategy.save = true;
        builder.setUploadStrategy(uploaderStrategy);

        NetworkGrantConfig networkGrantConfig = new NetworkGrantConfig();
        networkGrantConfig.allow = true;
        builder.setNetworkGrantConfig(networkGrantConfig);
        LocationGrantConfig locationGrantConfig = new LocationGrantConfig();
        locationGrantConfig.allow = true;
        builder.setLocationGrantConfig(locationGrantConfig);
        VitalClient.getInstance().init(this, builder);
        super.onCreate();
    }

    private void initService() {
        // Deletes the timing log that upDateTransfer appends to, so each service start begins a
        // fresh log.
        SDUtils.deldctFile(SDUtils.TimeLogTest);
        isCreate = false;



        filter = new HeartRateFilter();
        // The upload worker thread must be running before any minute is persisted, because
        // persistData and the lost-ECG flush submit to it directly.
        mUploadWorker = new UploadWorker();
        mUploadWorker.start();
        startConnectionCheckTimer();
    }


    /**
     * Disconnects the current device and resets session state. relieve can start a new scan if
     * reconnection budget remains, and stopScan then returns bleState to 0.
     */
    public void closeDevice() {
        close = true;
        if (mDevice != null) {
            VitalClient.getInstance().disconnect(mDevice);
        }
        relieve();
        stopScan();
    }

    boolean close = false;

    /**
     * Pluggable device matcher. When none is set, a device matches if its name ends with the MAC
     * string.
     */
    public interface Contains {
        boolean contains(Device device, String mac);
    }

    public Contains contains;

    public void setContains(Contains contains) {
        this.contains = contains;
    }

    private BluetoothScanListener scanListener = new BluetoothScanListener() {
        @Override
        public void onStart() {
            Log.d(TAG, "Connect onStart " );
        }

        @Override
        public void onDeviceFound(Device device) {
            if (device != null) {
                Log.d(TAG, "Connect device "+ device.getName()+" contains:"+contains);
            }
            if (contains != null) {
                if (contains.contains(device, mac)) {
                    handler.removeCallbacks(stopScanRunnable);
                    mDevice = device;
                    stopScan();
                    goToConnect(device);
                }
            } else {
                // Devices with an empty name are skipped. A device named "Patch-AB12" matches the
                // MAC "AB12".
                if (!TextUtils.isEmpty(device.getName()) && device.getName().endsWith(mac)) {
                    handler.removeCallbacks(stopScanRunnable);
                    mDevice = device;
                    stopScan();
                    goToConnect(device);
                }
            }
        }

        @Override
        public void onStop() {
            Log.d(TAG, "Connect onStop ");

        }

        @Override
        public void onError(int errorCode, String msg) {
            Log.d(TAG, "Connect msg "+ msg);

        }
    };


    /**
     * Starts a scan only from the idle state, so repeated calls during a scan or connection do
     * nothing. The state becomes 3 (scanning) and VitalClient ends the scan after 10 seconds.
     */
    public void startScan() {
        if (bleState == 2) {
            return;
        }
        if ( bleState !=0){
            return;
        }
        Log.d(TAG, "Connect startScan bleState " + bleState);
        foundDeviceTimes++;
        bleState = 3;
        ScanOptions scanOptions = new ScanOptions.Builder()
                .setTimeout(1000 * 10)
                .build();

        VitalClient.getInstance().startScan(scanOptions, scanListener);
        callback.getBleState(bleState);
    }


    long receiveTime = 0;
    /**
     * Flash-transfer boundary state. -1 means unset. On firmware major 2 or higher the first live
     * packet sets -3, and the second live packet stores its record time. -2 marks the cached
     * transfer as finished, after which cached data is ignored. reset() restores -1.
     */
    private long transmissionOverTime = -1;
    private DataReceiveListener dataReceiveListener = new DataReceiveListener() {
        @Override
        public void onReceiveData(Device device, Map<String, Object> extras) {
            Log.d(TAG, "data onReceiveData");
            // Every packet carries a SampleData under "data", and its "flash" extra separates
            // cached records read back from the device from live ones.
            SampleData data = (SampleData) extras.get("data");
            Log.d(TAG, "data " + data.extras.get("flash"));
            if ((boolean) data.extras.get("flash")) {
                // cached (offline) data read back from the device flash
                if (TorvoroSDKUtils.getInstance().needGetDeviceCache && transmissionOverTime != -2) {
                    String json = data.toFullString();
                    if (json != null) {
                        YangZeEntry yangZeEntry = ToolJson.toBean(json, YangZeEntry.class);
                        // Once a cached record reaches the time the live stream started from, the
                        // transfer counts as complete. State -2 stops further cached handling, a
                        // watchdog value of -1 lets that thread exit, and progress is reported as
                        // total of total.
                        if (transmissionOverTime >= 0 && yangZeEntry.getRecordTime() >= transmissionOverTime) {
                            transmissionOverTime = -2;
                            drawTransfertime = -1;
                            upDateTransfer(totalNumber, totalNumber);
                        } else {
                            // Queues the record for the drain thread and restarts the 4-second
                            // transfer watchdog. The watchdog thread is started only if none is
                            // running.
                            byteEcgs.add(yangZeEntry);
                            startTransferEcg();
                            drawTransfertime = 4;
                            startTransfertime();
                        }
                    }
                }

                Log.d(TAG, "data离线  transmissionOverTime:" + transmissionOverTime +" data:" +data.toFullString());
            } else {
                Log.d(TAG, "data " + data.toFullString());


                Float rr = (Float) data.getData("RR");

                Log.d(TAG, "data rr: " + rr);

                String json = data.toFullString();
                if (json != null) {

                    YangZeRealEntry yangZeEntry = ToolJson.toBean(json, YangZeRealEntry.class);

                    // Only newer firmware defines a transfer boundary. It is set from the second
                    // live packet, not the first.
                    if (deviceVersionType >= 2) {

                        if (transmissionOverTime == -1) {
                            transmissionOverTime = -3;
                        } else if (transmissionOverTime == -3) {
                            transmissionOverTime = yangZeEntry.getRecordTime();
                        }
                    }



                    // Running count of live packets received.
                    sum++;

                    List<List<Integer>> accSamples = yangZeEntry.getAcc();
                    // Each acceleration entry must hold at least three values, which become one x,
                    // y, z sample.
                    for (int i = 0; i < accSamples.size(); i++) {
                        List<Integer> acc = accSamples.get(i);

                        int[] xyz = new int[3];
                        xyz[0] = acc.get(0);
                        xyz[1] = acc.get(1);
                        xyz[2] = acc.get(2);
                        accelList.add(xyz);
                    }
                    callback.getAccel((int[]) accelList.get(accelList.size() - 1));

                    // The ECG is processed before the lead status is reported, so gap padding and
                    // minute flushes happen in packet order.
                    realTimeEcg(yangZeEntry);
                    // A leadOn value of 0 is reported as invalid impedance, and any other value as
                    // valid.
                    if (yangZeEntry.getLeadOn() == 0) {
                        callback.getImpedance(true, 0);
                    } else {
                        callback.getImpedance(false, 0);
                    }
                    // Each live packet resets the 3-second silence countdown that startOvertime
                    // watches.
                    drawFlagOvertime = 3;


                    startOvertime();
                }
            }

        }

        @Override
        public void onBatteryChange(Device device, Map<String, Object> map) {
            // Only BatteryInfo payloads update vol; other payloads are ignored.
            if (map.get("data") != null && map.get("data") instanceof BatteryInfo) {
                BatteryInfo info = (BatteryInfo) map.get("data");
                vol = info.getPercent();
                callback.getVoltage(vol);
            }
            Log.d(TAG, "data onBatteryChange");

        }

        @Override
        public void onDeviceInfoUpdate(Device device, Map<String, Object> map) {
            Log.d(TAG, "data onDeviceInfoUpdate");

        }

        @Override
        public void onLeadStatusChange(Device device, boolean isLeadOn) {
            Log.d(TAG, "data onLeadStatusChange");

        }

        @Override
        public void onFlashStatusChange(Device device, int blockNumber) {
            if (TorvoroSDKUtils.getInstance().needGetDeviceCache
                    && transmissionOverTime != -2
                    && !TorvoroSDKUtils.getInstance().eraseFlash) {
                if (totalNumber == 0) {
                    totalNumber = blockNumber;
                }
                number = totalNumber - blockNumber;
                if (number < 0) {
                    totalNumber = blockNumber;
                    number = 0;
                }
                // When no blocks remain after a transfer, an end marker is queued so the
                // drain pads and flushes the open cached minute.
                if (blockNumber == 0 && number > 0) {
                    YangZeEntry yangZeFileFinish = new YangZeEntry();
                    yangZeFileFinish.setRecordTime(-1);
                    byteEcgs.add(yangZeFileFinish);
                    startTransferEcg();
                }
                upDateTransfer(number, totalNumber);
            }
            Log.d(TAG, "remainder Flash Block num = " + blockNumber + " transmissionOverTime:"+
                    transmissionOverTime);
        }

        @Override
        public void onFlashUploadFinish(Device device) {
            Log.d(TAG, device.getName() + " flash upload finish");
        }
    };
    /**
     * Transfer watchdog countdown in seconds. Each cached record sets it to 4, and -1 stops the
     * watchdog thread.
     */
    int drawTransfertime = 5;
    /**
     * Live-silence countdown in seconds. Each live packet sets it to 3, and -1 means idle.
     */
    int drawFlagOvertime = -1;

    /**
     * Each thread field is reset to null when its loop ends, which lets startOvertime or
     * startTransfertime create a new one.
     */
    Thread threadAnimation, threadTransfer, threadOvertime;
    /**
     * Flash blocks transferred and total blocks, as set by onFlashStatusChange and the watchdog
     * reply.
     */
    long number, totalNumber;

    Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Watches for the live stream going silent. At 0 (3 seconds with no packet) it reports invalid
     * impedance. If a minute is open, count is set to 61 minus the seconds since that minute
     * began, so the thread waits until the minute would have ended. Example: a minute opened 20 s
     * ago gives count 41, and about 42 seconds later the loop ends with count -1. A new packet
     * sets the countdown back to 3 and suspends the count.
     */
    private void startOvertime() {
        if (threadOvertime == null) {
            threadOvertime = new Thread(new Runnable() {
                @Override
                public void run() {
                    int count = 0;
                    while (drawFlagOvertime > -1 || count > -1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        drawFlagOvertime--;
                        if (drawFlagOvertime < 0) {
                            count--;
                        }
                        if (drawFlagOvertime == 0) {
                            callback.getImpedance(true, 0);
                            if (endRecordTime != -1) {
                                count = 61 - Math.round((System.currentTimeMillis() - endRecordTime) / 1000f);
                            }
                        }
                    }
                    // Persisting runs only when the loop ends with count exactly -1, which is how
                    // a countdown started at 0 or above ends. The samples are padded to a full
                    // 7500 and labelled with the minute one second after the open minute began.
                    if (drawFlagOvertime < 0 && count == -1) {
                        // Takes the service monitor first and then lockPersist, the same order
                        // persistData uses.
                        synchronized (BleConnectionService.this) {
                            synchronized (lockPersist) {
                                if (endRecordTime != -1) {
                                    for (int i = ecgList.size(); i < 7500; i++) {
                                        ecgList.add(Program.INVALID_ECG_VALUE);
                                    }
                                    persistData(DateUtilSDF.format(new Date(endRecordTime + 1000), "yyyyMMddHHmm"));
                                }
                            }
                        }
                    }
                    threadOvertime = null;
                }
            });
            threadOvertime.start();
        }
    }

    /**
     * Watches the cached transfer. If 4 seconds pass without a cached record while some blocks are
     * already transferred, it sends command type 1001 and reads "number" from the reply as the
     * blocks remaining. A reply of 0 queues the end marker and sets state -2. The loop ends once
     * all blocks are counted or the countdown drops below 0.
     */
    private void startTransfertime() {
        if (threadTransfer == null) {
            threadTransfer = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (drawTransfertime > -1 && number != totalNumber) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        drawTransfertime--;
                        if (drawTransfertime == 0 && number != 0) {
                            CommandRequest commandRequest = new CommandRequest.Builder().setTimeout(3000).setType(1001).build();
                            VitalClient.getInstance().execute(mDevice, commandRequest, new com.brirotro.sdk.Callback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(Map<String, Object> data) {
                                    long remainingBlocks = (long) data.get("number");
                                    if (remainingBlocks == 0) {
                                        YangZeEntry yangZeFile = new YangZeEntry();
                                        yangZeFile.setRecordTime(-1);
                                        byteEcgs.add(yangZeFile);
                                        startTransferEcg();

                                        transmissionOverTime = -2;
                                    }
                                    // Negative remaining counts are clamped to 0 so the reported
                                    // progress never exceeds the total.
                                    if (remainingBlocks < 0) {
                                        remainingBlocks = 0;
                                    }

                                    long transferred = totalNumber - remainingBlocks;
                                    upDateTransfer(transferred, totalNumber);

                                }

                                @Override
                                public void onError(int code, String msg) {

                                }
                            });
                        }
                    }
                    threadTransfer = null;
                }
            });
            threadTransfer.start();
        }
    }

    public void stopScan() {
        Log.d(TAG, "stopScan: ");
        try {
            // The state goes back to idle even when no device is stored and the stop call is
            // skipped. Any exception from the stop call is swallowed.
            bleState = 0;
            if (mDevice != null) {
                VitalClient.getInstance().stopScan(scanListener);
            }
        } catch (Exception e) {

        }
    }

    public class BleBinder extends Binder {
        public BleConnectionService getService() {
            return BleConnectionService.this;
        }
    }


    /**
     * The state-1 guard keeps repeated found-device callbacks from starting a second connection.
     * The device is then checked: a null device or missing id, or a device already connected,
     * posts an ON_ERROR ConnectEvent with code 3106 and returns. Otherwise the connection uses 6
     * retries, a 10-second timeout and auto-connect.
     */
    private void goToConnect(Device device) {
        if (bleState == 1) {
            return;
        } else {
            bleState = 1;
            callback.getBleState(bleState);

        }
        synchronized (gattLock) {

            ConnectEvent event = new ConnectEvent();
            event.device = device;
            event.event = "ON_ERROR";
            ScanEvent scanEvent = new ScanEvent();
            scanEvent.device = device;
            if (device == null
                    || TextUtils.isEmpty(device.getId())) {
                event.code = 3106;
                event.msg = "device can not be null";
                EventBus.getDefault().post(event);
                Log.d(TAG, "device can not be null: ");
                return;
            }

            if (BluetoothUtils.isDeviceConnected(BleConnectionService.this, (device.getId()))) {
                event.code = 3106;
                event.msg = "device is connected";
                EventBus.getDefault().post(event);
                Log.d(TAG, "device is connected: ");
                return;
            }
            BleConnectOptions bleConnectOptions = new BleConnectOptions.Builder()
                    .setConnectRetry(6)
                    .setConnectTimeout(10 * 1000)
                    .setAutoConnect(true)
                    .build();

            Log.d(TAG, "VitalClient.getInstance(): " + VitalClient.getInstance() + " device.getSn(): " + device.getId()+"  mac:"+mac   + " options:" +bleConnectOptions+ " myConnectListener:" + myConnectListener );
            VitalClient.getInstance().connect(device, bleConnectOptions, myConnectListener);

        }
    }


    /**
     * Holds the pending drain job. It is non-null while a drain is queued or running and set back
     * to null when the drain ends.
     */
    Runnable offLineEcgRunnable;
    ThreadPoolExecutor offLineExecutorEcgService;
    /**
     * Synchronized, because the receive listener and watchdog callbacks add entries while the
     * drain thread reads and removes them.
     */
    List<YangZeEntry> byteEcgs = Collections.synchronizedList(new ArrayList<YangZeEntry>());;

    /**
     * Hands byteEcgs to a single worker thread. The pool has one thread and an unbounded queue,
     * so submitted drains run one after another; a rejected execute is caught and logged.
     * Entries added meanwhile are still handled, because the running drain loops until the list is
     * empty and checks it again when it ends. The else branch resubmits the same runnable only
     * when no thread is active.
     */
    public synchronized void startTransferEcg() {
        if (offLineEcgRunnable == null) {
            offLineEcgRunnable = new Runnable() {
                @Override
                public void run() {
                    // Entries are processed at the head and removed only afterwards. A null entry
                    // is removed and ends this pass.
                    while (byteEcgs.size() != 0) {
                        YangZeEntry data = byteEcgs.get(0);
                        if (data == null) {
                            byteEcgs.remove(0);
                            break;
                        }
                        // A record time of -1 is the end marker. It pads and flushes the open
                        // cached minute.
                        if (data.getRecordTime() == -1) {
                            addDataToECGListLostEcg(null,-1);
                        } else {
                            if (lastLostEcgSeq == -1) {
                                lastLostEcgSeq = data.getRecordTime();
                                lastLostRecordTime = data.getRecordTime();
                            } else {
                                long recordTime = data.getRecordTime();
                                // Seconds between this record and the previous one. A gap of more
                                // than one second inserts 125 invalid samples per missing second.
                                // Example: records at 10:00:05 and then 10:00:08 give count 3, so
                                // 250 invalid samples are added. If the open minute began more
                                // than 59 s before, it is padded and flushed instead.
                                int count = Math.round((recordTime - lastLostEcgSeq) / 1000f);
                                if (count > 1 && lastLostRecordTime != -1) {
                                    if (Math.round((recordTime - lastLostRecordTime) / 1000f) > 59) {
                                        addDataToECGListLostEcg(null,-1);
                                    }else {
                                        addDataToECGListLostEcg(null,count-1);
                                    }
                                }

                                lastLostEcgSeq = data.getRecordTime();
                            }
                            // After a flush, lastLostRecordTime is -1, so this record becomes the
                            // start of the next cached minute. A gap right after a flush is
                            // therefore not padded.
                            if (lastLostRecordTime == -1) {
                                lastLostRecordTime = data.getRecordTime();
                            }

                            addDataToECGListLostXYZ(data.getAcc());
                            ecgrrListLost.add(data.getRr());
                            addDataToECGListLostEcg(data.getEcg(),0);
                        }
                        if (byteEcgs.size() > 0) {
                            byteEcgs.remove(0);
                        }
                    }
                    // Clearing the field under the same monitor as startTransferEcg means a
                    // concurrent call sees either the running job or null. The size check after it
                    // catches entries added after the loop ended.
                    synchronized (BleConnectionService.this) {
                        offLineEcgRunnable = null;
                    }
                    if (byteEcgs.size() != 0) {
                        startTransferEcg();
                    }
                }
            };
            // One worker thread with an unbounded queue. The AbortPolicy rejection is caught by
            // the surrounding try.
            if (offLineExecutorEcgService == null) {
                offLineExecutorEcgService = new ThreadPoolExecutor(1, 1,
                        60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue(),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
            try {
                offLineExecutorEcgService.execute(offLineEcgRunnable);
            } catch (Exception e) {
                Log.d(TAG, "队列添加失败 ");
            }
        } else {
            if (offLineExecutorEcgService.getActiveCount() == 0) {
                try {
                    offLineExecutorEcgService.execute(offLineEcgRunnable);
                } catch (Exception e) {
                    Log.d(TAG, "队列添加失败 2");
                }
            }
        }
    }

    /**
     * Buffers for the cached minute being rebuilt: ECG samples divided by 8, RR values, and int[3]
     * accel samples.
     */
    List<Integer> ecgListLost = new ArrayList<Integer>();
    List<Double> ecgrrListLost = new ArrayList<Double>();
    List<Object> xyzListLost = new ArrayList<Object>();

    /**
     * Each inner list must hold at least three values, which are taken as x, y and z.
     */
    private void addDataToECGListLostXYZ(List<List<Integer>> yangZeAcc) {
        for (int i = 0; i < yangZeAcc.size(); i++) {
            List<Integer> acc = yangZeAcc.get(i);

            int[] xyz = new int[3];
            xyz[0] = acc.get(0);
            xyz[1] = acc.get(1);
            xyz[2] = acc.get(2);
            xyzListLost.add(xyz);
        }
    }

    /**
     * Guards the cached-minute buffers while they are padded, appended and flushed.
     */
    private Object lockPersistEcgLost = new Object();
    /**
     * lastLostEcgSeq is the record time of the previous cached entry, used to measure gaps.
     * lastLostRecordTime is the start of the open cached minute, used for the 59-second check and
     * the file label. -1 means unset.
     */
    private long lastLostEcgSeq = -1;
    private long lastLostRecordTime = -1;

    MyConnectListener myConnectListener = new MyConnectListener();
    int countLostFrame = 0;

    // message 1562 carries a raw frame; its first byte selects the frame type
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Messages 15641, 15642 and 1561 are ignored. Frames whose first byte is -118 or -125
            // take the ECG branch. A first byte of -123 marks an accel and voltage frame, and
            // bytes 15 and 16 equal to 90 and -91 mark a step, accel and gron frame.
            if (message.what != 15641 && message.what != 15642 && message.what != 1561) {
                if (message.what == 1562) {
                    byte[] frame = (byte[]) message.obj;
                    if (frame[0] != -118 && frame[0] != -125) {
                        if (frame[0] == -123) {
                            // Frames shorter than 158 bytes are skipped. i1 steps 0, 3, ..., 48,
                            // which gives 17 samples at offsets 2 to 148, and byte 152 holds the
                            // voltage.
                            if (frame.length >= 158) {
                                for (int i1 = 0; i1 < 50; i1 += 3) {
                                    int[] xyz = new int[3];
                                    int offset = i1 * 3;
                                    xyz[0] = Program.fan(frame[offset + 2]);
                                    xyz[1] = Program.fan(frame[offset + 3]);
                                    xyz[2] = Program.fan(frame[offset + 4]);
                                    accelList.add(xyz);
                                }
                                callback.getAccel((int[]) accelList.get(accelList.size() - 1));
                                vol = frame[152];
                                callback.getVoltage(vol);
                                // Byte 158 holds a count, and byte pairs from 159 are passed to
                                // Program.resistanceByte. Example: a count of 10 reads pairs
                                // 159/160 through 167/168. The bound i * 2 + 160 < length keeps
                                // both bytes of a pair inside the frame.
                                if (frame.length > 158) {
                                    byte resistanceCount = frame[158];
                                    if (resistanceCount < 79) {
                                        for (int i = 0; i < resistanceCount / 2 && i * 2 + 160 < frame.length; i++) {
                                            int offset = i * 2;
                                            Program.resistanceByte(frame[offset + 159], frame[offset + 160]);
                                        }
                                    }
                                }
                            }
                        } else if (frame[15] == 90 && frame[16] == -91) {
                            if (getIsCompute()) {
                                checkStepAndCalories(frame);
                            }
                            int[] accelerationXDataLp = Program.getAccelerationXDataLp(frame);
                            int[] accelerationYDataLp = Program.getAccelerationYDataLp(frame);
                            int[] accelerationZDataLp = Program.getAccelerationZDataLp(frame);
                            int[] xyz = {accelerationXDataLp[0], accelerationYDataLp[0], accelerationZDataLp[0]};
                            accelList.add(xyz);
                            int[] gronDataLp = Program.getGronDataLp(frame);
                            callback.getGronData(gronDataLp);
                            vol = frame[17];
                            callback.getVoltage(vol);
                        }
                    } else {
                        // checkUpload runs before this frame's samples are handled, so a full
                        // minute is flushed under the time of the frame that follows it.
                        final Date now = new Date();
                        now.getTime();
                        countLostFrame = 0;
                        checkUpload(now);
                        boolean invalid = !Program.isValidEcgLapatch(frame);
                        callback.getImpedance(invalid, 0);
                        byte sequenceNo = getSeqNoLp(frame);
                        if (isFirstPoint) {
                            isFirstPoint = false;
                        }
                        final int[] ecgData = new int[36];
                        // A -125 frame carries no usable samples and yields 36 invalid values,
                        // which keeps the display timeline continuous.
                        if (frame[0] == -125) {
                            for (int i = 0; i < ecgData.length; i++) {
                                ecgData[i] = Program.INVALID_ECG_VALUE;
                            }
                        } else {
                            // 18 packed 24-bit words, each holding two 12-bit samples
                            List<Integer> words = new ArrayList<>();
                            for (int i1 = 0; i1 < 18; i1++) {
                                int offset = i1 * 3 + 2;
                                words.add((frame[offset] & 0xff) << 16 | (frame[offset + 1] & 0xff) << 8 | (frame[offset + 2] & 0xff));
                            }
                            for (int i = 0; i < words.size(); i++) {
                                int word = words.get(i);
                                int index = i * 2;
                                // The first sample keeps the top 12 bits of the word and the
                                // second the low 12 bits, both left-aligned in 16 bits, then
                                // passed through Program.fan and shifted left by 2. Example: bytes
                                // 0x12 0x34 0x56 give the word 0x123456, then 0x1230 and 0x4560
                                // before conversion.
                                ecgData[index] = Program.fan(word >> 8 & 0xfff0) << 2;
                                ecgData[index + 1] = Program.fan(word << 4 & 0xfff0) << 2;
                            }
                        }
                        calculateHr(ecgData, now);
                        // The display update is posted rather than called inline, so it runs after
                        // the current message finishes on the handler thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                addDataToListOnlyECG2(ecgData, now);
                            }
                        });
                        preFixLostEcgDate = now;
                        bPreFrame60SequenceNO = sequenceNo;
                    }
                } else if (message.what != 1563) {
                    int what = message.what;
                }
            }
        }
    };

    int sum = 0;
    int sumLose = 0;
    private long ecgSeq = -1;
    private long endRecordTime = -1;
    long restartTime = 0;
    public int deviceVersionType = 1;

    /**
     * Works in three modes. A positive nLostFrame pads 125 invalid samples per lost second. A
     * non-null list appends samples divided by 8 and flushes at every 7500th sample. A null list
     * with -1 pads to 7500 and flushes. The file label is the open minute's start plus 60 s: a
     * minute opened at 10:03:20 is labelled with the minute 10:04. After each flush the buffers
     * empty and the minute start returns to -1.
     */
    private void addDataToECGListLostEcg(List<Integer> ints,int nLostFrame) {
        synchronized (lockPersistEcgLost) {
            if (nLostFrame > 0) {
                for (int i = 0; i < nLostFrame * 125; i++) {
                    ecgListLost.add(Program.INVALID_ECG_VALUE);
                }
            }
            if (ints != null) {

                for (int i = 0; i < ints.size(); i++) {
                    ecgListLost.add(ints.get(i) / 8);
                    if (ecgListLost.size() >= 60 * 125) {
                        String sequenceTime = DateUtilSDF.format(new Date(lastLostRecordTime + 60 * 1000), "yyyyMMddHHmm");

                        InfoConfigEntry infoConfigEntry = new InfoConfigEntry();
                        List<Double> toAddRR = new ArrayList<>();
                        toAddRR.addAll(ecgrrListLost);
                        infoConfigEntry.setBreathe(toAddRR);


                        // The ECG, accel and InfoConfig entries for one minute are submitted under
                        // the same label, and startTransmit is called only after all three.
                        mUploadWorker.submit(info.getOpenId(), Program.getEcgName("ECGData", deviceType, 0, 2), sequenceTime, ecgListLost);
                        mUploadWorker.submit(info.getOpenId(), "Accel_Vector_21", sequenceTime, xyzListLost);
                        mUploadWorker.submit(info.getOpenId(), "InfoConfig", sequenceTime, infoConfigEntry);
                        mUploadWorker.startTransmit(sequenceTime);

                        ecgListLost.clear();
                        xyzListLost.clear();
                        ecgrrListLost.clear();
                        lastLostRecordTime = -1;
                        Log.d("2222222222222222222222", "写文件分钟数: 时间: "+ sequenceTime );
                    }
                }
            } else {
                if (nLostFrame == -1) {
                    // Even an empty buffer is padded to a full minute of invalid samples and
                    // flushed.
                    for (int i = ecgListLost.size(); i < 7500; i++) {
                        ecgListLost.add(Program.INVALID_ECG_VALUE);
                    }
                    if (ecgListLost.size() >= 60 * 125) {
                        String sequenceTime = DateUtilSDF.format(new Date(lastLostRecordTime + 60 * 1000), "yyyyMMddHHmm");
                        InfoConfigEntry infoConfigEntry = new InfoConfigEntry();
                        List<Double> toAddRR = new ArrayList<>();
                        toAddRR.addAll(ecgrrListLost);
                        infoConfigEntry.setBreathe(toAddRR);


                        mUploadWorker.submit(info.getOpenId(), Program.getEcgName("ECGData", deviceType, 0, 2), sequenceTime, ecgListLost);
                        mUploadWorker.submit(info.getOpenId(), "Accel_Vector_21", sequenceTime, xyzListLost);
                        mUploadWorker.submit(info.getOpenId(), "InfoConfig", sequenceTime, infoConfigEntry);
                        mUploadWorker.startTransmit(sequenceTime);

                        ecgListLost.clear();
                        ecgrrListLost.clear();
                        xyzListLost.clear();
                        lastLostRecordTime = -1;
                        Log.d("2222222222222222222222", "写文件分钟数: 时间: "+ sequenceTime );
                    }
                }
            }
        }
    }

    /**
     * Processes one live packet. The ECG is resampled to 126 points for display and to 125 for the
     * file. ecgSeq holds the previous record time and endRecordTime the start of the open minute.
     * A gap over one second pads 125 invalid samples per missing second, or pads and persists the
     * minute if it began more than 59 s earlier. The minute is also persisted once it reaches 7500
     * samples.
     */
    private void realTimeEcg(YangZeRealEntry yangZeRealEntry) {
        Date date = new Date();
        countLostFrame = 0;
        int[] resample = Program.resample(yangZeRealEntry.getEcg(), 126);
        if (ecgSeq == -1) {
            ecgSeq = yangZeRealEntry.getRecordTime();
            endRecordTime = yangZeRealEntry.getRecordTime();
        } else {

            long recordTime = yangZeRealEntry.getRecordTime();
            int count = Math.round((recordTime - ecgSeq) / 1000f);
            if (count > 1) {
                Log.d(TAG, "data实时数据丢帧 " + count);
                // endRecordTime is -1 right after a persist, so the packet that follows starts the
                // next minute.
                if (endRecordTime == -1) {
                    endRecordTime = yangZeRealEntry.getRecordTime();
                } else {
                    if (Math.round((recordTime - endRecordTime) / 1000f) > 59) {
                        synchronized (lockPersist) {
                            for (int j = ecgList.size(); j < 7500; j++) {
                                ecgList.add(Program.INVALID_ECG_VALUE);
                            }
                        }
                        persistData(DateUtilSDF.format(new Date(endRecordTime + 1000), "yyyyMMddHHmm"));
                    } else {
                        synchronized (lockPersist) {
                            for (int i = 0; i < 125 * (count - 1); i++) {
                                ecgList.add(Program.INVALID_ECG_VALUE);
                            }
                        }
                    }
                    // Any gap clears the display buffers, so the display window primes again from
                    // new data.
                    drawEcgList.clear();
                    drawEcgList252.clear();
                }
            }
            ecgSeq = yangZeRealEntry.getRecordTime();
        }
        if (endRecordTime == -1) {
            endRecordTime = yangZeRealEntry.getRecordTime();
        }

        double rr = yangZeRealEntry.getRr();
        ecgrrList.add(rr);


        addDataToListOnlyECG3(resample, date,yangZeRealEntry.getHr());


        if (getIsCompute()){
            callback.getOrigEcgResult(resample);
        }
        addDataToList(ecgList, Program.resample(yangZeRealEntry.getEcg(), 125));
        if (ecgList.size() >= 60 * 125) {
            // The label is the minute start plus 1 s. Example: a minute opened at 10:05:59.2 gets
            // the label for 10:06.
            persistData(DateUtilSDF.format(new Date(endRecordTime + 1000), "yyyyMMddHHmm"));
        }

    }

    /**
     * Reads the sequence byte at offset 7 for device types 1 and 2, and at offset 4 for other
     * types.
     */
    private byte getSeqNoMI(byte[] bArray) {
        if (deviceType == 1 || deviceType == 2) {
            return bArray[7];
        } else {
            return bArray[4];
        }
    }


    /**
     * Pushes every sample with the frame's one timestamp. Each push is wrapped on its own, so one
     * failing sample does not stop the rest.
     */
    private void calculateHr(int[] ecgData, Date date) {
        if (getIsCompute()) {
            for (int i = 0; i < ecgData.length; i++) {
                try {
                    TorvoroFilter.getInstance().pushECGData(date.getTime(), ecgData[i]);
                    if (pushTimes >= 250) {
                        checkECGCalculateDone(info.getUid(), true);
                    }
                    pushTimes++;

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Acts only when a full minute is buffered. The first flush is labelled with the current
     * minute. If the clock is earlier than the last label, one minute of samples and all accel
     * data are dropped. Otherwise the label is the minute after the last one, or the current
     * minute if that is more than 2 minutes later. Example: last label 10:00 at 10:01:30 gives
     * 10:01, while at 10:05 it gives 10:05.
     */
    private void checkUpload(Date date) {
        if (ecgList.size() >= 60 * 125) {
            if (lastUploadFileTime != null) {
                if( date.getTime()< lastUploadFileTime.getTime()){
                    clearList();
                    return;
                }
                Date nextMinute = new Date(lastUploadFileTime.getTime() + 60 * 1000);
                String sequenceTime;
                if (date.getTime() - nextMinute.getTime() > 2 * 60 * 1000){
                    sequenceTime = DateUtilSDF.format(date, "yyyyMMddHHmm");
                    lastUploadFileTime = date;
                }else {
                    sequenceTime = DateUtilSDF.format(nextMinute, "yyyyMMddHHmm");
                    lastUploadFileTime = nextMinute;
                }
                persistData(sequenceTime);
            }else {
                persistData(DateUtilSDF.format(date, "yyyyMMddHHmm"));
                lastUploadFileTime = date;
            }
        }
    }

    /**
     * The size check after each sample flushes a minute at exactly 7500 samples, even in the
     * middle of an array.
     */
    private void addDataToECGList(int[] yangZeEcg) {
        if (yangZeEcg == null) {
            return;
        }
        synchronized (lockPersist) {

            for (int i = 0; i < yangZeEcg.length; i++) {
                ecgList.add(yangZeEcg[i]);
                if (ecgList.size() >= 60 * 125) {
                    checkUpload(new Date());
                }
            }
        }
    }
    /**
     * Reads the real-time heart rate from TorvoroFilter once its analysis is done. The first valid
     * rate h sets the band to 1.3h and 0.7h when those stay within 30 to 250, and to 30 to 250
     * otherwise: h = 80 gives 104 and 56. Later readings outside the band are rejected before it
     * widens. The band only widens, because the scan starts from the current limits. The last
     * accepted rate is reported, and pNN50, stress and a 0 to 100 position are reported when the
     * heart rate and pNN50 are both non-zero.
     */
    private void checkECGCalculateDone(String userId, boolean update) {

        if (update) {
            int hrLine;
            if (TorvoroFilter.getInstance().analyseECGRTHRDone()) {
                pushTimes = 0;
                hrLine = TorvoroFilter.getInstance().getHeartRateRealtime();
                if (hrLine>-1){
                    if (hrRangeList.size() > 120) {
                        hrRangeList.remove(0);
                    }
                    if (maxRange == -1 && minRange == -1) {
                        int upperHeartRate = (int) (hrLine * 1.3);
                        if (upperHeartRate <= 250) {
                            int lowerHeartRate = (int) (hrLine * 0.7);
                            if (lowerHeartRate >= 30) {
                                hrRangeList.add(upperHeartRate);
                                maxRange = upperHeartRate;

                                hrRangeList.add(lowerHeartRate);
                                minRange = lowerHeartRate;
                            } else {
                                maxRange = 250;
                                minRange = 30;
                            }

                        } else {
                            maxRange = 250;
                            minRange = 30;

                        }
                    } else {
                        int upperHeartRate = (int) (hrLine * 1.3);
                        if (upperHeartRate >= maxRange && upperHeartRate <= 250) {
                            hrRangeList.add(upperHeartRate);
                        }
                        int lowerHeartRate = (int) (hrLine * 0.7);
                        if (lowerHeartRate <= minRange && lowerHeartRate >= 30) {
                            hrRangeList.add(lowerHeartRate);
                        }
                        // This check uses the band as it was before this reading's own bounds are
                        // applied, so one outlier cannot widen the band enough to accept itself.
                        if (hrLine > maxRange || hrLine < minRange) {
                            return;
                        }
                    }

                    for (int i = 0; i < hrRangeList.size(); i++) {
                        if (maxRange<hrRangeList.get(i)){
                            maxRange = hrRangeList.get(i);
                        }
                        if (minRange > hrRangeList.get(i)){
                            minRange = hrRangeList.get(i);
                        }
                    }

                    if (hrLine == 0 || hrLine>maxRange || hrLine<minRange){
                        return;
                    }

                    if (hrLine<=maxRange && hrLine>=minRange){
                        hr = hrLine;
                    }
                } else {
                    // A negative result from the filter is reported as it is, and the band and
                    // pNN50 steps are skipped.
                    filtrationHr(hrLine);
                    return;
                }
                // Reports the stored hr, which is the most recent accepted rate, and not
                // necessarily this reading.
                filtrationHr(hr);

            }else {
                hrLine = 0;
            }
            if (TorvoroFilter.getInstance().analyseECGPNN50Done()){
                pnn50 = TorvoroFilter.getInstance().getPnn50();
            }
            // The early return means stress and pNN50 are not reported until both a heart rate and
            // a pNN50 value exist.
            if (hrLine == 0 || pnn50 == 0 ){
                return;
            }

            String value = DateUtil.check_mental_values(hrLine, pnn50);

            if (value != null && !"".equals(value)) {
                stress = value;
            } else {
                stress = "-";
            }

            // Below the floor, the value is the percentage shortfall from the floor. Inside the
            // range, it is the position between floor and upper. Above the range, it is 100.
            // Example: with a floor of 10 and an upper of 30, a pNN50 of 20 gives 50.
            int floating = 0;
            if (pnn50 < DateUtil.pnn50_floor) {

                floating = (int) ((DateUtil.pnn50_floor - pnn50) / DateUtil.pnn50_floor * 100);
            } else if (pnn50 >= DateUtil.pnn50_floor
                    && pnn50 <= DateUtil.pnn50_upper) {

                floating = (int) ((pnn50 - DateUtil.pnn50_floor) / (DateUtil.pnn50_upper - DateUtil.pnn50_floor) * 100);
            } else {


                floating = 100;
            }
            callback.getPnn50(pnn50, stress,floating);


        }
    }

    /**
     * Stores samples divided by 8, the same scale as the cached path, under lockPersist.
     */
    private void addDataToList(List<Integer> list, int[] ecgArray) {
        if (ecgArray == null) {
            return;
        }
        synchronized (lockPersist) {
            for (int i = 0; i < ecgArray.length; i++) {
                list.add(ecgArray[i] / 8);
            }
        }
    }

    /**
     * Serial number attached to each filtered block sent to the callback. It is incremented on the
     * filter threads.
     */
    int serialNumber = 0;
    /**
     * Builds the display window from 126-point live packets. Each sample is scaled by 2.2 and
     * doubled, so one packet adds 252 values, and samples of 40000 or more repeat the last valid
     * value. While priming, two packets are staged, then their first 252 plus all 504 are copied
     * in, giving a 756-value window. Each full window is baseline-filtered on a new thread, the
     * middle block 252 to 503 goes to the callback, and the oldest 252 values are dropped.
     */
    private  void addDataToListOnlyECG3( int[] ecgArray, Date date, final int hr) {
        synchronized (lockDrawECG) {


            System.out.println("================ drawEcgList==============: " + drawEcgList.size());
            if (ecgArray != null) {

                if (drawEcgList.size() < 504) {
                    for (int i = 0; i < ecgArray.length; i++) {
                        double ecgNew = ecgArray[i] * 2.2;
                        if (ecgArray[i] < 40000) {
                            drawEcgList252.add(ecgNew);
                            drawEcgList252.add(ecgNew);
                            lastEcg = ecgNew;
                        } else {
                            drawEcgList252.add(lastEcg);
                            drawEcgList252.add(lastEcg);

                        }
                    }
                    if (drawEcgList252.size() >= 504) {
                        for (int i1 = 0; i1 < 252; i1++) {
                            drawEcgList.add(drawEcgList252.get(i1));
                        }
                        for (int i1 = 0; i1 < drawEcgList252.size() ; i1++) {
                            drawEcgList.add(drawEcgList252.get(i1));
                        }
                        drawEcgList252.clear();
                    }

                } else {
                    for (int i = 0; i < ecgArray.length; i++) {
                        double ecgNew = ecgArray[i] * 2.2;
                        if (ecgArray[i] < 40000) {
                            drawEcgList.add(ecgNew);
                            drawEcgList.add(ecgNew);
                            lastEcg = ecgNew;
                        } else {
                            drawEcgList.add(lastEcg);
                            drawEcgList.add(lastEcg);
                        }
                    }
                }

            }
            if (getIsCompute()) {
                if (drawEcgList.size() >= 756) {
                    // The window is copied into an array before the thread starts, so trimming
                    // drawEcgList right after does not affect the filter input.
                    final double[] bs = new double[drawEcgList .size() ];
                    for (int i = 0; i < drawEcgList.size(); i++) {
                        bs[i] = drawEcgList.get(i);
                    }
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                    serialNumber++;
                    int number = serialNumber;
                    long filterStart = System.currentTimeMillis();
                    double[] filtered = TorvoroFilter.getInstance().filterBaseline(bs, TorvoroSDKUtils.getInstance().grade);
                    // A null or short filter result is skipped without any callback.
                    if (filtered == null || filtered.length < 756) {
                    } else {
                        int[] senBs = new int[252];
                        for (int i = 252; i < 504; i++) {
                            senBs[i - 252] = (int) filtered[i];
                        }

                        System.out.println("88888888888: " + number + "   滤波时间:" + (System.currentTimeMillis() - filterStart));


                        callback.getFilterEcg(senBs, number);
                        long hrStart = System.currentTimeMillis();
                        // Reports the heart rate carried in the packet, not the filter's estimate.
                        filtrationHr2(hr);
                        System.out.println("88888888888: " + number + " hr:" + hr + "   计算心率时间:" + (System.currentTimeMillis() - hrStart));
                    }
                    }
                }).start();
                    drawEcgList.subList(0, 252).clear();


            }

            }else {
                // Without computation the window is still trimmed, so it does not grow without
                // limit.
                if (drawEcgList.size() >= 756) {

                    drawEcgList.subList(0, 252).clear();
                }
            }
        }
    }

    /**
     * Adds two copies of lastEcg for each input sample, giving a flat trace of the right length.
     * During priming it builds a 756-value window from staged values. Later it moves 252 staged
     * values per call, filters on the calling thread, passes the middle block to calculateHr and
     * the callback, and removes the oldest 252 values.
     */
    private  void addDataToListOnlyECG4( int[] ecgArray, Date date) {
        synchronized (lockDrawECG) {

            System.out.println("================ drawEcgList==============: " + drawEcgList252.size());
            if (ecgArray != null) {
                    for (int i = 0; i < ecgArray.length; i++) {
                        drawEcgList252.add(lastEcg);
                        drawEcgList252.add(lastEcg);

                    }

                if (drawEcgList .size() < 504) {

                    if (drawEcgList252.size() >= 504) {
                        for (int i1 = 0; i1 < 252; i1++) {
                            drawEcgList.add(drawEcgList252.get(i1));
                        }
                        for (int i1 = 0; i1 < 504; i1++) {

                            drawEcgList.add(drawEcgList252.get(0)) ;
                            drawEcgList252.remove(0);
                        }
                    }

                } else {
                    if (drawEcgList252.size() >= 252) {
                        for (int i1 = 0; i1 < 252; i1++) {
                            drawEcgList.add( drawEcgList252.get(0)) ;
                            drawEcgList252.remove(0);
                        }
                    }

                }

            }
            if (getIsCompute()) {
                if (drawEcgList.size() >= 756) {
                    this.serialNumber++;
                    int number = this.serialNumber;
                    double[] bs = new double[drawEcgList .size() ];
                    for (int i = 0; i < drawEcgList.size(); i++) {
                        bs[i] = drawEcgList.get(i);
                    }
                    double[] filtered = TorvoroFilter.getInstance().filterBaseline(bs, TorvoroSDKUtils.getInstance().grade);
                    if (filtered == null || filtered.length < 756) {
                    } else {
                        int[] senBs = new int[252];
                        for (int i = 252; i < 504; i++) {
                            senBs[i - 252] = (int) filtered[i];
                        }

                        calculateHr(senBs, date);
                        callback.getFilterEcg(senBs, number);
                    }

                    for (int i = 0; i < 252; i++) {
                        drawEcgList.remove(0);
                    }

                }
            }
        }
    }

    /**
     * Builds the display window from the handler's 36-sample frames, which become 72 values each
     * after doubling. Staging flushes the moment it holds exactly 528 values, even in the middle
     * of a frame, by copying the first 264 and then all 528 for a 792-value window. Once primed,
     * appending past 793 drops the two oldest values. With computation on, each full window is
     * filtered on a thread, values 264 to 527 are sent, and the oldest 264 are removed.
     */
    private  void addDataToListOnlyECG2(int[] ecgArray, Date date) {
        synchronized (lockDrawECG) {


            if (ecgArray != null) {

                if (drawEcgList.size() < 33 * 16) {
                    for (int i = 0; i < ecgArray.length; i++) {
                        double ecgNew = ecgArray[i] * 2.2;
                        // Only the exact value 40000 is treated as invalid here and replaced by
                        // the last valid sample.
                        if (ecgArray[i] != 40000) {
                            drawEcgList252.add(ecgNew);
                            drawEcgList252.add(ecgNew);
                            lastEcg = ecgNew;
                        }else {
                            drawEcgList252.add(lastEcg);
                            drawEcgList252.add(lastEcg);
                        }

                        if (drawEcgList252.size() == 33 * 16) {
                            for (int i1 = 0; i1 < 33 * 8; i1++) {
                                drawEcgList.add(drawEcgList252.get(i1));
                            }
                            for (int i1 = 0; i1 < 33 * 16 ; i1++) {
                                drawEcgList.add(drawEcgList252.get(i1));
                            }
                            drawEcgList252.clear();
                        }

                    }
                } else {
                    for (int i = 0; i < ecgArray.length; i++) {
                        double ecgNew = ecgArray[i] * 2.2;
                        if (ecgArray[i] != 40000) {
                            drawEcgList.add(ecgNew);
                            drawEcgList.add(ecgNew);
                            lastEcg = ecgNew;
                        }else {
                            drawEcgList.add(lastEcg);
                            drawEcgList.add(lastEcg);
                        }
                        if (drawEcgList.size() == 794) {
                            drawEcgList.remove(0);
                            drawEcgList.remove(0);
                        }
                    }

                }

            }
            if (getIsCompute()) {
                if (drawEcgList.size() >= 396 * 2) {
                    final double[] bs = new double[drawEcgList .size() ];
                    for (int i = 0; i < drawEcgList.size(); i++) {
                        bs[i] = drawEcgList.get(i);
                    }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serialNumber++;
                        int number = serialNumber;
                        double[] filtered = TorvoroFilter.getInstance().filterBaseline(bs, TorvoroSDKUtils.getInstance().grade);
                        if (filtered == null || filtered.length < 396 * 2) {
                        } else {
                            int[] senBs = new int[33 * 8];
                            for (int i = 33 * 8; i < 33 * 16; i++) {
                                senBs[i - 33 * 8] = (int) filtered[i];
                            }

                            callback.getFilterEcg(senBs, number);
                        }
                    }
                }).start();


                    for (int i = 0; i < 33 * 8; i++) {
                        drawEcgList.remove(0);
                    }

                }
            }
        }
    }

    private void setLastRecordedStep(int mLastStep, Date date) {
        mLastRecordedStep = mLastStep;
        mLastRecordedStepDate = date;
    }

    /**
     * Keeps only the ten most recent readings by polling the oldest ones after each offer.
     */
    private void addToHistoryStepCount(int stepCount) {
        historyStepCounts.offer(stepCount);
        int count = historyStepCounts.size() - 10;
        for (int i = 0; i < count; i++) historyStepCounts.poll();
    }

    /**
     * Integer average, and 0 when there is no history.
     */
    private int averageHistoryStepCount() {
        if (historyStepCounts.size() == 0) return 0;
        int sum = 0;
        for (Integer integer : historyStepCounts) {
            sum += integer;
        }
        return sum / historyStepCounts.size();
    }

    /**
     * Reads the device step counter from the frame, using the offset for the device type. The
     * first reading only records a reference. Later readings are checked against a rate limit,
     * readings taken while lying down are discounted, and readings are rejected when above 1.2
     * times the recent average and over 150. The StepCountManager base is then adjusted to keep a
     * daily total, and steps and calories go to the callback only when the total changes.
     */
    private void checkStepAndCalories(byte[] frame) {

        int[] steps = new int[1];

        if (deviceType == 1 || deviceType == 2) {
            steps[0] = Program.getStepMI(frame);
        } else {
            steps[0] = Program.getStepLp(frame);
        }


        mLastStep = steps[0];
        int currentStepCount = steps[0];
        if (isTodayFirstConnect) {
            if (steps[0] != 0) {
                mStepCountManager.setStepCount(steps[0]);
                mStepCountManager.reset();
            }else{
                mStepCountManager.setStepCountBase(-mStepCountManager.getStepCount());
            }
            mStepCountManager.setLastStepDate(new Date());
            step = mStepCountManager.getLastStepCount();
            callback.getStep(step);
            TorvoroFilter.getInstance().resetCalories();
            caloriesG = TorvoroFilter.getInstance().getCalories();
            calories = caloriesG;
            callback.getCalories(calories);
            isTodayFirstConnect = false;

            return;
        }
        Date date = new Date();

        if (mLastRecordedStep != 0) {
            // ignore jumps faster than 6 steps per second since the last reading
            if (currentStepCount > mLastRecordedStep) {
                // The limit is 6 steps per elapsed second plus one. Example: a reference of 100
                // two seconds ago gives a limit of 18. A reading of 130 (a jump of 30) becomes the
                // new reference but is not counted in this frame. A reading of 200 (a jump of 100)
                // keeps 100 and only refreshes the time.
                if (currentStepCount - mLastRecordedStep > ((date.getTime() - mLastRecordedStepDate.getTime()) / 1000 + 1) * 6) {
                    if (currentStepCount - mLastRecordedStep < 40)
                        setLastRecordedStep(currentStepCount, date);
                    else
                        setLastRecordedStep(mLastRecordedStep, date);
                    return;
                }
                setLastRecordedStep(currentStepCount, date);
            } else if (currentStepCount < mLastRecordedStep) {
                // A lower reading is accepted as a counter restart only if it is within the same
                // limit. Example: a reference of 500 one second ago accepts 5 but rejects 20.
                if (currentStepCount > ((date.getTime() - mLastRecordedStepDate.getTime()) / 1000 + 1) * 6) {
                    setLastRecordedStep(mLastRecordedStep, date);
                    return;
                }
                setLastRecordedStep(currentStepCount, date);
            } else {
                setLastRecordedStep(currentStepCount, date);
            }
            if (currentStepCount != copyOfCurrentStepCount) {
                if (copyOfCurrentStepCount != -1) {
                    // Lowering the base by the increase means steps counted while lying down do
                    // not add to the total.
                    if (posture >= 23 && posture <= 27)
                        mStepCountManager.setStepCountBase(mStepCountManager.getStepCountBase() - (currentStepCount - copyOfCurrentStepCount));
                }
                copyOfCurrentStepCount = currentStepCount;
            }

            if (currentStepCount == 0) {
                return;
            } else if (currentStepCount != lastCurrentStepCount) {
                addToHistoryStepCount(currentStepCount);
                lastCurrentStepCount = currentStepCount;
            }
            if (currentStepCount > averageHistoryStepCount() * 1.2f && currentStepCount > 150)
                return;
        } else {
            setLastRecordedStep(currentStepCount, date);
            return;
        }


        Date lastStepDate = mStepCountManager.getLastStepDate();

        if (lastStepDate == null) {
            mStepCountManager.setLastStepDate(new Date());
            mStepCountManager.setStepCountBase(0);
            mStepCountManager.setStepCount(currentStepCount);
            return;
        }
        int cal2Record = 0;
        if (currentStepCount == 0) {
            step = currentStepCount;
            calories = cal2Record;
            callback.getStep(step);
            callback.getCalories(calories);
            return;
        }
        int lastCount = mStepCountManager.getLastStepCount();
        Date currentDate = new Date();

        if (DateUtil.isInTheSameDay(currentDate, lastStepDate)) {
            // If base plus the current reading would fall below the last total, the base is raised
            // to that total so the daily count does not drop. On a new day only the date is
            // updated.
            if (mStepCountManager.getStepCountBase() + currentStepCount < lastCount) {
                mStepCountManager.setStepCountBase(lastCount);
            }
            mStepCountManager.setStepCount(currentStepCount);
        } else {
            mStepCountManager.setLastStepDate(currentDate);
        }
        if (step_state != mStepCountManager.getLastStepCount()) {
            step_state = mStepCountManager.getLastStepCount();
            if (mStepCountManager.getLastStepCount() < 0) {
                step = 0;
                calories = cal2Record;
                callback.getStep(step);
                callback.getCalories(calories);
            } else {
                // Only the first count is pushed to the filter for calories. Later changes report
                // the cached caloriesG value.
                if (isFirstCheckStep) {
                    isFirstCheckStep = false;
                    TorvoroFilter.getInstance().pushDeltaSteps(1000L, 1, mStepCountManager.getLastStepCount());
                    caloriesG = TorvoroFilter.getInstance().getCalories();
                    cal2Record = caloriesG;
                } else {
                    cal2Record = caloriesG;
                }
                step = mStepCountManager.getLastStepCount();
                calories = cal2Record;
                callback.getStep(step);
                callback.getCalories(calories);
            }
            if (mStepCountManager.getLastStepCount() <= 0) {
                caloriesG = 0;
            }
        }

    }

    private void checkAccelCalculateDone() {

        // Posture codes 23 to 27 are reported as lying down ("躺下"), and all others as standing
        // ("站立").
        posture = TorvoroFilter.getInstance().getPosture();
        if (posture >= 23 && posture <= 27)
            callback.getPos("躺下");
        else
            callback.getPos("站立");

    }

    /**
     * Removes one minute of samples from the head, so ecgList must hold at least 7500 samples. It
     * also drops all buffered accel data.
     */
    private void clearList() {
        for (int i = 0; i < 60 * 125; i++) {
            ecgList.remove(0);
        }
        accelList.clear();
    }

    /**
     * Takes the service monitor before lockPersist, matching the overtime thread's order. The
     * label is passed through Program.coverToGTM8, and if parsing fails the original label is
     * kept. The ECG and InfoConfig entries are submitted first, then the accel entry, and then
     * startTransmit, whose returned path goes to the callback. Resetting endRecordTime and the
     * lists means the next packet opens a new minute.
     */
    private synchronized void persistData(String sequenceTime) {
        synchronized (lockPersist) {
            try {
                sequenceTime = DateUtilSDF.format(Program.coverToGTM8(DateUtilSDF.parse(sequenceTime, "yyyyMMddHHmm")), "yyyyMMddHHmm");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            saveFrame60(sequenceTime, info.getOpenId() +"");
            saveFrame90(sequenceTime, info.getOpenId() +"");


            getUploadPath(mUploadWorker.startTransmit(sequenceTime));

            endRecordTime = -1;
            Log.d("2222222222222222222222", "实时写文件分钟数: 时间: "+ sequenceTime);
            ecgList.clear();
            accelList.clear();

        }

    }

    public void getUploadPath(String path) {

        callback.getUploadPath(path);
    }

    private void saveFrame90(String sequenceTime, String spMac) {
        if (mUploadWorker != null) {
            // No accel file is written for a minute with no accelerometer samples.
            if (accelList.size() != 0) {
                if (deviceType == 2) {
                    try {
                        if (Integer.valueOf(deviceVersion.replaceAll("\\.", "").replaceAll(" ", "")) < 1008) {
                            mUploadWorker.submit(spMac, "Accel_Vector_21", sequenceTime, accelList);
                        } else {
                            mUploadWorker.submit(spMac, "Accel_Vector_22", sequenceTime, accelList);

                        }
                    } catch (Exception e) {
                        mUploadWorker.submit(spMac, "Accel_Vector_21", sequenceTime, accelList);
                    }
                } else if (deviceType == 3) {
                    mUploadWorker.submit(spMac, "Accel_Vector_30", sequenceTime, accelList);

                } else {
                    mUploadWorker.submit(spMac, "Accel_Vector", sequenceTime, accelList);



                }
            }
        }
    }

    private void saveFrame60(String sequenceTime, String spMac) {
        if (mUploadWorker != null) {
            InfoConfigEntry infoConfigEntry = new InfoConfigEntry();
            // In measurement mode the minute is saved under the mode-3 ECG name, the flag is
            // cleared, and the label is reported so the caller can match it with the result.
            if (measureFlag) {
                mUploadWorker.submit(spMac, Program.getEcgName("ECGData", deviceType, TorvoroSDKUtils.getInstance().behavior,3), sequenceTime, ecgList);
                measureFlag = false;
                callback.getTranquillizationResult(sequenceTime);
            } else if (TorvoroSDKUtils.getInstance().behavior == 0) {
                mUploadWorker.submit(spMac, Program.getEcgName("ECGData", deviceType, TorvoroSDKUtils.getInstance().behavior, 1), sequenceTime, ecgList);

            } else {
                mUploadWorker.submit(spMac, Program.getEcgName("ECGData", deviceType, TorvoroSDKUtils.getInstance().behavior, 1), sequenceTime, ecgList);
            }

            List<Double> toAddRR = new ArrayList<>();
            // InfoConfig receives a copy of the minute's RR values and the current voltage. The
            // live RR list is then cleared for the next minute.
            toAddRR.addAll(ecgrrList);
            infoConfigEntry.setBreathe(toAddRR);
            infoConfigEntry.setVoltage(vol);
            mUploadWorker.submit(spMac, "InfoConfig", sequenceTime, infoConfigEntry);

            ecgrrList.clear();
        }
    }

    private boolean getIsCompute() {
        // Filtering, heart-rate and step computation run if canCal is set, if behavior is 2, 4 or
        // 5, or while a measurement is active.
        return TorvoroSDKUtils.getInstance().canCal || TorvoroSDKUtils.getInstance().behavior == 2 || TorvoroSDKUtils.getInstance().behavior == 4 || TorvoroSDKUtils.getInstance().behavior == 5 || measureFlag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the watchdog counters to -1 lets the transfer watchdog exit at its next check.
        // The handler is cleared last so no queued frame runs after teardown.
        drawFlagOvertime = -1;
        drawTransfertime = -1;
        if(uploadLocalFileTimer != null){
            uploadLocalFileTimer.cancel();
            uploadLocalFileTimer = null;

        }
        if (mDevice != null) {
            VitalClient.getInstance().disconnect(mDevice);

        }
        if (scanListener != null) {
            VitalClient.getInstance().stopScan(scanListener);

        }
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * Reads the ECG frame sequence number at byte 1.
     */
    private byte getSeqNoLp(byte[] bArray) {
        return bArray[1];
    }


    int counter = 0;

    /**
     * Passes Nordic DFU start, progress, completion and errors to the callback. The other stages
     * are only printed.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            System.out.println("dfu progress : connecting");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            System.out.println("dfu progress : starting");
            callback.dfuStarting();
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            System.out.println("dfu progress : mode");
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            System.out.println("dfu progress : validating");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            System.out.println("dfu progress : disconnecting");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            callback.dfuComplete();
            System.out.println("dfu progress : completed");
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            System.out.println("dfu progress : aborted");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            System.out.println("dfu progress : progress changed " + percent);
            callback.dfuProgress(percent);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            dfuError(message);
            System.out.println("dfu progress : error");
        }
    };

    /**
     * Runs an over-the-air update on the stored device through VitalClient. Start, progress and
     * errors are passed to the callback.
     */
    public void upgradeDevice2(final File file) {
        VitalClient.getInstance().startOTA(mDevice, file, new OTAListener() {
            @Override
            public void onStart(Device device) {
                callback.dfuStarting();
            }

            @Override
            public void onProgressChanged(Device device, int percent) {
                callback.dfuProgress(percent);
            }

            @Override
            public void onError(Device device, int errorCode, String msg) {
                dfuError(msg);
            }
        });
    }

    private void dfuError(String msg) {
        callback.dfuError(msg);
    }

    /**
     * Rates of 200 or more and of 30 or less, including 0 and negatives, are reported as -3.
     */
    public void filtrationHr2(int heart) {
        if (heart >= 200 || heart <= 30 ){
            heart = -3;
        }
        System.out.println("88888888888:  hr:" + heart);
        callback.getHr(heart);
    }

    /**
     * Unlike filtrationHr2, 0 and negative values pass through unchanged. Only rates from 1 to 30,
     * or 200 and above, become -3. Example: 25 gives -3 and -1 gives -1.
     */
    public void filtrationHr(int heart) {
        if (heart >= 200 || (heart > 0 && heart <= 30 )){
            heart = -3;
        }
        callback.getHr(heart);
    }

    /**
     * The callback receives the total first and then the transferred count. Once the transfer is
     * complete, the total is sent for both and a newline is added to the timing log.
     */
    public void upDateTransfer(long downProgress, long sumProgress) {
        if (downProgress >= sumProgress) {
            SDUtils.logToSDCard("\n", SDUtils.TimeLogTest, true);
            localTransProgress(sumProgress,sumProgress);

        } else {
            localTransProgress(sumProgress, downProgress);

        }
    }

    private void localTransProgress(long downProgress, long sumProgress) {
        callback.localTransProgress(downProgress, sumProgress);
    }

    /**
     * Each connection stage posts the matching ConnectEvent. onDeviceReady also runs the command
     * sequence that starts data flow, and any disconnect or error resets the state to idle.
     */
    private class MyConnectListener implements BluetoothConnectListener {

        @Override
        public void onStart(Device device) {
            Log.d(TAG, "Connect onStart " + device.toString());

            EventBus.getDefault().post(ConnectEvent.onStart(device));
        }

        @Override
        public void onConnected(Device device) {
            Log.d(TAG, "Connect onConnected " + device.toString());

            EventBus.getDefault().post(ConnectEvent.onConnected(device));
        }

        @Override
        public void onServiceReady(Device device) {
            Log.d(TAG, "Connect onServiceReady " + device.toString());

            EventBus.getDefault().post(ConnectEvent.onServiceReady(device));
        }

        @Override
        public void onEnableNotify(Device device) {
            Log.d(TAG, "Connect onEnableNotify " + device.toString());

            EventBus.getDefault().post(ConnectEvent.onEnableNotify(device));
        }

        @Override
        public void onDeviceReady(final Device device) {
            Log.d(TAG, "Connect onDeviceReady " + device.toString());
            TorvoroSDKUtils.getInstance().setDeviceSn(device.getName());
            CommandRequest commandRequest = new CommandRequest.Builder().setTimeout(3000).setType(1017).build();
            VitalClient.getInstance().execute(device, commandRequest, new com.brirotro.sdk.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(Map<String, Object> data) {
                    bleState = 2;
                    callback.getBleState(bleState);
                    VitalClient.getInstance().registDataReceiver(device, dataReceiveListener);


                    CommandRequest versionRequest = new CommandRequest.Builder().setTimeout(3000).setType(1016).build();
                    VitalClient.getInstance().execute(device, versionRequest, new com.brirotro.sdk.Callback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(Map<String, Object> data) {
                            String  hwversion = (String) data.get("hwVersion");
                            deviceVersion = (String) data.get("fwVersion");
                            System.out.println("firm version : " + hwversion + " fwVersion:" + deviceVersion);
                            callback.firmVersion(deviceVersion);
                            TorvoroSDKUtils.getInstance().setDeviceVersion(deviceVersion);
                            try {
                                // The major version is the text before the first dot: "2.1.3"
                                // gives 2. A version with no dot throws, the error is swallowed,
                                // and the previous type is kept.
                                deviceVersionType = Integer.valueOf(deviceVersion.substring(0,deviceVersion.indexOf(".")));
                                if (deviceVersionType >= 2) {

                                    // When an erase is requested, the streams typed 2016 and 2015
                                    // with open=true are enabled only after the erase succeeds,
                                    // and the flag is then cleared.
                                    if (TorvoroSDKUtils.getInstance().eraseFlash) {
                                        Log.d(TAG, "onComplete: 删除");
                                        CommandRequest eraseRequest = new CommandRequest.Builder().setTimeout(3000).setType(1004).build();
                                        VitalClient.getInstance().execute(device, eraseRequest, new com.brirotro.sdk.Callback() {
                                            @Override
                                            public void onComplete(Map<String, Object> data) {
                                                Log.d(TAG, "onComplete: 删除完成");
                                                TorvoroSDKUtils.getInstance().eraseFlash =false;
                                                CommandRequest commandRequest = new CommandRequest.Builder().setTimeout(3000).setType(2016).addParam("open", true).build();
                                                VitalClient.getInstance().execute(device, commandRequest, null);

                                                commandRequest = new CommandRequest.Builder().setTimeout(3000).setType(2015).addParam("open", true).build();
                                                VitalClient.getInstance().execute(device, commandRequest, null);
                                            }
                                        });
                                    }else {


                                        CommandRequest liveDataRequest = new CommandRequest.Builder().setTimeout(3000).setType(2016).addParam("open", true).build();
                                        VitalClient.getInstance().execute(device, liveDataRequest, null);

                                        CommandRequest flashRequest = new CommandRequest.Builder().setTimeout(3000).setType(2015).addParam("open", true).build();
                                        VitalClient.getInstance().execute(device, flashRequest, null);
                                    }
                                }
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });


                    PatchStatusInfo patchStatusInfo = (PatchStatusInfo) data.get("data");
                    vol = patchStatusInfo.batteryInfo.getPercent();
                    callback.getVoltage(vol);
                    CommandRequest accelerometerRequest = new CommandRequest.Builder().setTimeout(3000).setType(1009).build();
                    VitalClient.getInstance().execute(device, accelerometerRequest, null);


                }
                @Override
                public void onError(int code, String msg) {
                    bleState = 0;
                    callback.getBleState(bleState);
                    reset();
                }
            });
        }
        @Override
        public void onDisconnected(Device device, boolean isForce) {
            Log.d(TAG, "Connect onDisconnected " + device.toString() + " isForce=" + isForce);
            // Resets the state and the transfer boundary, so the next connection detects the
            // firmware and the cached range again.
            bleState = 0;
            callback.getBleState(bleState);
            reset();
            EventBus.getDefault().post(ConnectEvent.onDisconnected(device, isForce));
        }

        @Override
        public void onError(Device device, int code, String msg) {
            Log.d(TAG, "Connect onError " + device.toString() + " code=" + code + " msg=" + msg);
            bleState = 0;
            callback.getBleState(bleState);
            reset();
            EventBus.getDefault().post(ConnectEvent.onError(device, code, msg));
        }
    }

    /**
     * Clears the device serial number and version held by TorvoroSDKUtils and stops both
     * watchdogs. While reconnection budget remains, it starts a new scan.
     */
    public void relieve() {
        bleState = 0;
        reset();
        TorvoroSDKUtils.getInstance().setDeviceSn("");
        TorvoroSDKUtils.getInstance().setDeviceVersion("");
        drawFlagOvertime = -1;
        drawTransfertime = -1;

        if (reconnectionNumber != 0) {
            reconnectionNumber--;
            startScan();
        }

    }

    /**
     * Restores the firmware and flash-transfer fields to their values before a connection. The
     * buffered ECG and the open-minute markers are left as they are.
     */
    private void reset() {
        deviceVersion = null;
        deviceVersionType = 1;
        totalNumber = 0;
        number = 0;
        transmissionOverTime = -1;
    }

    /**
     * Builds a command of the given type and timeout, with no parameters.
     */
    protected CommandRequest getCommandRequest(int cmdType, int timeOut) {
        CommandRequest.Builder builder = new CommandRequest.Builder();
        return builder
                .setTimeout(timeOut)
                .setType(cmdType)
                .build();
    }

    /**
     * Firmware version from the type 1016 reply. It is null after reset, and saveFrame90 parses it
     * to choose the accel file name.
     */
    public String  deviceVersion;

    long lodTime = 0;
    public void getFirmVersion(int counter){
    }

    private void getFirmVersionHandler(int what){


    }

    private void startConnectionCheckTimer() {

    }

}
