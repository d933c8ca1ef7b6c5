/*
 * Runs an outdoor run session screen. It starts with a three-second countdown drawn over a
 * circular reveal, then keeps a per-second elapsed timer, AMap location updates that add up
 * distance, pace and a coordinate list, a heart-rate display and minute averages fed by listeners
 * on App, and periodic voice prompts. Background threads only sleep, change counters and post
 * Messages, and the main-thread handler turns those into view changes, dialogs and uploads.
 * Running versus paused is the shared flag drawFlagOvertime, which the timer thread, the location
 * callback and the heart-rate thread all read. Location, listeners and threads start only once the
 * countdown reaches zero, and an optional Update listener set through setUpdate receives location,
 * time and heart data.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceStatusListener;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getNewestType.RequestGetNewestType;
import com.belsaren.health.project.module.business.item.getSetting.BeanGetSetting;
import com.belsaren.health.project.module.business.item.putMotionRecord.RequestPutMotionRecord;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.map.ExerciseSoundPool;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.module.controller.map.LastTimeLocation;
import com.belsaren.health.project.module.controller.map.PathRecord;
import com.belsaren.health.project.tool.control.animation.RecordLinearLayout;
import com.belsaren.health.project.tool.control.animation.circular.CircularRevealView;
import com.belsaren.health.project.tool.control.bar.status.SignalBarView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.viewGroup.EventLinearLayout;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registered under a router path so other code opens it by route. The presenter slot stays empty:
 * each request is built with this activity as its callback, and results arrive in onNext and
 * onError by tag.
 */
@RouterUri(path = ConstContext.create_running_outside)
public class RunningOutsideActivity extends BaseActivity<BaseRequest> {



    @BindView(R.id.tv_running_outside_signal)
    TextView tvRunningOutsideSignal;
    @BindView(R.id.tv_running_outside_hr)
    TextView tvRunningOutsideHr;
    @BindView(R.id.sbv_running_outside_gps_signal)
    SignalBarView sbvRunningOutsideGpsSignal;
    @BindView(R.id.tv_running_outside_speed)
    TextView tvRunningOutsideSpeed;
    @BindView(R.id.tv_running_outside_gps_signal)
    TextView tvRunningOutsideGpsSignal;
    @BindView(R.id.tv_running_outside_accumulative_running)
    TextView tvRunningOutsideAccumulativeRunning;
    @BindView(R.id.tv_running_outside_time)
    TextView tvRunningOutsideTime;
    @BindView(R.id.rl_long_press_over_exercise)
    RelativeLayout rlLongPressOverExercise;
    @BindView(R.id.ring_progress)
    RingProgress ringProgress;
    @BindView(R.id.ll_running_outside_black)
    RecordLinearLayout llRunningOutsideBlack;
    @BindView(R.id.ll_running_outside_signal)
    LinearLayout llRunningOutsideSignal;
    @BindView(R.id.ll_running_outside_speed)
    LinearLayout llRunningOutsideSpeed;
    @BindView(R.id.tv_running_outside_reveal_start)
    TextView tvRunningOutsideRevealStart;

    @BindView(R.id.rl_running_outside_map)
    RelativeLayout rlRunningOutsideMap;
    @BindView(R.id.ll_running_outside_pause)
    LinearLayout llRunningOutsidePause;
    @BindView(R.id.ll_running_outside_recover)
    LinearLayout llRunningOutsideRecover;
    @BindView(R.id.ll_running_outside_stop)
    EventLinearLayout llRunningOutsideStop;
    @BindView(R.id.ll_running_outside_continue)
    LinearLayout LlRunningOutsideContinue;
    @BindView(R.id.ll_running_outside_pause_state)
    LinearLayout llRunningOutsidePauseState;
    @BindView(R.id.ll_running_outside_lock)
    RelativeLayout llRunningOutsideLock;
    @BindView(R.id.rl_running_outside_state)
    RelativeLayout rlRunningOutsideState;
    @BindView(R.id.rl_running_outside_setting)
    RelativeLayout rlRunningOutsideSetting;
    @BindView(R.id.ll_running_outside_unlock)
    LinearLayout llRunningOutsideUnlock;
    @BindView(R.id.bt_running_outside_unlock)
    EventLinearLayout btRunningOutsideUnlock;
    @BindView(R.id.rl_running_outside_bar)
    RelativeLayout rlRunningOutsideBar;
    @BindView(R.id.crl_running_outside_reveal)
    CircularRevealView crlRunningOutsideReveal;
    @BindView(R.id.rl_running_outside_unlock_text)
    RelativeLayout rlRunningOutsideUnlockText;
    @BindView(R.id.rl_running_outside_unlock_progress)
    RingProgress rlRunningOutsideUnlockProgress;






