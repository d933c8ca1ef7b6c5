/*
 * Runs a 60-second resting measurement screen. It starts the measurement by broadcast, counts down
 * on a ring, shows live heart rate and signal quality read from App, and scrolls incoming ECG
 * samples across a surface view. A timer thread ticks every 100 ms and posts its progress to the
 * main-thread handler. An ECG thread drains App's shared queue under App.getApp().ecgLock while
 * drawFlag stays true, which is from onResume until onPause. The screen closes when the result
 * broadcast arrives, which opens the report route or shows a failure toast, or when the timer
 * completes and the report dialog is dismissed.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getPreciseReport.BeanGetPreciseReport;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.elect.ECGGLSurfaceView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Opened through the router path ConstContext.create_at_resting_detection.
 */
@RouterUri(path = ConstContext.create_at_resting_detection)
public class AtRestDetectionActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ring_progress_resting_detection)
    RingProgress ringProgressRestingDetection;
    @BindView(R.id.at_rest_detection_layout)
    RelativeLayout atRestDetectionLayout;
    @BindView(R.id.tv_at_rest_detection_count_down)
    TextView tvAtRestDetectionCountDown;
    @BindView(R.id.tv_at_rest_detection_hr)
    TextView tvAtRestDetectionHr;
    @BindView(R.id.rl_at_rest_detection_signal)
    RelativeLayout rlAtRestDetectionSignal;
    @BindView(R.id.tv_at_rest_detection_signal)
    TextView tvAtRestDetectionSignal;
    /**
     * Created and registered at the end of initDataAndEvent; it receives the measurement result
     * broadcast.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * 计时
     */
    int drawFlagOvertime;
    /**
     * Timer thread. drawFlagOvertime above counts its ticks in tenths of a second, from 0 up to
     * 600. The thread sets this field back to null when its run() ends, so startOvertime can start
     * it again.
     */
    Thread threadOvertime;

    /**
     * Report dialog opened when the timer completes; it is set to null again when the dialog is
     * dismissed.
     */
    UpDateModuleDialog dialogLoseEfficacy;
    /**
     * Created during construction, so it runs on the main thread. Message 0 carries the tick
     * count: the ring fills toward 600 and the countdown shows 60 - ticks/10 with integer
     * division, so tick 15 shows 59. Message 1 is the final tick: a value of 600 shows the report
     * dialog. A value of 10000 or more means onDestroy stopped the timer, so no dialog opens.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    int data = (int) msg.obj;
                    ringProgressRestingDetection.setProgress(data);
                    tvAtRestDetectionCountDown.setText((String.valueOf(60 - data / 10)));
                    break;
                case 1:
                    int endTick = (int) msg.obj;
                    if (endTick < 10000) {
                        ringProgressRestingDetection.setProgress(600);
                        tvAtRestDetectionCountDown.setText("0");
                        showDialogTranquillizationReport();
                    }
                    break;
            }
        }
    };
    /**
     * 功率控制锁,屏幕一直亮
     */
    PowerManager.WakeLock mWakeLock;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_rest_detection;
    }

    @Override
    protected BaseRequest getPresenter() {
        // No presenter; this screen makes no requests, so onNext and onError below stay empty.
        return null;
    }

    /**
     * Order matters here: the views are styled, the timer starts, the ECG view is built and the
     * App listeners are hooked up before the start broadcast is sent.
     */
    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.resting_detection));

        //设置透明状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // The spacer is set to the real status bar height because the status bar is translucent
        // and content is drawn beneath it. The cast requires that the spacer's parent is a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);

        ringProgressRestingDetection.setDrawCircle(false);
        // A maximum of 600 matches the timer's 600 ticks of 100 ms. The ring starts full with 60
        // shown until the first tick arrives.
        ringProgressRestingDetection.setMax(600);
        ringProgressRestingDetection.setTextIsShow(false);
        ringProgressRestingDetection.setRingWidth(getResources().getDimension(R.dimen.padding_10));
        ringProgressRestingDetection.setRingColor(getResources().getColor(R.color.color_38ffffff));
        ringProgressRestingDetection.setRingProgressColor(getResources().getColor(R.color.white));
        ringProgressRestingDetection.setProgress(600);
        tvAtRestDetectionCountDown.setText("60");

        startOvertime();

        drawFlagOvertime = 0;

        initECGGLSurface();

        // Both listeners ignore the object they are passed and reread App's fields. The direct
        // call after each registration shows the current value without waiting for the next
        // change.
        beanHrateDrawListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                setBeanHrateDraw(App.getApp().hr);
            }
        };
        App.getApp().setBeanHrateDrawListener(beanHrateDrawListener);
        setBeanHrateDraw(App.getApp().hr);

        hrIntensityListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                sethrIntensity(App.getApp().hrIntensity);
            }
        };
        //心率强度监听
        App.getApp().sethrIntensityListeners(hrIntensityListener);
        sethrIntensity(App.getApp().hrIntensity);

        //发送测量控制广播
        Intent serviceIntent = new Intent();
        // Sends controlType 4 with measure set to true. setPackage keeps the broadcast inside this
        // app.
        serviceIntent.setAction("com.electro.clothes.control");
        serviceIntent.setPackage(getPackageName());
        serviceIntent.putExtra("controlType", 4);
        serviceIntent.putExtra("measure", true);
        sendBroadcast(serviceIntent);

        //接受精测数据
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.electro.clothes.serv.result");
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    OnChangeListener beanHrateDrawListener;

    /**
     * 心率
     *
     * @param obj
     */
    private void setBeanHrateDraw(int obj) {
        // The parameter is unused. The heart rate is shown only when App's state is 2, isFoll is
        // non-zero and hr is non-zero; otherwise the SyConfig.getNull() placeholder appears. For
        // example, hr 0 shows the placeholder rather than 0.
        if (App.getApp().state == 2 && App.getApp().isFoll != 0 && App.getApp().hr != 0) {
            tvAtRestDetectionHr.setText(App.getApp().hr + "");
        } else {
            tvAtRestDetectionHr.setText(SyConfig.getNull());
        }
    }

    /**
     * 心率强度监听
     */
    OnChangeListener hrIntensityListener;

    /**
     * 心率强度
     *
     * @param obj
     */
    private void sethrIntensity(final int obj) {
        /**
         * -1 变差 -2 无信号 -3 中等 -10 无赋值信号
         */
        switch (obj) {
            // -2 and -10 both display no signal. Any value not listed, including zero and positive
            // values, is shown as good.
            case -1:
                rlAtRestDetectionSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_ff6547_5));
                tvAtRestDetectionSignal.setText(getString(R.string.main_signal_bad));
                break;
            case -2:
                rlAtRestDetectionSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_b0b0b0_5));
                tvAtRestDetectionSignal.setText(getString(R.string.main_signal_no));
                break;
            case -3:
                rlAtRestDetectionSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_feaf01_5));
                tvAtRestDetectionSignal.setText(getString(R.string.main_signal_medium));
                break;
            case -10:
                rlAtRestDetectionSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_b0b0b0_5));
                tvAtRestDetectionSignal.setText(getString(R.string.main_signal_no));
                break;
            default:
                rlAtRestDetectionSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_6dd400_5));
                tvAtRestDetectionSignal.setText(getString(R.string.main_signal_good));
                break;
        }
    }

    /**
     * Created in initECGGLSurface. The ECG thread reads its mTotalPointNumber and calls drawECG
     * and reset from off the main thread.
     */
    ECGGLSurfaceView view;

    private void initECGGLSurface() {
        // The posted runnable runs later on the main thread, after view has been created and added
        // below, so view is not null by then. It stretches the view to fill the layout.
        atRestDetectionLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
            }
        });

        view = new ECGGLSurfaceView(this);

        view.setHighSize(70);

        // The callback is inert: it requests no capture and never asks painting to stop.
        view.setCallback(new ECGGLSurfaceView.CanvasReadyCallback() {
            @Override
            public void onCaptured(Bitmap bmp) {
            }

            @Override
            public void notifyCanvasReady() {
            }

            @Override
            public boolean getCapture() {
                return false;
            }

            @Override
            public boolean stopPainting() {
                return false;
            }

            @Override
            public void onPaintingStopped(float rate) {
            }
        });
        atRestDetectionLayout.addView(view);
        view.setVoltageMode(4);
        view.setVoltageMode(4);
        view.setEcgScope(2.0f);
        view.setWaveformColor(getResources().getColor(R.color.color_222222));
        view.setCanvasBackgroundColor(getResources().getColor(R.color.white));
        view.setLinesColor(getResources().getColor(R.color.color_DEDEDE));
        view.setKeyLinesColor(getResources().getColor(R.color.color_979797));
        view.onResume();
    }

    /**
     * Newest-first sample buffer: index 0 holds the most recent sample. pointNumber counts the
     * valid entries and is capped at view.mTotalPointNumber. The ECG thread reassigns both fields.
     */
    float[] ECGData = new float[15750];
    int pointNumber = 0;
    Thread thread;
    /**
     * Set true in onResume and false in onPause. The ECG loop exits on its first check after the
     * flag turns false.
     */
    boolean drawFlag = false;

    /**
     * Drawing starts only if it is not already flagged. A full wake lock then keeps the screen on.
     * Because onPause releases the lock and nulls it, a resume after a pause creates a new one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!drawFlag) {
            drawFlag = true;
            startDrawData();
        }

        if (mWakeLock != null) {
            mWakeLock.acquire();
        } else {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
                mWakeLock.acquire();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ECG loop. The thread clears the buffer and resets the view as it exits.
        drawFlag = false;

        if (mWakeLock != null) {
            mWakeLock.release();
        }
        mWakeLock = null;
    }

    /**
     * The thread == null check stops a second drawing thread from starting. Before drawing begins,
     * samples are dropped from the head of the shared queue while the index is below the queue's
     * current size minus 252. A queue of 252 samples or fewer is left as it is.
     */
    private void startDrawData() {
        if (thread == null) {
            synchronized (App.getApp().ecgLock) {
                int dataLength = 252;
                for (int i = 0; i < App.getApp().queue.size() - dataLength; i++) {
                    synchronized (App.getApp().ecgLock) {
                        App.getApp().queue.poll();
                    }
                }
            }

            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every App.speed ms the thread takes exactly 10 samples, but only when at
                    // least 10 are queued and isFoll is non-zero. A sample that fails in
                    // SyConfig.getEcg, or a null poll, becomes 0.
                    int[] src = new int[10];
                    while (drawFlag) {
                        try {
                            Thread.sleep(App.speed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        boolean dataSoucreExist = false;
                        synchronized (App.getApp().ecgLock) {
                            if (App.getApp().queue.size() >= 10 && App.getApp().isFoll != 0) {
                                dataSoucreExist = true;
                                for (int j = 0; j < 10; j++) {
                                    try {
                                        src[j] = (int) SyConfig.getEcg(App.getApp().queue.poll().intValue());
                                    } catch (Exception exception) {
                                        src[j] = 0;
                                    }
                                }
                            } else if (App.getApp().isFoll == 0) {
                                // When isFoll is 0 the buffer and view are cleared, so the trace
                                // starts afresh once samples flow again.
                                ECGData = new float[15750];
                                pointNumber = 0;
                                if (view != null) {
                                    view.reset();
                                }
                            }
                        }
                        // The shift and draw happen outside the lock, so the shared queue is not
                        // held while rendering.
                        if (dataSoucreExist) {
                            float[] result = new float[10];
                            if (src.length >= 10) {
                                for (int j = 0; j < 10; j++) {
                                    result[j] = src[j] * 1.0f;
                                }
                                // Shifts the buffer right by 10 to make room at the front. When
                                // pointNumber is above mTotalPointNumber - 10, only the first
                                // pointNumber - 10 entries move, which drops the oldest 10.
                                // Otherwise all entries move: with pointNumber 20, indices 19..0
                                // move to 29..10.
                                if (pointNumber > view.mTotalPointNumber - 10) {
                                    for (int j = pointNumber - 10 - 1; j >= 0; j--) {
                                        ECGData[j + 10] = ECGData[j];
                                    }
                                } else {
                                    if (pointNumber != 0) {
                                        for (int j = pointNumber - 1; j >= 0; j--) {
                                            ECGData[j + 10] = ECGData[j];
                                        }
                                    }
                                }
                                for (int j = 0; j < 10; j++) {
                                    // Stored in reverse: result[0] lands at index 9, and
                                    // result[9], the last sample polled, lands at index 0. This
                                    // keeps the newest sample first.
                                    ECGData[9 - j] = result[j];
                                }
                                pointNumber = pointNumber + 10;
                                // The count is capped at the view's capacity, so drawECG never
                                // receives more points than the view holds.
                                if (pointNumber >= view.mTotalPointNumber) {
                                    pointNumber = view.mTotalPointNumber;
                                }
                                view.drawECG(ECGData, pointNumber);
                            }
                        }
                    }
                    // Exit path once drawFlag is false: the buffer and view are cleared, then
                    // thread is nulled so a later onResume can start a new one.
                    ECGData = new float[15750];
                    pointNumber = 0;
                    if (view != null) {
                        view.reset();
                    }
                    thread = null;
                }
            });
            thread.start();
        }
    }

    /**
     * 启动计时线程，一分钟
     */
    private void startOvertime() {
        // 600 ticks of 100 ms make 60 s. Each tick below 600 posts message 0. The tick that
        // reaches 600, or any jump past it, posts message 1 and the loop ends.
        if (threadOvertime == null) {
            threadOvertime = new Thread(new Runnable() {
                @Override
                public void run() {
                    int runTime = 60 * 10;
                    while (drawFlagOvertime < runTime) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        drawFlagOvertime = drawFlagOvertime + 1;
                        if (drawFlagOvertime < runTime) {
                            Message msgSave = new Message();
                            msgSave.what = 0;
                            msgSave.obj = drawFlagOvertime;
                            handler.sendMessage(msgSave);
                        } else {
                            Message msgSave = new Message();
                            msgSave.what = 1;
                            msgSave.obj = drawFlagOvertime;
                            handler.sendMessage(msgSave);
                        }
                    }
                    threadOvertime = null;
                }
            });
            threadOvertime.start();
        }
    }

    /**
     * Setting 10000 stops the timer loop on its next tick. The final message then carries 10001,
     * which the handler ignores, so no dialog opens on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        drawFlagOvertime = 10000;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through AtRestDetectionActivity_ViewBinding, which looks them
        // up in the window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * 宁神休憩报告
     */
    public void showDialogTranquillizationReport() {
        // Runs only when ButtonUtils.isFastDoubleClick() returns true. Any dialog still held is
        // dismissed before a new one replaces it.
        if (ButtonUtils.isFastDoubleClick()) {
            if (null != dialogLoseEfficacy) {
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_tranquillization_report
                    , R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();

            ImageView iv_dialog_tranquillization_report = dialogLoseEfficacy.findViewById(R.id.iv_dialog_tranquillization_report);
            // Turning off cancel-on-outside-touch in the dialog's onCreate hook means tapping
            // outside the dialog does not close it.
            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    dialogLoseEfficacy.setCanceledOnTouchOutside(false);
                }
            });
            // Plays the animated GIF resource in the dialog's image view through Glide.
            Glide.with(this).asGif()
                    .load(Integer.valueOf(R.mipmap.gif_tranquillization))
                    .into(iv_dialog_tranquillization_report);
            // Closing the dialog in any way also finishes the activity.
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogLoseEfficacy = null;
                    finish();
                }
            });
        }
    }

    @Override
    public void onNext(String TAG, Object object) {

    }

    @Override
    public void onError(String TAG, ResponseException exception) {

    }

    /**
     * 接受精测数据
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.w("MyBroadcastReceiver11", "intent:" + intent);
            String type = intent.getStringExtra("type");
            // Type "0" means success. The report JSON in beanGetMinuteReport is parsed into
            // BeanGetPreciseReport and serialised again before routing to
            // /create_tranquillization_report with type 0. Any open dialog is dismissed and the
            // activity finishes. Type "-1" shows a failure toast and finishes. Other types are
            // ignored.
            if (type.equals("0")) {
                BeanGetPreciseReport beanGetPreciseReport = ToolJson.toBean(intent.getStringExtra("beanGetMinuteReport"), BeanGetPreciseReport.class);
                new DefaultUriRequest(AtRestDetectionActivity.this, "/create_tranquillization_report")
                        .putExtra("type", 0).putExtra("beanGetMinuteReport", ToolJson.toJson(beanGetPreciseReport)).start();
                if (null != dialogLoseEfficacy) {
                    dialogLoseEfficacy.dismiss();
                }
                finish();
            } else if (type.equals("-1")) {
                Toast.makeText(context, "60秒精测失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
