/*
 * Shows a live ECG trace and heart-rate summary built from data held on the shared App object. On
 * resume one background thread starts; every App.speed milliseconds it takes ten samples from
 * App.getApp().queue under ecgLock, shifts them into the front of ECGData and hands the buffer to
 * the ECGGLSurfaceView. drawFlag is that thread's loop condition and is cleared in onPause, onStop
 * and onDestroy. Listeners registered with App during initDataAndEvent refresh the heart-rate
 * numbers, signal banner and abnormality count, and onDestroy removes them again. Clicks and
 * orientation changes open other screens through DefaultUriRequest routes.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.project.module.controller.adapter.SecondLevelTroubleShootingAdapter;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.elect.ECGGLSurfaceView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.adaptive.CLOrientationDetector;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_main_ecg)
public class MainEcgActivity extends BaseActivity<BaseRequest> {

    /**
     * Loop condition of the drawing thread; setting it to false lets the thread finish its current
     * pass, clear the trace and exit.
     */
    boolean drawFlag = false;
    /**
     * While true, the rotation on ivMainEcgHighestHeartRate restarts each time it ends; onStop
     * clears it so the loop stops at the next end.
     */
    boolean lowPowerRotate = false;
    /**
     * Sample buffer passed to drawECG with the newest sample at index 0; pointNumber says how many
     * leading entries hold data, and at most mTotalEcgPoint (800) are used.
     */
    float[] ECGData = new float[15750];
    OnChangeListener stateOnChangeListener;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 starts drawing the same way onResume does, and does nothing while drawFlag
            // is already set.
            if (msg.what == 1) {
                if (!drawFlag) {
                    drawFlag = true;
                    startDrawData();
                }
            }
        }
    };

    private static final float NS2S = 1.0f / 1000000000.0f;
    private SensorManager mSensorManager;
    private Sensor mSensor;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_main_ecg_test_instructions)
    ImageView ivMainEcgTestInstructions;
    @BindView(R.id.iv_main_ecg_highest_heart_rate)
    ImageView ivMainEcgHighestHeartRate;
    @BindView(R.id.tv_main_ecg_amplitude)
    TextView tvMainEcgAmplitude;
    @BindView(R.id.tv_main_ecg_amplitude_value)
    TextView tvMainEcgAmplitudeValue;
    @BindView(R.id.tv_main_ecg_walking_speed)
    TextView tvMainEcgWalkingSpeed;
    @BindView(R.id.tv_main_ecg_walking_speed_value)
    TextView tvMainEcgWalkingSpeedValue;
    @BindView(R.id.tv_main_ecg_meanwhile_heart_rate)
    TextView tvMainEcgMeanwhileHeartRate;
    @BindView(R.id.tv_main_ecg_minimum_heart_rate)
    TextView tvMainEcgMinimumHeartRate;
    @BindView(R.id.tv_main_ecg_highest_heart_rate)
    TextView tvMainEcgHighestHeartRate;
    @BindView(R.id.tv_main_ecg_average_heart_rate)
    TextView tvMainEcgAverageHeartRate;
    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;
    @BindView(R.id.tv_about_text)
    TextView tvAboutText;
    @BindView(R.id.elect_layout)
    ECGGLSurfaceView view;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_fragment_main_signal)
    TextView tvFragmentMainSignal;
    @BindView(R.id.rl_fragment_main_signal)
    RelativeLayout rlFragmentMainSignal;
    @BindView(R.id.ll_fragment_main_signal)
    LinearLayout llFragmentMainSignal;
    @BindView(R.id.rcl_second_level_trouble_shooting)
    RecyclerView rclSecondLevelTroubleShooting;

    OnChangeListener beanHrateDrawListeners;
    @BindView(R.id.iv_second_level_help_center)
    ImageView ivSecondLevelHelpCenter;
    @BindView(R.id.tv_second_level_help_center)
    TextView tvSecondLevelHelpCenter;
    @BindView(R.id.ll_second_level_help_center)
    LinearLayout llSecondLevelHelpCenter;
    @BindView(R.id.ll_main_ecg_highest_heart_rate)
    LinearLayout llMainEcgHighestHeartRate;
    @BindView(R.id.tv_main_ecg_details_problem)
    TextView tvMainEcgDetailsProblem;
    @BindView(R.id.tv_main_ecg_abnormal)
    TextView tvMainEcgAbnormal;
    @BindView(R.id.ll_main_ecg_test_instructions)
    RelativeLayout llMainEcgTestInstructions;
    SecondLevelTroubleShootingAdapter secondLevelTroubleShootingAdapter;
    /**
     * Cap on pointNumber, so the trace holds at most 800 samples, which is 80 batches of ten.
     */
    int mTotalEcgPoint = 800;

    OnChangeListener getDeviceOnChangeListener;
    Animation rotateAnimation;
    OnChangeListener hrIntensityListener;
    CLOrientationDetector mOrientationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_ecg;
    }

    @Override
    protected void initDataAndEvent() {
        // 设置页面 根布局是否根据系统窗口来进行的调整
        StatusBarUtil.setRootViewFitsSystemWindows(MainEcgActivity.this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(MainEcgActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(MainEcgActivity.this, false);
        // 修改模拟状态栏的height
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams(); //取控件view当前的布局参数


        // The layout now draws under a translucent status bar, so this placeholder view is given
        // the real status bar height to push the content below it.
        linearParams.height = StatusBarUtil.getStatusBarHeight(MainEcgActivity.this);// 控件的高设为状态栏高度
        statusBar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上

        initDate();
        initECGGLSurfaceView();
    }

    /**
     * Sets the screen text, the orientation detector and the three App listeners that keep the
     * signal banner, heart-rate numbers and abnormality entry current.
     */
    private void initDate() {


        tvTitle.setText(getString(R.string.real_time_ecg));
        // The detector starts unlocked and enabled; onPause locks it, onResume unlocks it and
        // onDestroy disables it.
        mOrientationListener = new CLOrientationDetector(this);
        mOrientationListener.setIsLock(false);
        mOrientationListener.enable();
        mOrientationListener.setLastOrientation(new CLOrientationDetector.LastOrientation() {
            @Override
            public void orientationAlter(int orientation) {
                // The route opens only when ButtonUtils.isFastDoubleClick returns true, the same
                // gate every click in onViewClicked uses.
                if (ButtonUtils.isFastDoubleClick()) {
                    new DefaultUriRequest(MainEcgActivity.this, "/create_elect").start();
                }
            }
        });
        mOrientationListener.setDemandmOrientation(1);
        // With the activity fixed to portrait, turning the device does not recreate it; the change
        // reaches the detector callback instead.
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        tvAboutTitle.setText(getString(R.string.about_the_ecg));
        tvAboutText.setText(getString(R.string.about_the_ecg_explain));
        // The argument is ignored; the listener re-reads beanHrateDraw and hr from App each time.
        beanHrateDrawListeners = new OnChangeListener() {
            @Override
            public void ChangeListener(Object o) {
                upDateHrateDraw();
            }
        };
        App.getApp().setBeanHrateDrawListener(beanHrateDrawListeners);

        hrIntensityListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object o) {
                sethrIntensity(App.getApp().hrIntensity);

            }
        };
        // Applied once before registering so the banner matches the current value before the first
        // callback arrives.
        sethrIntensity(App.getApp().hrIntensity);
        App.getApp().sethrIntensityListeners(hrIntensityListener);

        // 设置更多帮助中心的adapter
        initRecyclerView();
    }

    /**
     * Maps an intensity code to the banner: -1, -2 and -3 show the bad, no-signal and medium
     * texts, -10 hides the banner and resets the ECG surface, and every other value, including 0
     * and positives, shows the good text.
     */
    private void sethrIntensity(int hrIntensity) {
        Log.d("000000000000", "sethrIntensity: " + hrIntensity);
        switch (hrIntensity) {
            case -1:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_ff6547_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_bad));
                llFragmentMainSignal.setVisibility(View.VISIBLE);
                break;
            case -2:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_b0b0b0_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_no));
                llFragmentMainSignal.setVisibility(View.VISIBLE);
                break;
            case -3:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_feaf01_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_medium));
                llFragmentMainSignal.setVisibility(View.VISIBLE);
                break;
            case -10:
                llFragmentMainSignal.setVisibility(View.GONE);
                view.reset();
                break;
            default:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_6dd400_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_good));
                llFragmentMainSignal.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void upDateHrateDraw() {
        // The current rate is shown only when state is 2, isFoll is non-zero and hr is non-zero;
        // otherwise the SyConfig.getNull() placeholder is shown.
        if (App.getApp().state == 2
                && App.getApp().isFoll != 0 && App.getApp().hr != 0) {
            tvMainEcgMeanwhileHeartRate.setText(App.getApp().hr + "");
        } else {
            tvMainEcgMeanwhileHeartRate.setText(SyConfig.getNull());
        }
        // 最小心率
        if (App.getApp().beanHrateDraw.getHrMin() != 0) {
            tvMainEcgMinimumHeartRate.setText(App.getApp().beanHrateDraw.getHrMin() + "");
        } else {
            tvMainEcgMinimumHeartRate.setText(SyConfig.getNull());
        }
        // 最大心率
        if (App.getApp().beanHrateDraw.getHrMax() != 0) {
            tvMainEcgHighestHeartRate.setText(App.getApp().beanHrateDraw.getHrMax() + "");
        } else {
            tvMainEcgHighestHeartRate.setText(SyConfig.getNull());
        }
        // hrTime is checked for zero first so the division below cannot throw ArithmeticException.
        if (App.getApp().beanHrateDraw.getHrTime() == 0) {
            tvMainEcgAverageHeartRate.setText(SyConfig.getNull());
        } else if (App.getApp().beanHrateDraw.getHrTime() != 0) {
            // Integer division gives the average, e.g. a sum of 3600 over 50 readings shows 72,
            // while a sum of 40 over 50 gives 0 and falls back to the placeholder.
            int sum = App.getApp().beanHrateDraw.getSum() / App.getApp().beanHrateDraw.getHrTime();
            if (sum != 0) {
                tvMainEcgAverageHeartRate.setText(String.valueOf(sum));
            } else {
                tvMainEcgAverageHeartRate.setText(SyConfig.getNull());
            }
        } else {
            tvMainEcgAverageHeartRate.setText(SyConfig.getNull());
        }
    }

    /**
     * Stretches the ECG surface to fill its parent and sets its colours; the capture and painting
     * callbacks return false and the other events are ignored.
     */
    private void initECGGLSurfaceView() {

        ViewGroup.LayoutParams qLayoutParams = view.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both height and width.
        qLayoutParams.height = -1;
        qLayoutParams.width = -1;
        view.setLayoutParams(qLayoutParams);
        view.setCallback(new ECGGLSurfaceView.CanvasReadyCallback() {
            @Override
            public void notifyCanvasReady() {

            }

            @Override
            public void onCaptured(Bitmap bitmap) {

            }

            @Override
            public boolean getCapture() {
                return false;
            }

            @Override
            public void onPaintingStopped(float px2mm_hs) {

            }

            @Override
            public boolean stopPainting() {
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        view.setVoltageMode(4);
        view.setWaveformColor(getResources().getColor(R.color.theme_color_g));
        view.setCanvasBackgroundColor(getResources().getColor(R.color.color_2c292d));
        view.setLinesColor(getResources().getColor(R.color.color_413e42));
        view.setKeyLinesColor(getResources().getColor(R.color.color_565357));
        // Called once here; the activity's own onResume does not call it again.
        view.onResume();
    }


    /**
     * Builds a 1.5 second linear full turn about the icon's centre and restarts it from
     * onAnimationEnd while lowPowerRotate is true. When an end finds the flag false,
     * rotateAnimation is set to null so a later call builds and starts a fresh animation. If
     * rotateAnimation is still non-null, the call only sets the flag, which keeps an already
     * running loop going.
     */
    public void rotateAnim() {
        lowPowerRotate = true;
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(false);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            ivMainEcgHighestHeartRate.startAnimation(rotateAnimation);
            // 动画结束后若仍需旋转则重新开始
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (lowPowerRotate) {
                        ivMainEcgHighestHeartRate.startAnimation(rotateAnimation);
                    } else {
                        rotateAnimation = null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    public void onNext(String type, Object object) {

    }

    @Override
    public void onError(String type, ResponseException e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before startDrawData so the new thread's loop runs. If the previous
        // thread is still finishing, startDrawData returns at once and that thread restarts
        // drawing itself because it finds drawFlag true again.
        if (!drawFlag) {
            drawFlag = true;
            startDrawData();
        }


        // lowPowerRotate is false only before the first resume or after onStop, so the rotation is
        // not started twice.
        if (!lowPowerRotate) {
            rotateAnim();
        }
        // Unlocks the detector that onPause locked.
        mOrientationListener.setIsLock(false);
    }


    /**
     * The single drawing thread; non-null while it runs, and set back to null by the thread itself
     * under the activity's lock.
     */
    Thread thread;
    /**
     * Number of valid leading entries in ECGData, from 0 up to mTotalEcgPoint.
     */
    int pointNumber;
    private float timestamp = 0;
    private float[] angle = new float[3];
    private float gx = 0;
    private float gy = 0;
    private float gz = 0;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {

                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    if (timestamp != 0) {
                        // 更新x y z轴的状态值 timestamp 单位纳秒 转秒

                        final float dT = (event.timestamp - timestamp) * NS2S;
                        angle[0] += event.values[0] * dT;
                        angle[1] += event.values[1] * dT;
                        angle[2] += event.values[2] * dT;

                        final float dpsX = (float) Math.toDegrees(angle[0]);
                        final float dpsY = (float) Math.toDegrees(angle[1]);
                        final float dpsZ = (float) Math.toDegrees(angle[2]);
                        if (gx != 0) {
                            if (Math.abs(gx - dpsX) >= 0.5) {
                                gx = dpsX;
                            }
                        } else {
                            gx = dpsX;
                        }
                        if (gy != 0) {
                            if (Math.abs(gy - dpsY) >= 0.5) {
                                gy = dpsY;
                            }
                        } else {
                            gy = dpsY;
                        }
                        gz = dpsZ;
                    }

                    // Move current gyro sample into initial sample
                    timestamp = event.timestamp;
                }


            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Synchronized on the activity together with the thread check, so at most one drawing thread
     * exists at a time.
     */
    private synchronized void startDrawData() {
        if (thread == null) {
            // A backlog over 1000 entries loses 700 from the head of the queue so the trace starts
            // near live data, e.g. 1200 queued leaves 500. Each poll takes ecgLock on its own, so
            // producers can add samples between removals.
            if (App.getApp().queue.size() > 1000) {
                int sum = 0;
                while (true) {
                    if (sum < 700) {
                        synchronized (App.getApp().ecgLock) {
                            App.getApp().queue.poll();
                        }
                        sum++;
                    } else {
                        break;
                    }
                }
            }

            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Reused for every batch of ten samples.
                    int[] data = new int[10];
                    while (drawFlag) {

                        try {
                            // App.speed sets the pace of passes in milliseconds; an interrupt is
                            // only logged and the loop goes on.
                            Thread.sleep(App.speed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        boolean isData = false;

                        synchronized (App.getApp().ecgLock) {

                            // A batch is taken only when at least ten samples wait and isFoll is
                            // non-zero, all under one lock so the ten are consecutive. With fewer
                            // than ten and isFoll non-zero, the pass just waits for more.
                            if (App.getApp().queue.size() >= 10 && App.getApp().isFoll != 0) {
                                isData = true;
                                for (int a = 0; a < 10; a++) {
                                    try {
                                        // 添加空指针判断(App.getApp().queue.poll())
                                        data[a] = (int) (SyConfig.getEcg(App.getApp().queue.poll()));
                                    } catch (Exception e) {
                                        // If SyConfig.getEcg throws, for example on a null poll
                                        // result, that slot becomes 0 and isData turns false, so
                                        // the whole batch is removed from the queue but not drawn.
                                        data[a] = 0;
                                        isData = false;
                                    }
                                }
                            } else {
                                // While isFoll is 0, the buffer, point count and surface are
                                // cleared on every pass until it becomes non-zero.
                                if (App.getApp().isFoll == 0) {
                                    ECGData = new float[15750];
                                    pointNumber = 0;
                                    if (view != null) {
                                        view.reset();//圆点重置 ecg线 解决 使用位置
                                    }
                                }
                            }
                        }

                        if (isData) {
                            float[] y = new float[10];
                            if (data.length >= 10) {
                                for (int j = 0; j < 10; j++) {
                                    y[j] = (float) (data[j] * 1.0);
                                }

                                // Makes room for ten new samples at the front by moving old ones
                                // ten places right, looping downward so each value is copied
                                // before it is overwritten. Full case: pointNumber 800 moves
                                // indices 789..0 to 799..10 and the ten oldest are dropped.
                                // Otherwise all points move, e.g. pointNumber 30 moves 29..0 to
                                // 39..10.
                                if (pointNumber > mTotalEcgPoint - 10) {  //mTotalEcgPoint，有多少个ECG点
                                    for (int i = pointNumber - 10 - 1; i >= 0; i--) {  //pointNumber为所绘制的ECG的点的个数
                                        ECGData[i + 10] = ECGData[i];
                                    }
                                } else if (pointNumber != 0) {
                                    for (int i = pointNumber - 1; i >= 0; i--) {
                                        ECGData[i + 10] = ECGData[i];
                                    }
                                }

                                // Writes the batch reversed, y[0] to index 9 and y[9] to index 0,
                                // so the last sample taken from the queue lands at index 0.
                                for (int i = 0; i < 10; i++) {
                                    ECGData[9 - i] = y[i];
                                }
                                // Capped at 800, e.g. 790 + 10 stays 800 and 800 + 10 is cut back
                                // to 800.
                                pointNumber += 10;
                                if (pointNumber >= mTotalEcgPoint)
                                    pointNumber = mTotalEcgPoint;
                                // drawECG is called from this background thread, not the UI
                                // thread.
                                view.drawECG(ECGData, pointNumber);  //画动态ECG
                            }
                        }
                    }

                    // This runs once drawFlag is false. It clears the trace and frees the thread
                    // slot so the next startDrawData can start a new thread. If drawing was turned
                    // back on meanwhile, a new thread is started here.
                    ECGData = new float[15750];
                    pointNumber = 0;
                    if (view != null) {
                        view.reset();//圆点重置 ecg线 解决 使用位置
                    }
                    // Taken on the same monitor as startDrawData, so a concurrent call either
                    // still sees this thread and returns, or sees null and starts a new one.
                    synchronized (MainEcgActivity.this) {
                        thread = null;
                    }
                    if (drawFlag) {
                        startDrawData();
                    }
                }
            });
            thread.start();
        }
    }

    @Override
    protected void onPause() {
        // Clearing drawFlag ends the drawing loop after its current pass; onResume sets it again.
        super.onPause();
        drawFlag = false;
        // Stays locked until onResume unlocks it.
        mOrientationListener.setIsLock(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing lowPowerRotate lets the rotation stop at its next end, so onResume calls
        // rotateAnim again after the activity returns.
        drawFlag = false;
        lowPowerRotate = false;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            // The list does not scroll on its own; it holds three fixed title and text entries
            // taken from string resources.
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }
        };
        rclSecondLevelTroubleShooting.setLayoutManager(linearLayoutManager);

        List<SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting> secondLevelTroubleShooting = new ArrayList<>();
        SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting text2 = new SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting();
        text2.setTitle(getString(R.string.trouble_shooting_ecg_title1));
        text2.setText(getString(R.string.trouble_shooting_ecg_text1));
        secondLevelTroubleShooting.add(text2);
        SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting text3 = new SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting();
        text3.setTitle(getString(R.string.trouble_shooting_ecg_title2));
        text3.setText(getString(R.string.trouble_shooting_ecg_text2));
        secondLevelTroubleShooting.add(text3);
        SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting text4 = new SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting();
        text4.setTitle(getString(R.string.trouble_shooting_ecg_title3));
        text4.setText(getString(R.string.trouble_shooting_ecg_text3));
        secondLevelTroubleShooting.add(text4);

        secondLevelTroubleShootingAdapter = new SecondLevelTroubleShootingAdapter(this, secondLevelTroubleShooting);
        rclSecondLevelTroubleShooting.setAdapter(secondLevelTroubleShootingAdapter);

        getDeviceOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object o) {
                // Re-reads the abnormality list from App on each change and ignores the argument.
                setRealAbnormal(App.getApp().beanGetDevice);
            }
        };
        // Applied once before registering so the entry is correct before the first callback.
        setRealAbnormal(App.getApp().beanGetDevice);
        App.getApp().setGetDeviceOnChangeListener(getDeviceOnChangeListener);
    }

    /**
     * Reads App.getApp().beanGetDevice directly, the same list both callers pass. A non-empty list
     * shows the entry with its size, e.g. three items shows 3, and an empty list hides it.
     */
    private void setRealAbnormal(List<BeanGetRealAbnormal.AbnormalDayListBean> beanGetDevice) {
        if (App.getApp().beanGetDevice.size() != 0) {
            tvMainEcgDetailsProblem.setText(getString(R.string.suspected_abnormality_found));
            llMainEcgHighestHeartRate.setVisibility(View.VISIBLE);
            tvMainEcgAbnormal.setText(String.valueOf(App.getApp().beanGetDevice.size()));
        }else {
            llMainEcgHighestHeartRate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Each action runs only when ButtonUtils.isFastDoubleClick returns true for that view id.
     */
    @OnClick({R.id.btn_back, R.id.ll_second_level_help_center, R.id.ll_main_ecg_highest_heart_rate, R.id.lly_heart_rate_statistics, R.id.ll_main_ecg_test_instructions, R.id.ll_main_ecg_switch_the_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }

                break;
            case R.id.ll_second_level_help_center:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_second_level_help_center)) {
                    new DefaultUriRequest(this, "/create_mine_fqa").start();
                }
                break;
            case R.id.ll_main_ecg_highest_heart_rate:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_main_ecg_highest_heart_rate)) {
                    // Passes the current date and time, formatted by DateUtil, as the date extra.
                    new DefaultUriRequest(this, "/create_heart_abnormal")
                            .putExtra("date", DateUtil.getDateTimeFormat(new Date()))
                            .start();
                }
                break;
            case R.id.lly_heart_rate_statistics:
                if (ButtonUtils.isFastDoubleClick(R.id.lly_heart_rate_statistics)) {
                    new DefaultUriRequest(this, "/create_main_heart_rate").start();
                }
                break;
            case R.id.ll_main_ecg_test_instructions:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_main_ecg_test_instructions)) {
                    // Uses the same condition as the current heart-rate display, state 2 with a
                    // non-zero isFoll; otherwise a long toast is shown and no screen opens.
                    if (App.getApp().state == 2
                            && App.getApp().isFoll != 0) {
                        new DefaultUriRequest(this, "/create_start_minute_measure").start();
                    } else {
                        Toast.makeText(this, "请先佩戴好设备再开始精测", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case R.id.ll_main_ecg_switch_the_screen:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_main_ecg_switch_the_screen)) {
                    // Opens the same route as the orientation callback but adds type 1 as an
                    // extra.
                    new DefaultUriRequest(this, "/create_elect").putExtra("type", 1).start();
                }
                break;
        }
    }

    //陀螺仪传感器
    private void iniSensorManager() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        boolean registered = mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
        if (registered) {
            Log.d("MainEcgActivity", "有权限");
        } else {
            Log.d("MainEcgActivity", "权限失败");
        }
    }

    @Override
    protected void onDestroy() {
        // drawFlag is cleared first so the drawing thread ends its loop.
        drawFlag = false;
        if (mSensorManager != null)
            mSensorManager.unregisterListener(mSensorEventListener);
        // The App listeners are removed so App no longer calls into this activity after it is
        // destroyed.
        App.getApp().delectBeanHrateDrawListener(beanHrateDrawListeners);
        App.getApp().delectGetDeviceOnChangeListener(getDeviceOnChangeListener);
        App.getApp().delecthrIntensityListeners(hrIntensityListener);
        // Stops the orientation callbacks that could otherwise still open the /create_elect route.
        mOrientationListener.disable();
        super.onDestroy();
    }
}