    /**
     * True while the controls are locked; only the map button checks it, and does nothing while it
     * is set. lock() sets it and unlock() clears it.
     */
    private boolean lock = false;
    //记录心率数据
    List<Integer> recordHr = new ArrayList<>();
    /**
     * Sliding window of up to the three latest one-minute heart-rate averages. The heart-rate
     * thread fills it while running, and pause and resume empty it.
     */
    List<Integer> recordAverageHr = new ArrayList<>();
    //控制心率记录操作
    boolean recordHrOper = true;
    /**
     * Upper heart-rate threshold, reloaded from settings on each onResume. Three minute averages
     * in a row at or above it raise warning type 0.
     */
    int maxEarlyWarning = 0;
    /**
     * Lower threshold, used only while paused and after a high warning. A non-zero minute average
     * at or below it, for example 105 against 110, raises warning type 1.
     */
    int minEarlyWarning = 110;
    /**
     * Centre of the pause button inside the reveal view, in pixels. It is measured once after
     * layout and reused when the reveal collapses at the end of the countdown.
     */
    int px = 0;
    int py = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_outside;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    /**
     * Static handle to the live instance, set in initDataAndEvent and cleared in onDestroy.
     */
    public static RunningOutsideActivity runningOutsideActivity;
    BeanGetSetting beanGetSetting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void initDataAndEvent() {
        // Settings are stored as a JSON string under "exerciseGetSetting" and parsed here. Many
        // later calls use beanGetSetting without a null check, so this parse must yield an object.
        beanGetSetting = ToolJson.toBean(SharePreferenceUtil.getString("exerciseGetSetting", ""), BeanGetSetting.class);
        runningOutsideActivity = this;
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Pushes the top bar below the status bar, because the status bar is made translucent and
        // content is drawn beneath it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRunningOutsideBar.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        rlRunningOutsideBar.setLayoutParams(layoutParams);

        // Posted so it runs after layout, when rlRunningOutsideBar has a measured height.
        tvRunningOutsideAccumulativeRunning.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvRunningOutsideAccumulativeRunning.getLayoutParams();
                // Top margin is status bar height + bar height + padding_55, e.g. 24 + 56 + 55 =
                // 135 px, which places the distance text under the bar.
                layoutParams.setMargins(0, (int) (StatusBarUtil.getStatusBarHeight(RunningOutsideActivity.this)+rlRunningOutsideBar.getHeight()+getResources().getDimension(R.dimen.padding_55)), 0, 0);
                tvRunningOutsideAccumulativeRunning.setLayoutParams(layoutParams);
            }
        });

        // Also deferred until after layout, because the reveal centre depends on the final
        // position and size of the pause button.
        crlRunningOutsideReveal.post(new Runnable() {
            @Override
            public void run() {
                Point point = getLocationInView(crlRunningOutsideReveal,llRunningOutsidePause);
                px = point.x;
                py = point.y;
                // First collapses the reveal to transparent, then grows a themed circle from the
                // pause button centre, starting at half the button height, so it covers the view
                // during the countdown.
                crlRunningOutsideReveal.hide(px, py, getResources().getColor(R.color.transparent), 0, 0,null);
                crlRunningOutsideReveal.reveal(px, py, getResources().getColor(R.color.theme_6b57fe), llRunningOutsidePause.getHeight()/2, 0,null);
                // Shows the first countdown number; the countdown thread then drives 2, 1 and 0
                // through Start_Time messages.
                tvRunningOutsideRevealStart.setText(3 + "");

                if (beanGetSetting.isRemindVoice()){
                    // Plays the sound id equal to the countdown value, matching what the handler
                    // does for 2 and 1.
                    ExerciseSoundPool.getInstance(RunningOutsideActivity.this).playSound(3, 0, RunningOutsideActivity.this);

                }

                // Starts the countdown thread; the run itself begins only when it reaches zero.
                satrt();
            }
        });

        // Swiping the black panel up opens the live map screen with a right-slide transition;
        // swiping down does nothing.
        llRunningOutsideBlack.setOnSlideFinishListener(new RecordLinearLayout.OnSlideFinishListener() {
            @Override
            public void onUpglideFinish() {
                startActivity(new Intent(RunningOutsideActivity.this,ExerciseUnderwayMapActivity.class));
                overridePendingTransition(R.anim.background_music_slide_right_in, R.anim.start_minute_measure_slide_right_in);
            }

            @Override
            public void ondownFinish() {

            }
        });

        // A fresh PathRecord for each creation. It holds the added points and the running total
        // distance used by the display, the voice prompts and the 500-metre upload checks.
        if (record!=null){
            record=null;
        }
        record = new PathRecord();

        // A max of 120 matches the starting value of progressime, so the ring empties as the hold
        // counter runs down from 120 to 0.
        ringProgress.setMax(120);
        ringProgress.setRingColor(getResources().getColor(R.color.color_ff7683));
        ringProgress.setRingProgressColor(getResources().getColor(R.color.white));
        ringProgress.setRingWidth(getResources().getDimension(R.dimen.padding_2));
        ringProgress.setDrawCircle(false);
        ringProgress.setTextIsShow(false);
        // Press-and-hold to end the run. ACTION_DOWN shows the hint and starts the progress thread
        // in mode 0; releasing or cancelling before zero sets progressime to -10, which ends that
        // thread's loop and hides the ring.
        llRunningOutsideStop.setOnSlideFinishListener(new EventLinearLayout.OnTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rlLongPressOverExercise.setVisibility(View.VISIBLE);
                        startProgress(0);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        rlLongPressOverExercise.setVisibility(View.GONE);
                        // A negative value ends the progress loop, which runs while progressime >
                        // 0. It also sends the handler into its hide branch instead of the finish
                        // branch.
                        progressime = -10;
                        ringProgress.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rlLongPressOverExercise.setVisibility(View.GONE);
                        progressime = -10;
                        ringProgress.setVisibility(View.GONE);
                        break;


                }

            }


        });

        // Same 120-step hold, but mode 1 ends in unlock() instead of ending the run.
        rlRunningOutsideUnlockProgress.setMax(120);
        rlRunningOutsideUnlockProgress.setRingColor(getResources().getColor(R.color.color_3c3c3c));
        rlRunningOutsideUnlockProgress.setRingProgressColor(getResources().getColor(R.color.white));
        rlRunningOutsideUnlockProgress.setRingWidth(getResources().getDimension(R.dimen.padding_2));
        rlRunningOutsideUnlockProgress.setDrawCircle(false);
        rlRunningOutsideUnlockProgress.setTextIsShow(false);
        btRunningOutsideUnlock.setOnSlideFinishListener(new EventLinearLayout.OnTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rlRunningOutsideUnlockText.setVisibility(View.VISIBLE);
                        startProgress(1);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        rlRunningOutsideUnlockText.setVisibility(View.GONE);
                        progressime = -10;
                        rlRunningOutsideUnlockProgress.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rlRunningOutsideUnlockText.setVisibility(View.GONE);
                        progressime = -10;
                        rlRunningOutsideUnlockProgress.setVisibility(View.GONE);
                        break;


                }

            }


        });
    }

    /**
     * Screen wake lock, held only while the light-reminder setting is on.
     */
    PowerManager.WakeLock mWakeLock;
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so changes made on the settings screen take effect on return.
        beanGetSetting = ToolJson.toBean(SharePreferenceUtil.getString("exerciseGetSetting", ""), BeanGetSetting.class);

        maxEarlyWarning = beanGetSetting.getHeartRate();
        // With the light reminder on, a FULL_WAKE_LOCK keeps the screen on. An existing lock is
        // reacquired only if it is not already held, so repeated resumes do not stack
        // acquisitions.
        if (beanGetSetting.isRemindLight()) {
            if (mWakeLock != null) {
                if (!mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                }
            } else {
                PowerManager mPowerManager = ((PowerManager)
                        getSystemService(POWER_SERVICE));
                if (mPowerManager != null) {
                    mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                            "WakeLock");
                    mWakeLock.acquire();
                }
            }
        } else {
            // With the reminder off, the lock is released and dropped, so the next resume with the
            // reminder on creates a new one.
            if (mWakeLock != null) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }


        // After the countdown has ended and while not paused, restarts the pace voice thread,
        // which then uses the reloaded remindPace and speed values. Before the countdown ends,
        // start is still positive and nothing starts.
        if (start==0&&drawFlagOvertime){
            satrtVoice();
        }


        }


    OnChangeListener hrIntensityListener;
    OnChangeListener stateOnChangeListener;
    OnChangeListener beanHrateDrawListener;
    /**
     * Called once, when the countdown hits zero. Registers three App listeners (signal intensity,
     * connection state, heart-rate samples), each removed again in onDestroy, then starts location
     * updates, the timer, the heart-rate thread and the voice thread.
     */
    private void startRunning(){
        hrIntensityListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object data) {
                sethrIntensity();
            }
        };
        // Called directly once so the signal area shows the current state before the first
        // callback.
        sethrIntensity();
        App.getApp().sethrIntensityListeners(hrIntensityListener);





        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object data) {
                // Refreshes on a state change only when the new state is not 2, which is the
                // branch of sethrIntensity that shows the connection status and may play sound
                // 109.
                if (App.getApp().state!= 2){
                    sethrIntensity();
                }
            }
        };
        App.getApp().setStateOnChangeListener(stateOnChangeListener);

        beanHrateDrawListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object data) {
                // Each notification reads the current heart rate from App and ignores the passed
                // data.
                setBeanHrateDraw(App.getApp().hr);

            }
        };
        App.getApp().setBeanHrateDrawListener(beanHrateDrawListener);


        // The listener is set before location starts, so the first fix reaches mLocationListener;
        // drawFlagOvertime is already true, so that fix is recorded.
        GaoDeGPSUtils.getInstance().setAMapLocationListener(mLocationListener);
        GaoDeGPSUtils.getInstance().startLocation(false);
        satrtExercise();

        // Starts the periodic pace sound if remindPace is enabled.
        satrtVoice();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    LBSTraceClient lbsTraceClient;
    TraceStatusListener traceListener = new TraceStatusListener() {
        @Override
        public void onTraceStatus(List<TraceLocation> list, List<LatLng> list1, String s) {

        }
    };



    /**
     * The last fix received, updated on every successful fix whether paused or not; the distance
     * for a new point is measured from it.
     */
    LastTimeLocation lastTimeLocation = new LastTimeLocation();
    /**
     * The first recorded fix of the session, set only when no previous fix exists.
     */
    public LastTimeLocation startLocation = new LastTimeLocation();
    /**
     * Every point recorded while running, in arrival order.
     */
    public List<LatLng> latLngs = new ArrayList<>();
    public List<TraceLocation> traceLocations = new ArrayList<>();
    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Called by the location client for each fix. It updates the GPS signal indicator; only
        // while running, it adds the point and its distance from the previous fix to the record
        // and refreshes the pace and distance text. Finally it stores the fix as the previous one
        // and forwards it to update.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    // Accuracy status -1, 0 and 1 map to signal bar types 1, 2 and 3. Each branch
                    // acts only when the type changes, so sound 101 plays once per drop to type 1
                    // rather than on every fix.
                    switch (location.getGpsAccuracyStatus()) {
                        case -1:
                            if (sbvRunningOutsideGpsSignal.getType() != 1) {
                                tvRunningOutsideGpsSignal.setText(getString(R.string.gps_weak_signal));
                                sbvRunningOutsideGpsSignal.setType(1);
                                ExerciseSoundPool.getInstance(RunningOutsideActivity.this).playIntervalSound(101, 0, RunningOutsideActivity.this);
                            }

                            break;
                        case 0:
                            if (sbvRunningOutsideGpsSignal.getType() != 2) {
                                tvRunningOutsideGpsSignal.setText(getString(R.string.gps_signal_of_medium));
                                sbvRunningOutsideGpsSignal.setType(2);
                            }

                            break;
                        case 1:
                            if (sbvRunningOutsideGpsSignal.getType() != 3) {
                                tvRunningOutsideGpsSignal.setText(getString(R.string.gps_signal_is_good));
                                sbvRunningOutsideGpsSignal.setType(3);
                            }

                            break;
                        default:

                            break;

                    }

                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    long currentTimeMillis = System.currentTimeMillis();
                    // While paused nothing is recorded, but lastTimeLocation still moves on below,
                    // so ground covered during a pause is never added to the distance.
                    if (drawFlagOvertime) {
                        record.addpoint(location);
                        latLngs.add(latLng);
                        AMapLocation amapLocation = lastTimeLocation.getAmapLocation();
                        if (amapLocation != null) {

                            // Straight-line distance between the previous fix and this one. A
                            // result of zero, from identical coordinates, adds nothing and queues
                            // no coordinate.
                            float calculateLineDistance = AMapUtils.calculateLineDistance(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), latLng);
                            if (calculateLineDistance > 0) {
                                distance += calculateLineDistance;
                                // Total including this step, computed before the record is updated
                                // so voiceKm sees the new figure. For example, 990.4 + 12.3
                                // truncates to 1002 and crosses the first kilometre.
                                int totalDistance = (int) (record.getDistance() + calculateLineDistance);
                                //发送语音米数
                                voiceKm(totalDistance);
                                // distance holds only the amount gathered since the last upload,
                                // because the upload resets it; the record keeps the session
                                // total.
                                record.setDistance(calculateLineDistance + record.getDistance());

                                // Seconds per 1000 units of record distance, from elapsed seconds:
                                // 600 s over 2000 gives 300, which getTimerMinute splits for
                                // display.
                                int kmPaceSecond =(int) (overtime*1000 / record.getDistance());
                                String[] timerMinute = DateUtil.getTimerMinute(kmPaceSecond);
                                // Above 1800, for example 900 s over 400 giving 2250, the pace
                                // shows the placeholder instead of a number.
                                if (kmPaceSecond>1800){
                                    tvRunningOutsideSpeed.setText(SyConfig.getNull());
                                }else {
                                    tvRunningOutsideSpeed.setText(timerMinute[0]+"’"+timerMinute[1]+"”");
                                }


                                tvRunningOutsideAccumulativeRunning.setText(getTotalDistance());

                                // Coordinates are queued as [lat, lng] pairs for the next
                                // motion-record upload.
                                List<Double> coord = new ArrayList<>();
                                coord.add(location.getLatitude());
                                coord.add(location.getLongitude());
                                coordArray.add(coord);


                            }
                        } else {
                            // The first fix has no predecessor, so it only seeds the coordinate
                            // list and startLocation, and no distance is added.
                            List<Double> coord = new ArrayList<>();
                            coord.add(location.getLatitude());
                            coord.add(location.getLongitude());
                            coordArray.add(coord);
                            startLocation.setAmapLocation(location);
                            lastTimeLocation.setCurrentTimeMillis(currentTimeMillis);
                        }
                    }
                    // Stored on every successful fix so that the next one measures from here.
                    lastTimeLocation.setAmapLocation(location);
                    lastTimeLocation.setCurrentTimeMillis(currentTimeMillis);
                    // Forwards each fix to the registered observer, paused or not.
                    if (update!=null){
                        update.update(location);
                    }
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());


                }
            }
        }
    };

    /**
     * Elapsed seconds and whole kilometres at the last kilometre announcement, used to work out
     * the time for the latest stretch.
     */
    private int lodTime = 0;
    private int lodKm = 0;
    public PathRecord record;
    private int speed = 0;
    /**
     * Cleared after each upload in requestPutMotionRecord, so it carries only what has been
     * gathered since the previous upload.
     */
    private double distance = 0;//总米数
    /**
     * Cleared together with distance after each upload, so each upload carries only the points
     * since the previous one.
     */
    List<List<Double>> coordArray = new ArrayList<>();//点坐标
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

    /**
     * Session total divided by 1000 and formatted to two decimals, e.g. 1234.5 gives "1.23".
     */
    public String getTotalDistance() {
        return decimalFormat.format(record.getDistance() / 1000F);
    }

    public int speedAllocation=0;

    /**
     * Handles each heart-rate sample. It passes the value to update; then only in state 2, with
     * isFoll and hr both non-zero, it records the value for the minute average and shows it. Every
     * other case shows the placeholder.
     */
    private void setBeanHrateDraw(int hr) {
        if (update!=null){
            update.ecg(hr,App.getApp().state);
        }


        if (App.getApp().state == 2) {
            if (App.getApp().isFoll!=0&& App.getApp().hr!=0) {
                // recordHr is also drained by the heart-rate thread, so additions happen under its
                // monitor. recordHrOper turns false when that thread exits.
                if (recordHrOper) {
                    synchronized (recordHr) {
                        recordHr.add(App.getApp().hr);
                    }
                }
                // Values under 80 are still recorded for averaging but displayed as the
                // placeholder.
                if (App.getApp().hr < 80) {
                    tvRunningOutsideHr.setText(SyConfig.getNull());
                }else {
                    tvRunningOutsideHr.setText(App.getApp().hr+"");
                }

            }else {
                tvRunningOutsideHr.setText(SyConfig.getNull());
            }

        }else {
            tvRunningOutsideHr.setText(SyConfig.getNull());
        }
    }

    /**
     * Announces each newly completed kilometre when voice reminders are on. The queued ids are
     * 102, the km count, 103, the total time, 104, the time per km since the last announcement,
     * then 105. Example: from lodKm 1 and lodTime 300, reaching 2100 at overtime 620 gives km 2
     * and a split of (620-300)/1 = 320 s.
     */
    private void voiceKm(int totalDistance) {

        if (beanGetSetting.isRemindVoice()) {
            // Integer division, so 1999 still counts as 1.
            int km = totalDistance / 1000;
            if (km - lodKm >= 1) {
                List<Integer> voiceList = new ArrayList<>();
                voiceList.add(102);
                voiceList.add(km);
                voiceList.add(103);
                voiceList.addAll(voiceTime(overtime));
                voiceList.add(104);
                // Divides by the kilometres passed since the last announcement, which is at least
                // 1 here, so a jump of two in one step spreads the split over both.
                voiceList.addAll(voiceTime((overtime - lodTime) / (km - lodKm)));
                voiceList.add(105);
                ExerciseSoundPool.getInstance(this).playIntervalSound(voiceList, 0, this);
                // Records this announcement so the next one fires only after another full
                // kilometre.
                lodKm = km;
                lodTime = overtime;
            }
        }
    }

    /**
     * Turns a count of seconds into sound ids, each non-zero part followed by a marker:
     * totalTime/3600 then 202, the leftover whole minutes then 201, the leftover seconds then 200.
     * Examples: 45 gives [45, 200]; 125 gives [2, 201, 5, 200]; 3725 gives [1, 202, 2, 201, 5,
     * 200].
     */
    private List<Integer> voiceTime(int totalTime) {
        List<Integer> voiceList = new ArrayList<>();
        int minute = totalTime / 60;
        if (minute != 0) {
            int hour = minute / 60;
            if (hour != 0) {
                voiceList.add(hour);
                voiceList.add(202);
                // Leftover whole minutes after the hours; skipped when zero, so 3605 gives [1,
                // 202, 5, 200].
                int second = minute % 60;
                if (second != 0) {
                    voiceList.add(second);
                    voiceList.add(201);
                }
            } else {
                voiceList.add(minute);
                voiceList.add(201);
            }
            int miao = totalTime % 60;
            if (miao != 0) {
                voiceList.add(miao);
                voiceList.add(200);
            }
        } else {
            // Under one minute the raw value is queued even when it is zero, so 0 gives [0, 200].
            voiceList.add(totalTime);
            voiceList.add(200);
        }
        return voiceList;
    }

    /**
     * Stays true until the first non-2 state has been handled, so sound 109 plays once per drop
     * out of state 2 rather than on every callback.
     */
    private boolean equipment_close = true;
    /**
     * Refreshes the heart-sensor signal area. It first tells update about the change with -1 in
     * place of a heart rate. It then picks text and visibility from App.hrIntensity in state 2, or
     * shows the connection status text otherwise.
     */
    private void sethrIntensity() {
        if (update!=null){
            update.ecg(-1,App.getApp().state);
        }

        if (App.getApp().state == 2) {
            equipment_close = true;
            // Values -10, -1 and -2 show the weak text and hide the speed area; -3 shows the
            // strong text with both areas visible; any other value shows the strong text with the
            // signal area hidden.
            switch (App.getApp().hrIntensity) {
                default:
                    tvRunningOutsideSignal.
                            setText(getString(R.string.strong_signal));
                    llRunningOutsideSpeed.setVisibility(View.VISIBLE);
                    llRunningOutsideSignal.setVisibility(View.GONE);
                    break;
                case -10:
                    tvRunningOutsideSignal.setText(getString(R.string.weak_signal));
                    llRunningOutsideSpeed.setVisibility(View.INVISIBLE);
                    llRunningOutsideSignal.setVisibility(View.VISIBLE);
                    break;
                case -1:
                    tvRunningOutsideSignal.setText(getString(R.string.weak_signal));
                    llRunningOutsideSpeed.setVisibility(View.INVISIBLE);
                    llRunningOutsideSignal.setVisibility(View.VISIBLE);
                    break;
                case -2:
                    tvRunningOutsideSignal.setText(getString(R.string.weak_signal));
                    llRunningOutsideSpeed.setVisibility(View.INVISIBLE);
                    llRunningOutsideSignal.setVisibility(View.VISIBLE);
                    break;
                case -3:
                    tvRunningOutsideSignal.setText(getString(R.string.strong_signal));
                    llRunningOutsideSpeed.setVisibility(View.VISIBLE);
                    llRunningOutsideSignal.setVisibility(View.VISIBLE);
                    break;

            }


        }else {
            if (equipment_close) {
                if (beanGetSetting!=null){
                    if (beanGetSetting.isRemindVoice()) {
                        ExerciseSoundPool.getInstance(this).playSound(109, 0, this);
                    }
                }

            }
            // The status text is looked up from the state value through CompareConstant.
            tvRunningOutsideSignal.setText(CompareConstant.getInstance().getBluetoothStatus(App.getApp().state));
            llRunningOutsideSpeed.setVisibility(View.INVISIBLE);
            llRunningOutsideSignal.setVisibility(View.VISIBLE);
            equipment_close = false;
        }
    }
    /**
     * Horizontal offset, as a fraction of each view's own width, by which the stop and recover
     * buttons slide during the pause and resume animations.
     */
    float fromXValue = 0.8666667F;
    /**
     * Keeps lock() and startRecoverAnimation from starting while one of their animations runs;
     * cleared in their end callbacks.
     */
    boolean isRecoverAnimation = false;
    /**
     * Loop flag of the heart-rate thread; cleared only in onDestroy.
     */
    boolean drawFlagCalculateHr = true;
    /**
     * Seconds counted by the heart-rate thread toward the next one-minute average. Pause and
     * resume reset it so that a fresh minute starts.
     */
    int contentCalculateHr = 0;
    //预警，是否处于预警状态
    boolean earlyWarningState = false;
    /**
     * Request results by tag. "300" is the final upload, after which the result screen opens;
     * "100" delivers the exercise type used in uploads and passed to the result screen; "200" is a
     * periodic upload that needs no view change.
     */
    @Override
    public void onNext(String tag, Object object) {

        switch (tag) {
            case "200":
                Log.d("11111111111", "onNext: ");
                break;

            case "300":
                cancelLoadingFragment();
                startExerciseResultDetailsActivity();

                break;
            case "100":
                exerciseType = (int) object;


                break;
        }
    }

    /**
     * Run start: the timer, then the resume animation (which acts only if the continue panel is
     * visible), then the heart-rate thread, then a request for the newest exercise type, answered
     * under tag "100".
     */
    private void satrtExercise(){
        startOvertime();

        startRecoverAnimation();
        startCalculateHr();
        new RequestGetNewestType(this).work("100", "0");
    }

    /**
     * Slides the stop button in from the left and the recover button in from the right, each by
     * fromXValue of its width over 300 ms; fillAfter keeps the end position.
     */
    private void startPauseAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -fromXValue, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        llRunningOutsideStop.startAnimation(animation);
        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation2.setFillAfter(true);
        animation2.setDuration(300);
        llRunningOutsideRecover.startAnimation(animation2);
    }

    /**
     * Reverse of the pause animation. When it ends, the pause-state panel replaces the continue
     * panel. It is skipped while another animation runs or when the continue panel is not visible.
     */
    private void startRecoverAnimation() {

        if (!isRecoverAnimation) {

            if (LlRunningOutsideContinue.getVisibility() == View.VISIBLE) {
                isRecoverAnimation = true;


                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, fromXValue,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                llRunningOutsideRecover.startAnimation(animation);
                Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -fromXValue, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
                animation2.setFillAfter(true);
                animation2.setDuration(300);
                llRunningOutsideStop.startAnimation(animation2);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llRunningOutsidePauseState.setVisibility(View.VISIBLE);
                        LlRunningOutsideContinue.setVisibility(View.GONE);
                        isRecoverAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Restores the unlocked layout at once and slides the settings and lock buttons back from 2.16
     * widths away over 300 ms.
     */
    private void unlock() {
        lock = false;
        llRunningOutsideUnlock.setVisibility(View.GONE);
        rlRunningOutsideState.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                2.16F, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        rlRunningOutsideSetting.startAnimation(animation);
        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.16F,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation2.setFillAfter(true);
        animation2.setDuration(300);
        llRunningOutsideLock.startAnimation(animation2);
    }

    /**
     * Slides settings 2.16 widths right and lock 2.16 widths left, then swaps the state panel for
     * the unlock panel when the animation ends. It acts only when no animation runs and the state
     * panel is visible; lock is set at once, so the map button stops working immediately.
     */
    private void lock() {
        if (!isRecoverAnimation) {

            if (rlRunningOutsideState.getVisibility() == View.VISIBLE) {
                lock = true;
                isRecoverAnimation = true;

                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, 2.16F,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                rlRunningOutsideSetting.startAnimation(animation);
                Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -2.16F, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
                animation2.setFillAfter(true);
                animation2.setDuration(300);
                llRunningOutsideLock.startAnimation(animation2);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llRunningOutsideUnlock.setVisibility(View.VISIBLE);
                        rlRunningOutsideState.setVisibility(View.GONE);
                        isRecoverAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }


    /**
     * On a failed final upload the loading view is removed but the result screen is not opened, so
     * the run screen stays.
     */
    @Override
    public void onError(String tag, ResponseException exception) {

        switch (tag) {

            case "200":

                break;

            case "300":
                cancelLoadingFragment();
                break;
        }

    }

    /**
     * Each action runs only when ButtonUtils.isFastDoubleClick returns true for the given id.
     */
    @OnClick({R.id.ll_running_outside_lock, R.id.rl_running_outside_setting, R.id.rl_running_outside_map, R.id.ll_running_outside_recover, R.id.ll_running_outside_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_running_outside_lock:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_running_outside_lock)) {
                    lock();
                }
                break;

            case R.id.rl_running_outside_map:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_running_outside_map)) {
                    // The map is ignored while locked.
                    if (!lock) {
                        startActivity(new Intent(this,ExerciseUnderwayMapActivity.class));
                        overridePendingTransition(R.anim.background_music_slide_right_in, R.anim.start_minute_measure_slide_right_in);

                    }
                }
                break;
            case R.id.ll_running_outside_pause:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_running_outside_pause)) {
                    // Pause sets App behavior to 0, and resume sets it to 2 before restarting.
                    outsidePause();
                    App.getApp().setBehavior(0);
                }
                break;
            case R.id.ll_running_outside_recover:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_running_outside_recover)) {
                    App.getApp().setBehavior(2);
                    outsideRecover();
                }
                break;
            case R.id.rl_running_outside_setting:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_running_outside_map)) {
                    // Opens the settings route; onResume reads the changes back.
                    new DefaultUriRequest(this, "/create_exercise_setting").start();
                }
                break;
        }


    }

    //暂停移动
    private void outsidePause() {
        // Clearing this flag stops the timer loop after its current sleep, stops location
        // recording and switches the heart-rate thread to its paused branch.
        drawFlagOvertime = false;


        llRunningOutsidePauseState.setVisibility(View.GONE);
        LlRunningOutsideContinue.setVisibility(View.VISIBLE);

        startPauseAnimation();
        // Ends the voice thread after its current sleep.
        VoiceTime=false;
        // A fresh averaging window means three new minutes are needed before another high warning.
        recordAverageHr.clear();
        contentCalculateHr = 0;
    }

    //恢复移动
    private void outsideRecover() {
        // Resume reuses startOvertime, which also resets startTime to now, so the next upload
        // segment starts at the resume time.
        startOvertime();

        startRecoverAnimation();
        // satrtVoice reads remindPace again, so the voice thread restarts only if that setting is
        // on.
        satrtVoice();
        recordAverageHr.clear();
        contentCalculateHr = 0;
    }


    Thread threadCalculateHr;
    //启动计算心率
    private void startCalculateHr() {
        // Starts the per-minute heart-rate thread once; while it exists, a second call only sets
        // recordHrOper. Every 60 one-second ticks it drains recordHr, averages it and checks the
        // thresholds, posting Change_Early_Warning with 0 for the high case or 1 for the low case.
        recordHrOper=true;
        if (threadCalculateHr == null) {
            threadCalculateHr = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (drawFlagCalculateHr) {

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        contentCalculateHr++;
                        // Every 60 ticks, roughly one minute, the window closes and the counter
                        // restarts.
                        if (contentCalculateHr >= 60) {
                            contentCalculateHr = 0;
                            int size;
                            int allHr = 0;
                            // Sums and clears under the same lock that setBeanHrateDraw uses, so
                            // no sample slips in between the reading and the clearing.
                            synchronized (recordHr) {
                                size = recordHr.size();
                                for (int i = 0; i < size; i++) {
                                    allHr += recordHr.get(i);
                                }
                                recordHr.clear();
                            }
                            // Fewer than 10 samples in the minute gives an average of 0; for
                            // example, 6 samples summing to 900 count as 0, not 150.
                            if (size>=10){
                                allHr=allHr/size;
                            }else {
                                allHr=0;
                            }

                            // While running, keeps the three latest averages and warns when all
                            // three are at or above maxEarlyWarning, e.g. 152, 160 and 155 against
                            // 150. A single lower minute, including a 0 from too few samples,
                            // blocks the warning.
                            if (drawFlagOvertime){
                                if (recordAverageHr.size() >= 3) {
                                    recordAverageHr.remove(0);
                                }

                                recordAverageHr.add(allHr);
                                // Checked every minute once the window is full, so a sustained
                                // high rate warns again each minute.
                                if (recordAverageHr.size()==3){
                                    int warning=1;
                                    for (int i = 0; i <recordAverageHr.size() ; i++) {
                                        int hr = recordAverageHr.get(i);
                                        if (hr<maxEarlyWarning){
                                            warning=0;
                                        }
                                    }
                                    if (warning!=0){
                                        earlyWarningState=true;
                                        Message message= new Message();
                                        message.what=Change_Early_Warning;
                                        message.obj=0;
                                        handler.sendMessage(message);
                                    }
                                }

                            }else {
                                // While paused, the low message is sent only after a high warning,
                                // and it clears earlyWarningState, so it is sent once per high
                                // warning.
                                if (allHr!=0&&allHr<=minEarlyWarning&&earlyWarningState){
                                    earlyWarningState=false;
                                    Message message= new Message();
                                    message.what=Change_Early_Warning;
                                    message.obj=1;
                                    handler.sendMessage(message);

                                }
                            }

                        }

                    }
                    // Reached only after onDestroy clears drawFlagCalculateHr.
                    recordHrOper=false;
                    threadCalculateHr = null;
                }
            });

            threadCalculateHr.start();
        }
    }

    /**
     * Message codes for the handler; 0 is the timer tick.
     */
    private static final int Change_Early_Warning = 1;

    private static final int Change_progress = 2;
    private static final int Voice_Time = 3;
    private static final int Start_Time = 4;
    private static final int Unlock_Time = 5;
    UpDateModuleDialog dialogEarlyWarning;

    /**
     * Shows a warning dialog. Type 0 follows three minutes at or above maxEarlyWarning, and its
     * right button pauses; type 1 is the low case while paused, and its right button resumes; type
     * 2 comes from ending under 500, and its right button closes the screen without uploading.
     * Types 0 and 1 need the heart-rate reminder setting, while type 2 always shows.
     */
    private void showDialogEarlyWarning(int ChangeEarlyWarning) {
        if (beanGetSetting.isRemindHeartRate()||ChangeEarlyWarning==2){
            // Only one warning dialog at a time; a newer one replaces the older.
            if (dialogEarlyWarning!=null) {
                dialogEarlyWarning.dismiss();
            }
            List<Activity> activities = App.getApp().getActivities();
            // Attaches to the last activity in App's list rather than to this one.
            dialogEarlyWarning = new UpDateModuleDialog(activities.get(activities.size() - 1), R.layout.dialog_early_warning, R.style.CenteredDialogStyle);
            dialogEarlyWarning.show();
            TextView title = dialogEarlyWarning.findViewById(R.id.tv_early_warning_title);
            TextView left = dialogEarlyWarning.findViewById(R.id.tv_early_warning_left);
            TextView right = dialogEarlyWarning.findViewById(R.id.tv_early_warning_right);
            // The outside-touch setting is applied when the dialog's onCreate runs.
            dialogEarlyWarning.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    dialogEarlyWarning.setCanceledOnTouchOutside(false);
                }
            });

            switch (ChangeEarlyWarning) {
                case 0:
                    // The title embeds the threshold between two text parts, e.g. 150.
                    title.setText(getString(R.string.exercise_hr_max_early_warning1)+maxEarlyWarning+getString(R.string.exercise_hr_max_early_warning2));
                    left.setText(getString(R.string.exercise_continue_exercise));
                    right.setText(getString(R.string.exercise_suspend_movement));
                    if (beanGetSetting.isRemindVoice()){
                        ExerciseSoundPool.getInstance(this).playSound(107, 0, this);
                    }
                    break;
                case 1:
                    title.setText(getString(R.string.exercise_hr_min_early_warning1)+minEarlyWarning+getString(R.string.exercise_hr_min_early_warning2));
                    left.setText(getString(R.string.exercise_sheyuan));
                    right.setText(getString(R.string.exercise_restore_movement));
                    if (beanGetSetting.isRemindVoice()){
                        ExerciseSoundPool.getInstance(this).playSound(108, 0, this);
                    }
                    break;
                case 2:
                    title.setText(getString(R.string.exercise_distance_short));
                    left.setText(getString(R.string.cancel));
                    right.setText(getString(R.string.confirm));
                    break;
            }
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogEarlyWarning != null) {
                        dialogEarlyWarning.dismiss();
                    }

                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right button is rate-limited by its own id; the left button only
                    // dismisses.
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_early_warning_right)) {
                        switch (ChangeEarlyWarning) {
                            case 0:
                                if (dialogEarlyWarning != null) {
                                    dialogEarlyWarning.dismiss();
                                }
                                outsidePause();
                                break;
                            case 1:
                                if (dialogEarlyWarning != null) {
                                    dialogEarlyWarning.dismiss();
                                }
                                outsideRecover();
                                break;
                            case 2:
                                if (dialogEarlyWarning != null) {
                                    dialogEarlyWarning.dismiss();
                                }
                                // finish() leads to onDestroy, which stops the threads and
                                // listeners; nothing is uploaded on this path.
                                finish();
                                break;
                        }
                    }
                }
            });
            dialogEarlyWarning.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field only if the dismissed dialog is no longer showing, which
                    // keeps the reference to a replacement dialog.
                    if (!dialogEarlyWarning.isShowing()){
                        dialogEarlyWarning=null;
                    }
                    List<Activity> activities = App.getApp().getActivities();
                    // Dismissing any warning also closes the map screen when it is the last
                    // activity in the list.
                    if (activities.get(activities.size() - 1) instanceof ExerciseUnderwayMapActivity) {
                        activities.get(activities.size() - 1).finish();
                    }

                }
            });
        }



    }




    /**
     * Running flag shared by the timer thread, the location callback, the heart-rate thread and
     * onResume. It is true from creation, false during a pause and after onDestroy.
     */
    boolean drawFlagOvertime = true;
    /**
     * Elapsed running seconds, raised only while running, so pauses are excluded.
     */
    int overtime = 0;
    Thread threadOvertime;
    /**
     * Start of the current upload segment, set on start or resume and moved to endTime after each
     * upload.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Starts the one-second timer thread if none exists. Each tick raises overtime and posts
     * message 0; every 180 ticks it also posts a periodic upload to the main thread.
     */
    private void startOvertime() {
        drawFlagOvertime = true;
        startTime = DateUtil.getDateTimeFormat(new Date());
        // If the previous thread is still inside its sleep after a quick pause and resume, it sees
        // the flag true again and keeps counting, so no second thread is created.
        if (threadOvertime == null) {
            threadOvertime = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (drawFlagOvertime) {

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Checked again after the sleep, so a pause during the sleep does not add
                        // a second.
                        if (drawFlagOvertime) {
                            overtime++;
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                            // 60 * 3 seconds, so periodic uploads happen at 180, 360 and 540 s of
                            // running time.
                            if (overtime % (60 * 3) == 0) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestPutMotionRecord(0);
                                    }
                                });
                            }
                        }
                    }
                    // Clearing the field lets the next startOvertime create a new thread.
                    threadOvertime = null;
                }
            });

            threadOvertime.start();
        }
    }

    /**
     * Uploads the segment since the last upload: start and end times, segment distance, exercise
     * type, total overtime and the queued coordinates. Type 1 is the final upload (tag "300",
     * loading view shown, main screen flagged); any other value is periodic (tag "200").
     */
    private void requestPutMotionRecord(int type) {

        // Nothing is sent until the session total reaches 500. Below that the segment keeps
        // growing, so the first upload covers everything from the start.
        if (record.getDistance()>=500){
            endTime = DateUtil.getDateTimeFormat(new Date());
            if (type == 1) {
                new RequestPutMotionRecord(this).work("300", startTime, endTime, 0, (int) distance, exerciseType, overtime, "0", coordArray);
                showLoadingFragment();
                MainActivity mainActivity = App.getApp().getMainActivity();
                if (mainActivity != null) {
                    // Sets the main screen's getHomePageInfo flag.
                    mainActivity.getHomePageInfo = true;
                }
            } else {
                new RequestPutMotionRecord(this).work("200", startTime, endTime, 0, (int) distance, exerciseType, overtime, "0", coordArray);
            }
            // Reset straight after sending, before any reply, so the next segment starts empty.
            distance = 0;
            coordArray.clear();
            startTime = endTime;
        }


    }

    /**
     * Opens the result screen with the exercise type as a string extra and closes this one; -1 is
     * sent if the type request has not answered.
     */
    private void startExerciseResultDetailsActivity() {
        new DefaultUriRequest(this, "/create_exercise_result_details").putExtra("currentNumber", String.valueOf(exerciseType)).start();
        finish();
    }

    /**
     * Stays -1 until the "100" reply arrives.
     */
    int exerciseType = -1;


    Thread threadProgress;
    /**
     * Hold counter shared by both hold buttons: 120 when a press starts, down by one every 10 ms,
     * and -10 when the finger lifts or the screen closes.
     */
    int progressime = 120;


    /**
     * Runs the hold countdown: 120 steps of 10 ms, about 1.2 s plus message delays. After each
     * step it posts Change_progress for mode 0 (end run) or Unlock_Time for mode 1 (unlock).
     */
    private void startProgress(int Type) {
        progressime = 120;
        // Only one progress thread at a time; a new press while it runs just resets the counter to
        // 120, and the existing thread carries on.
        if (threadProgress == null) {
            threadProgress = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stops when the counter reaches 0 (hold completed) or goes negative
                    // (released).
                    while (progressime > 0) {

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.d("11111111111111", "threadProgress: "+progressime);
                        progressime--;
                        if (Type==0){
                            Message message = new Message();
                            message.what = Change_progress;
                            handler.sendMessage(message);
                        }else {
                            Message message = new Message();
                            message.what = Unlock_Time;
                            handler.sendMessage(message);

                        }

                    }
                    threadProgress = null;
                }
            });

            threadProgress.start();
        }
    }

    /**
     * Loop flag of the pace voice thread; set from the remindPace setting and cleared on pause and
     * destroy.
     */
    boolean VoiceTime=true;
    Thread threadVoice;
    /**
     * Plays sound 0 at a fixed interval while remindPace is on. The interval in ms is 60000
     * divided by the speed setting, e.g. speed 180 gives 333 ms.
     */
    private void satrtVoice() {
        VoiceTime=beanGetSetting.isRemindPace();
        if (threadVoice == null) {
            threadVoice = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (VoiceTime) {
                        try {
                            Thread.sleep(60000/beanGetSetting.getSpeed());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Checked again so that a pause or destroy during the sleep does not
                        // produce one more beat.
                        if (VoiceTime) {
                         Message message = new Message();
                            message.what = Voice_Time;
                            handler.sendMessage(message);
                        }
                    }
                    threadVoice = null;
                }
            });

            threadVoice.start();
        }


    }


    /**
     * Countdown value: 3 before the start, 0 once running has begun, and -10 after onDestroy so
     * the loop ends.
     */
    int start = 3;
    Thread threadStart;
    /**
     * Countdown thread: lowers start once a second and posts Start_Time after each step, so the
     * handler sees 2, 1 and 0.
     */
    private void satrt(){
        if (threadStart == null) {
            threadStart = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (start > 0) {

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        start--;
                        Message message = new Message();
                        message.what = Start_Time;
                        handler.sendMessage(message);

                    }
                    threadStart = null;
                }
            });

            threadStart.start();
        }

    }

    /**
     * Created on the main thread, so every message from the worker threads is handled there and
     * may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Timer tick: shows overtime split into three parts by getTimerHourMinute, joined
                // by colons, and forwards it to update.
                case 0:
                    String[] timer = DateUtil.getTimerHourMinute(overtime);
                    tvRunningOutsideTime.setText(timer[0]+":"+timer[1]+":"+timer[2]);

                    if (update!=null){
                        update.timer(overtime);
                    }
                    break;
                case Change_Early_Warning:
                     showDialogEarlyWarning((int)msg.obj);

                    break;

                // End-run hold: fills the ring while the counter is non-negative, and hides the
                // ring and the hint once it goes negative after a release.
                case Change_progress:
                    if (progressime>=0){
                        ringProgress.setVisibility(View.VISIBLE);
                        ringProgress.setProgress(progressime);
                    }else {
                        rlLongPressOverExercise.setVisibility(View.GONE);
                        ringProgress.setProgress(0);
                        ringProgress.setVisibility(View.GONE);
                    }
                    // Hold completed. With at least 500, the final upload starts and the result
                    // screen opens from its reply; with less, the type 2 dialog offers to close
                    // without saving.
                    if (progressime == 0) {

                        if (record.getDistance()>=500){
                            requestPutMotionRecord(1);
                            if (beanGetSetting.isRemindVoice()){
                                ExerciseSoundPool.getInstance(RunningOutsideActivity.this).playSound(106, 0, RunningOutsideActivity.this);
                            }
                        }else {
                            showDialogEarlyWarning(2);
                        }



                    }


                    break;

                // Pace beat, sound id 0.
                case Voice_Time:

                    ExerciseSoundPool.getInstance(RunningOutsideActivity.this).playSound(0, 0, RunningOutsideActivity.this);

                    break;
                case Start_Time:
                    // For 2 and 1 the number is shown, its sound played and the black panel made
                    // visible.
                    if (start>0){
                        tvRunningOutsideRevealStart.setText(start + "");
                        if (beanGetSetting.isRemindVoice()){
                            ExerciseSoundPool.getInstance(RunningOutsideActivity.this).playSound(start, 0, RunningOutsideActivity.this);
                        }
                        llRunningOutsideBlack.setVisibility(View.VISIBLE);
                    }else if (start==0) {
                        tvRunningOutsideRevealStart.setVisibility(View.GONE);
                        if (beanGetSetting.isRemindVoice()){
                            ExerciseSoundPool.getInstance(RunningOutsideActivity.this).playIntervalSound(110, 0, RunningOutsideActivity.this);
                        }

                        startRunning();

                        crlRunningOutsideReveal.hide(px,py,getResources().getColor(R.color.transparent), 0, 370L,null);

                    }



                    break;
                // Unlock hold, with the same ring handling as the end-run hold. At 0 the unlock
                // panel is hidden and unlock() restores the controls.
                case Unlock_Time:
                    if (progressime>=0){
                        rlRunningOutsideUnlockProgress.setVisibility(View.VISIBLE);
                        rlRunningOutsideUnlockProgress.setProgress(progressime);
                    }else {
                        rlRunningOutsideUnlockText.setVisibility(View.GONE);
                        rlRunningOutsideUnlockProgress.setProgress(0);
                        rlRunningOutsideUnlockProgress.setVisibility(View.GONE);
                    }
                    if (progressime == 0) {
                        rlRunningOutsideUnlockText.setVisibility(View.GONE);
                        llRunningOutsideUnlock.setVisibility(View.GONE);
                        rlRunningOutsideUnlockProgress.setProgress(0);
                        rlRunningOutsideUnlockProgress.setVisibility(View.GONE);
                        unlock();
                    }


                    break;


            }


        }
    };


    Update update;
    /**
     * Observer of the live run. It receives each location fix, each timer second and heart data;
     * ecg gets a heart rate with the App state, or -1 when only the signal changed.
     */
    public interface Update{
        void update(AMapLocation aMapLocation);
        void timer(int overtime);
        void ecg(int fallRate,int state);
    }

    /**
     * Only one observer is held; a later call replaces the earlier one, and deleteUpdate or
     * onDestroy removes it.
     */
    public void setUpdate(Update update) {
        this.update = update;
    }
    public void deleteUpdate() {
        this.update = null;
    }


    /**
     * Tear-down. It detaches the location listener, resets App behavior, drops the static handle
     * and the observer, clears every loop flag so each worker thread ends after its current sleep,
     * releases the wake lock and removes the three App listeners.
     */
    @Override
    protected void onDestroy() {
        GaoDeGPSUtils.getInstance().delectAMapLocationListener(mLocationListener);
        if (lbsTraceClient!=null){
            lbsTraceClient.stopTrace();
        }
        App.getApp().setBehavior(0);
        update = null;
        runningOutsideActivity = null;
        drawFlagCalculateHr = false;
        drawFlagOvertime = false;
        VoiceTime=false;
        if (mWakeLock!=null){
            mWakeLock.release();
        }
        mWakeLock = null;
        // Negative counters end the progress and countdown loops, which both test > 0.
        progressime = -10;
        start = -10;
        //移除监听接口
        App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        App.getApp().delectBeanHrateDrawListener(beanHrateDrawListener);
        App.getApp().delecthrIntensityListeners(hrIntensityListener);
        super.onDestroy();

    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows a toast and is not passed to the superclass, so it does not
        // close the screen.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            Toast.makeText(this,getString(R.string.first_over_exercise),Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the centre of lowerView in parent's coordinates by subtracting the two screen
     * positions and adding half the size. A parent at (0, 100) and an 80x80 child at (40, 500)
     * give (80, 440).
     */
    private Point getLocationInView(View parent, View lowerView) {
        int[] point = new int[2];
        parent.getLocationOnScreen(point);
        int[] loc = new int[2];
        lowerView.getLocationOnScreen(loc);
        loc[0] -= point[0];
        loc[0] += lowerView.getWidth() / 2;
        loc[1] -= point[1];
        loc[1] += lowerView.getHeight() / 2;
        return new Point(loc[0], loc[1]);
    }

}
