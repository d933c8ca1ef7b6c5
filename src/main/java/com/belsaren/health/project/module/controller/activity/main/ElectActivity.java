/*
 * Shows a full-screen landscape live ECG screen. A background drawing thread takes samples in
 * groups of ten from the queue held by App, keeps them newest-first in a float buffer and hands
 * that buffer to an ECGGLSurfaceView. Listeners registered with App refresh the heart-rate
 * figures, the connection ring, the collection time and the abnormal-record list on the same
 * screen. onResume starts the loop by setting drawFlag, and onPause, onStop or onDestroy clear the
 * flag so the loop resets the waveform and ends; the thread field, guarded by the activity's
 * monitor, keeps at most one loop running. A side drawer switches between two colour palettes
 * stored under the "nightMode" preference, and a switch obtains a MediaProjection so that a tap on
 * the waveform area can capture, save and briefly preview a screenshot.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.belsaren.health.project.module.controller.adapter.ElectAbnormalHeartRateAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.tool.FileUtils.BitMapUtils;
import com.belsaren.health.project.tool.FileUtils.CreateBitmap;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.checkBox.SwitchView;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;
import com.belsaren.health.project.tool.control.elect.ECGGLSurfaceView;
import com.belsaren.health.project.tool.control.recyclerView.LineWrapRecyclerViewManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.adaptive.CLOrientationDetector;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Reached through the router path ConstContext.create_elect. getPresenter returns null and onNext
 * and onError are empty, so everything shown here is read from App's fields inside the listeners
 * below.
 */
@RouterUri(path = ConstContext.create_elect)
public class ElectActivity extends BaseActivity<BaseRequest> {

    /**
     * Container that the surface view is added to at run time; it is also the tap target that
     * triggers a screenshot.
     */
    @BindView(R.id.elect_layout)
    RelativeLayout electLayout;
    @BindView(R.id.elect_lly)
    LinearLayout electLly;

    @BindView(R.id.device_battery)
    TextView deviceBattery;
    @BindView(R.id.img_elect_early_printscreen)
    ImageView imgElectEarlyPrintscreen;
    /**
     * Screenshot preview panel. It starts collapsed through initExpand(false), expands in
     * selectPhoto and collapses about two seconds later through startCollapse and the handler.
     */
    @BindView(R.id.rl_elect_early_printscreen)
    UMExpandLayout rlElectEarlyPrintscreen;
    @BindView(R.id.rv_elect_abnormal_heart_rate)
    RecyclerView rvElectAbnormalHeartRate;

    @BindView(R.id.elect_sidebar)
    LinearLayout electSidebar;
    /**
     * Settings drawer opened from the right. Its scrim is made transparent, and its listener hides
     * the exit arrow and the delete icon while it is open.
     */
    @BindView(R.id.elect_dl_setting)
    DrawerLayout electDlSetting;
    @BindView(R.id.iv_elect_get_back)
    ImageView ivElectGetBack;
    @BindView(R.id.check_elect_black)
    CheckBox checkElectBlack;
    @BindView(R.id.check_elect_white)
    CheckBox checkElectWhite;
    /**
     * Turning this on asks for a screen-capture grant, and onActivityResult sets it on or off
     * again depending on whether a MediaProjection came back. Taps on the waveform take a
     * screenshot only while it is on.
     */
    @BindView(R.id.elect_screenshot)
    SwitchView electScreenshot;
    @BindView(R.id.elect_tv_real_time_ecg)
    TextView electTvRealTimeEcg;
    @BindView(R.id.elect_tv_collected_time)
    TextView electTvCollectedTime;
    @BindView(R.id.elect_tv_collected_time_value)
    TextView electTvCollectedTimeValue;
    @BindView(R.id.elect_tv_heart_rate)
    TextView electTvHeartRate;
    @BindView(R.id.elect_tv_minimum_heart_rate)
    TextView electTvMinimumHeartRate;
    @BindView(R.id.elect_tv_minimum_heart_rate_value)
    TextView electTvMinimumHeartRateValue;
    @BindView(R.id.elect_tv_highest_heart_rate)
    TextView electTvHighestHeartRate;
    @BindView(R.id.elect_tv_highest_heart_rate_value)
    TextView electTvHighestHeartRateValue;
    @BindView(R.id.elect_tv_average_heart_rate)
    TextView electTvAverageHeartRate;
    @BindView(R.id.elect_tv_average_heart_rate_value)
    TextView electTvAverageHeartRateValue;


    @BindView(R.id.iv_elect_exit_arrows)
    ImageView ivElectExitArrows;
    @BindView(R.id.elect_iv_delete)
    ImageView electIvDelete;

    @BindView(R.id.elect_tv_no_ecg_was_found)
    TextView electTvNoEcgWasFound;
    @BindView(R.id.elect_tv_yes_ecg_was_found)
    LinearLayout electTvYesEcgWasFound;

    @BindView(R.id.elect_tv_walking_speed)
    TextView electTvWalkingSpeed;
    @BindView(R.id.elect_tv_walking_speed_value)
    TextView electTvWalkingSpeedValue;
    @BindView(R.id.elect_tv_amplitude)
    TextView electTvAmplitude;
    @BindView(R.id.elect_tv_amplitude_value)
    TextView electTvAmplitudeValue;

    /**
     * Ring whose colour and progress are set from App's vol value in LoadingConnectionState.
     */
    @BindView(R.id.qv_elect)
    QuantityView qvElect;

    /**
     * The listener instances are kept in fields so that onDestroy can pass the same objects to
     * App's matching delect calls.
     */
    private OnChangeListener stateOnChangeListener;
    private OnChangeListener getDeviceOnChangeListener;
    private ElectAbnormalHeartRateAdapter electAbnormalHeartRateAdapter;

    /**
     * Created in code in initECGGLSurface, not bound. nightMode, setWalkingSpeed and setAmplitude
     * all dereference it, so they can run only after initECGGLSurface.
     */
    private ECGGLSurfaceView view;

    private OnChangeListener beanHrateDrawListeners;

    //刷新图形
    private volatile boolean drawFlag = false;
    /**
     * Waveform buffer with the newest sample at index 0. Its length must be at least
     * view.mTotalPointNumber, because the shift in the draw loop writes up to index
     * mTotalPointNumber - 1. It is replaced by a fresh zeroed array when isFoll drops to 0 and
     * when the loop ends.
     */
    private float[] ECGData = new float[15750];

    /**
     * Assigned when the screenshot switch is turned on, and read in onActivityResult to turn the
     * returned grant into a MediaProjection.
     */
    private MediaProjectionManager mediaProjectionManager;


    private OnChangeListener effectiveOnChangeListener;


    /**
     * Enabled in initDataAndEvent, unlocked in onResume, locked in onPause and disabled in
     * onDestroy. Its orientationAlter callback closes the screen.
     */
    private CLOrientationDetector mOrientationListener;

    /**
     * true applies the light palette (color_FAFAFA background, dark text) and false the dark
     * palette (color_2B2B2C background, white text). Both cover the surface view's canvas and grid
     * colours, the system bars and the adapter's rows. Because it reads view and
     * electAbnormalHeartRateAdapter, initDataAndEvent calls it only after initECGGLSurface and
     * initRecyclerView have created them.
     */
    private void nightMode(boolean night) {
        if (night) {
            electLly.setBackgroundColor(getResources().getColor(R.color.color_FAFAFA));
            qvElect.setTextColor(getResources().getColor(R.color.black));
            qvElect.invalidate();
            view.setWaveformColor(getResources().getColor(R.color.theme_color_g));
            view.setCanvasBackgroundColor(getResources().getColor(R.color.color_FAFAFA));
            view.setLinesColor(getResources().getColor(R.color.color_DEDEDE));
            view.setKeyLinesColor(getResources().getColor(R.color.color_979797));
            view.onResume();
            deviceBattery.setTextColor(getResources().getColor(R.color.color_0A0A0A));
            electTvNoEcgWasFound.setTextColor(getResources().getColor(R.color.color_A8ACB4));
            electTvWalkingSpeed.setTextColor(getResources().getColor(R.color.color_99171717));
            electTvWalkingSpeedValue.setTextColor(getResources().getColor(R.color.color_99171717));
            electTvAmplitude.setTextColor(getResources().getColor(R.color.color_99171717));
            electTvAmplitudeValue.setTextColor(getResources().getColor(R.color.color_99171717));
            electTvWalkingSpeed.setBackgroundColor(getResources().getColor(R.color.color_99FAFAFA));
            electTvWalkingSpeedValue.setBackgroundColor(getResources().getColor(R.color.color_99FAFAFA));
            electTvAmplitude.setBackgroundColor(getResources().getColor(R.color.color_99FAFAFA));
            electTvAmplitudeValue.setBackgroundColor(getResources().getColor(R.color.color_99FAFAFA));
            electTvHeartRate.setTextColor(getResources().getColor(R.color.color_0A0A0A));
            electTvRealTimeEcg.setTextColor(getResources().getColor(R.color.color_353535));
            electTvCollectedTimeValue.setTextColor(getResources().getColor(R.color.color_353535));
            electTvMinimumHeartRateValue.setTextColor(getResources().getColor(R.color.color_353535));
            electTvHighestHeartRateValue.setTextColor(getResources().getColor(R.color.color_353535));
            electTvAverageHeartRateValue.setTextColor(getResources().getColor(R.color.color_353535));
            // Window.setNavigationBarColor exists only from API 21, hence the version check around
            // the bar colours.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_FAFAFA));
                StatusBarUtil.setStatusBarColor(ElectActivity.this, getResources().getColor(R.color.color_FAFAFA));
            }
        } else {
            electLly.setBackgroundColor(getResources().getColor(R.color.color_2B2B2C));
            qvElect.setTextColor(getResources().getColor(R.color.white));
            qvElect.invalidate();
            view.setWaveformColor(getResources().getColor(R.color.theme_color_g));
            view.setCanvasBackgroundColor(getResources().getColor(R.color.color_2B2B2C));
            view.setLinesColor(getResources().getColor(R.color.color_9B9FA8));
            view.setKeyLinesColor(getResources().getColor(R.color.color_979797));
            view.onResume();
            deviceBattery.setTextColor(getResources().getColor(R.color.white));
            electTvNoEcgWasFound.setTextColor(getResources().getColor(R.color.color_A8ACB4));
            electTvWalkingSpeed.setTextColor(getResources().getColor(R.color.color_99ffffff));
            electTvWalkingSpeedValue.setTextColor(getResources().getColor(R.color.color_99ffffff));
            electTvAmplitude.setTextColor(getResources().getColor(R.color.color_99ffffff));
            electTvAmplitudeValue.setTextColor(getResources().getColor(R.color.color_99ffffff));
            electTvWalkingSpeed.setBackgroundColor(getResources().getColor(R.color.color_992B2B2C));
            electTvWalkingSpeedValue.setBackgroundColor(getResources().getColor(R.color.color_992B2B2C));
            electTvAmplitude.setBackgroundColor(getResources().getColor(R.color.color_992B2B2C));
            electTvAmplitudeValue.setBackgroundColor(getResources().getColor(R.color.color_992B2B2C));
            electTvHeartRate.setTextColor(getResources().getColor(R.color.theme_color_g));
            electTvRealTimeEcg.setTextColor(getResources().getColor(R.color.white));
            electTvCollectedTimeValue.setTextColor(getResources().getColor(R.color.white));
            electTvMinimumHeartRateValue.setTextColor(getResources().getColor(R.color.white));
            electTvHighestHeartRateValue.setTextColor(getResources().getColor(R.color.white));
            electTvAverageHeartRateValue.setTextColor(getResources().getColor(R.color.white));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_2B2B2C));
                StatusBarUtil.setStatusBarColor(ElectActivity.this, getResources().getColor(R.color.color_2B2B2C));
            }
        }
        // The adapter is given the same flag, so the abnormal-record rows follow the palette
        // chosen above.
        electAbnormalHeartRateAdapter.setNightMode(night);

    }


    /**
     * Sets the status bar colour first. If StatusBarUtil.setStatusBarDarkTheme returns false, it
     * overwrites that colour with the semi-transparent black ARGB value 0x55000000.
     */
    private void setBarColor(int color) {
        StatusBarUtil.setStatusBarColor(ElectActivity.this, color);
        if (!StatusBarUtil.setStatusBarDarkTheme(ElectActivity.this, true)) {
            StatusBarUtil.setStatusBarColor(ElectActivity.this, 0x55000000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elect;
    }

    /**
     * No presenter is used; the request callbacks at the end of the class are empty to match.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    /**
     * The order of setup matters. The surface view and the adapter must exist before nightMode is
     * applied, and the App listeners are registered last, so their first callbacks find every view
     * ready.
     */
    @Override
    protected void initDataAndEvent() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Enabled at once, but unlocked only below and again on each onResume.
        mOrientationListener = new CLOrientationDetector(ElectActivity.this);
        mOrientationListener.enable();

        initECGGLSurface();
        //close to transparent;
        electDlSetting.setScrimColor(Color.TRANSPARENT);

        qvElect.setCircleColor(getResources().getColor(R.color.theme_color_g));
        mOrientationListener.setIsLock(false);
        // Once the detector reports an orientation change through this callback, the activity
        // finishes instead of rotating.
        mOrientationListener.setLastOrientation(new CLOrientationDetector.LastOrientation() {
            @Override
            public void orientationAlter(int lastOrientation) {ElectActivity.this.finish();}
        });
        rlElectEarlyPrintscreen.initExpand(false);
        initRecyclerView();
        // The screen is held in landscape, flipping only between the two landscape sides according
        // to the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mOrientationListener.setDemandmOrientation(Surface.ROTATION_0);
        beanHrateDrawListeners = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {upDateHrateDraw();}
        };
        // App calls this listener to have upDateHrateDraw refresh the heart-rate texts.
        App.getApp().setBeanHrateDrawListener(beanHrateDrawListeners);

        // The preference defaults to true, so on first use the white box is checked and the light
        // palette is applied.
        boolean nightMode = SharePreferenceUtil.getBoolean("nightMode", true);
        if (nightMode) {
            checkElectWhite.setChecked(true);
            nightMode(true);
        } else {
            checkElectBlack.setChecked(true);
            nightMode(false);
        }
        // The switch always starts off. A CreateBitmap.mediaProjection left from an earlier visit
        // is therefore not used until the switch is turned on again.
        electScreenshot.setChecked(false);
        electScreenshot.setmSelectColor(getResources().getColor(R.color.theme_color));
        electScreenshot.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // Only switching on acts here. Switching off changes nothing else, but waveform
                // taps are then ignored because onViewClicked checks the switch.
                if (isChecked) {
                    checkPermission();
                    mediaProjectionManager = (MediaProjectionManager) getApplication().
                            getSystemService(MEDIA_PROJECTION_SERVICE);
                    // Request code 1. The grant or refusal arrives in onActivityResult, which
                    // stores the projection in CreateBitmap.
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
                }
            }
        });

        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                // Reads App's current vol and state each time it fires, not any value carried by
                // the callback's argument.
                LoadingConnectionState(App.getApp().vol, App.getApp().state);
            }
        };
        App.getApp().setStateOnChangeListener(stateOnChangeListener);

        effectiveOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                setEffective();
            }
        };
        App.getApp().setEffectiveOnChangeListener(effectiveOnChangeListener);

        // Only the open and closed events are used. The icons hidden on open come back on close,
        // whether the drawer was opened by the arrow or by a swipe.
        electDlSetting.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) { }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ivElectExitArrows.setVisibility(View.GONE);
                electIvDelete.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                ivElectExitArrows.setVisibility(View.VISIBLE);
                electIvDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) { }
        });

    }

    /**
     * A missing report or a missing validTime shows SyConfig.getNull(). Strings of up to two
     * characters get the hours suffix, so "5" becomes "5小时". Longer strings such as "3.5" are
     * shown unchanged.
     */
    private void setEffective() {
        if (App.getApp().beanGetMinuteReport != null && App.getApp().beanGetMinuteReport.getValidTime() != null) {
            if (App.getApp().beanGetMinuteReport.getValidTime().length() > 2) {
                electTvCollectedTimeValue.setText(App.getApp().beanGetMinuteReport.getValidTime());
            } else {
                electTvCollectedTimeValue.setText(App.getApp().beanGetMinuteReport.getValidTime() + "小时");
            }
        } else {
            electTvCollectedTimeValue.setText(SyConfig.getNull());
        }
    }

    /**
     * Sets a horizontal wrapping layout for the abnormal-record list. It also registers the App
     * listener that refreshes the list, then runs the same refresh once so the first frame already
     * has the right visibility.
     */
    private void initRecyclerView() {
        LineWrapRecyclerViewManager lineWrapRecyclerViewManager = new LineWrapRecyclerViewManager(ElectActivity.this, true);
        lineWrapRecyclerViewManager.setOrientation(RecyclerView.HORIZONTAL);
        rvElectAbnormalHeartRate.setLayoutManager(lineWrapRecyclerViewManager);
        getDeviceOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                setRealAbnormal(App.getApp().beanGetDevice);
            }
        };
        App.getApp().setGetDeviceOnChangeListener(getDeviceOnChangeListener);
        electAbnormalHeartRateAdapter = new ElectAbnormalHeartRateAdapter(ElectActivity.this, App.getApp().beanGetDevice);
        rvElectAbnormalHeartRate.setAdapter(electAbnormalHeartRateAdapter);
        electAbnormalHeartRateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int position) {
                // position indexes App.getApp().beanGetDevice, the list the adapter was built
                // from. The clicked record is re-read from App rather than taken from the
                // callback's object.
                BeanGetRealAbnormal.AbnormalDayListBean abnormalDayListBean = App.getApp().beanGetDevice.get(position);
                // Opens the abnormal-ECG screen. The record is passed as JSON, together with the
                // current day formatted as yyyy-MM-dd.
                new DefaultUriRequest(ElectActivity.this, "/create_abnormal_ecg")
                        .putExtra("abnormalDayListBean", ToolJson.toJson(abnormalDayListBean))
                        .putExtra("date", DateUtil.dateFormat(new Date(), "yyyy-MM-dd"))
                        .start();
            }
        });
        setRealAbnormal(App.getApp().beanGetDevice);
    }

    /**
     * The passed list decides only which of the two views is shown: an empty list shows the "no
     * ECG found" text and hides the list, and any entries do the opposite. The rows themselves are
     * refreshed by notifyDataSetChanged from whatever the adapter holds.
     */
    private void setRealAbnormal(List<BeanGetRealAbnormal.AbnormalDayListBean> abnormalDayListBeanList) {

        if (abnormalDayListBeanList.size() != 0) {
            electTvNoEcgWasFound.setVisibility(View.GONE);
            electTvYesEcgWasFound.setVisibility(View.VISIBLE);
        } else {
            electTvNoEcgWasFound.setVisibility(View.VISIBLE);
            electTvYesEcgWasFound.setVisibility(View.GONE);
        }
        electAbnormalHeartRateAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the ECG surface in code, adds it to electLayout and sets the starting voltage and
     * speed modes along with their labels.
     */
    private void initECGGLSurface() {
        // Posted to run after layout. By then view has been assigned a few lines below, so the
        // runnable can stretch it to fill its parent.
        electLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);
            }
        });
        view = new ECGGLSurfaceView(ElectActivity.this);
        view.setCallback(new ECGGLSurfaceView.CanvasReadyCallback() {
            @Override
            public void notifyCanvasReady() {}

            @Override
            public void onCaptured(Bitmap bitmap) {}

            @Override
            public void onPaintingStopped(float elapsedTime) {}

            @Override
            public boolean stopPainting() {return false;}

            @Override
            public boolean getCapture() {return false;}//关闭捕捉
        });

        electLayout.addView(view);

        // Voltage mode 4 and walking-speed mode 4 are the starting modes. Each label shows the
        // value of its own mode.
        view.setVoltageMode(4);
        electTvAmplitudeValue.setText("10" + getString(R.string.amplitude_unit));

        setWalkingSpeed(4);
        electTvWalkingSpeedValue.setText("25" + getString(R.string.walking_speed_unit));

    }


    /**
     * Created on the first onResume and released and cleared in every onPause, so each resume
     * normally creates a new lock.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Starts the drawing loop unless drawFlag is already set, unlocks the orientation detector and
     * keeps the device awake while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // If an old loop is still finishing its last sleep when the flag is set again,
        // startDrawData finds thread non-null and returns. The old loop then restarts itself at
        // its end, as its closing comment describes.
        if (!drawFlag) {
            drawFlag = true;
            startDrawData();
        }
        mOrientationListener.setIsLock(false);
        if (mWakeLock != null) {
            mWakeLock.acquire();
        } else {
            PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (mPowerManager != null) {
                mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
                mWakeLock.acquire();
            }
        }

    }

    /**
     * Non-null from the moment a loop is created until that loop clears it at its end. It is read
     * and written only under the activity's monitor.
     */
    Thread thread;

    /**
     * Synchronised on the activity, the same monitor the loop takes when it clears thread. Because
     * of this, the null check and the creation cannot interleave with a loop that is finishing.
     */
    private synchronized void startDrawData() {
        //心电波波形绘制线程启动
        if (thread == null) {
            // Trims the backlog while holding ecgLock, so no other holder of that lock changes the
            // queue between the size read and the polls.
            synchronized (App.getApp().ecgLock) {
                // The backlog above 252 is counted once before polling, so all of it is dropped.
                // For example, 352 queued samples lose 100 and leave 252. The inner lock is the
                // same monitor and Java locks are reentrant, so nesting it cannot deadlock.
                for (int i = 0, surplus = App.getApp().queue.size() - 252; i < surplus; ) {
                    synchronized (App.getApp().ecgLock) {
                        App.getApp().queue.poll();
                        i++;

                    }
                }
            }
            // One iteration per tick: sleep, take ten samples under ecgLock, then shift them into
            // ECGData and draw outside the lock.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    int mVoltageData[] = new int[10];
                    while (drawFlag) {
                        try {
                            // Ten samples are taken per tick. With App.speed at 40 ms, for
                            // example, the loop would take at most 250 samples per second.
                            Thread.sleep(App.speed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        boolean state = false;
                        synchronized (App.getApp().ecgLock) {
                            //数据大于10，并且手指放在电极防护盖上
                            if (App.getApp().queue.size() >= 10 && App.getApp().isFoll != 0) {
                                state = true;
                                for (int j = 0; j < 10; j++) {
                                    try {
                                        // Any exception from the conversion leaves 0 for that
                                        // sample instead of stopping the loop.
                                        mVoltageData[j] = (int) SyConfig.getEcg(App.getApp().queue.poll());
                                    } catch (Exception e) {
                                        mVoltageData[j] = 0;
                                    }

                                }
                            } else {
                                // With isFoll at 0, the buffer, the count and the view are cleared
                                // on every tick. With isFoll set but fewer than ten samples
                                // queued, nothing changes and the tick draws nothing.
                                if (App.getApp().isFoll == 0) {
                                    ECGData = new float[15750];
                                    pointNumber = 0;
                                    if (view != null) {
                                        view.reset();
                                    }
                                }
                            }
                        }

                        if (state) {
                            float tmpECGData[] = new float[10];
                            if (mVoltageData.length >= 10) {
                                for (int k = 0; k < 10; k++) {
                                    tmpECGData[k] = mVoltageData[k] * 1.0f;
                                }
                                // Moves the old points ten places toward the end, copying from the
                                // highest index down so no value is overwritten before it is read.
                                // With mTotalPointNumber 100 and pointNumber 30, indexes 29..0
                                // move to 39..10. Once the buffer is full, with pointNumber 100,
                                // only 89..0 move, so the oldest ten fall off.
                                if (pointNumber <= (view.mTotalPointNumber - 10)) {
                                    if (pointNumber != 0) {
                                        for (int k = pointNumber - 1; k >= 0; k--) {
                                            ECGData[k + 10] = ECGData[k];
                                        }
                                    }
                                } else {
                                    for (int k = (pointNumber - 10 - 1); k >= 0; k--) {
                                        ECGData[k + 10] = ECGData[k];
                                    }
                                }
                                // Writes the new group reversed: tmpECGData[9], the last sample
                                // polled, lands at index 0, which keeps the newest-first order.
                                for (int k = 10 - 1; k >= 0; k--) {
                                    ECGData[10 - 1 - k] = tmpECGData[k];
                                }
                                pointNumber += 10;

                                // Caps the count at the view's capacity. For example, 100 + 10
                                // becomes 100, so pointNumber never exceeds mTotalPointNumber.
                                if (pointNumber >= view.mTotalPointNumber) {
                                    pointNumber = view.mTotalPointNumber;
                                }
                                view.drawECG(ECGData, pointNumber);
                            }
                        }
                    }
                    // This runs only after drawFlag goes false. Clearing thread under the lock lets
                    // the next onResume start a fresh loop; a resume that came meanwhile restarts here.
                    ECGData = new float[15750];
                    pointNumber = 0;
                    if (view != null) {
                        view.reset();
                    }
                    // Takes the same monitor as startDrawData, so clearing thread and re-checking
                    // drawFlag happen as one step against a concurrent onResume.
                    synchronized (ElectActivity.this) {
                        thread = null;
                        if (drawFlag) {
                            startDrawData();
                        }
                    }
                }
            });
            thread.start();
        }
    }


    /**
     * Number of valid points at the front of ECGData, from 0 up to view.mTotalPointNumber. It is
     * changed only on the drawing thread.
     */
    private int pointNumber;

    /**
     * The live rate is shown only when state is 2, isFoll is non-zero and hr is non-zero;
     * otherwise the SyConfig.getNull() text is shown. Minimum and maximum values of 0 show the
     * same text.
     */
    private void upDateHrateDraw() {
        if (App.getApp().state != 2
                || App.getApp().isFoll == 0
                || App.getApp().hr == 0) {
            electTvHeartRate.setText(SyConfig.getNull());
        } else {
            electTvHeartRate.setText(App.getApp().hr + "");
        }
        if (App.getApp().beanHrateDraw.getHrMin() != 0) {
            electTvMinimumHeartRateValue.setText(App.getApp().beanHrateDraw.getHrMin() + "");
        } else {
            electTvMinimumHeartRateValue.setText(SyConfig.getNull());
        }
        if (App.getApp().beanHrateDraw.getHrMax() != 0) {
            electTvHighestHeartRateValue.setText(App.getApp().beanHrateDraw.getHrMax() + "");
        } else {
            electTvHighestHeartRateValue.setText(SyConfig.getNull());

        }
        if (App.getApp().beanHrateDraw.getHrTime() == 0) {
            electTvAverageHeartRateValue.setText(SyConfig.getNull());
        } else if (App.getApp().beanHrateDraw.getHrTime() != 0) {
            // Integer division truncates: a sum of 430 over an hrTime of 6 shows 71. A zero hrTime
            // is handled by the branch above, so it is never divided by, and an average of 0 shows
            // the placeholder.
            int averageHate = App.getApp().beanHrateDraw.getSum() / App.getApp().beanHrateDraw.getHrTime();
            if (averageHate != 0) {
                electTvAverageHeartRateValue.setText(String.valueOf(averageHate));
            } else {
                electTvAverageHeartRateValue.setText(SyConfig.getNull());
            }

        } else {
            electTvAverageHeartRateValue.setText(SyConfig.getNull());
        }
    }

    /**
     * Acts only when state is 2 and vol is not -1. A vol of 30 or less turns the ring to
     * color_F44336, so 30 gives that colour and 31 gives the theme colour, and the ring's progress
     * is then set to vol.
     */
    private void LoadingConnectionState(int vol, int state) {
        if (state == 2) {
            if (qvElect != null && vol != -1) {
                if (vol <= 30) {
                    qvElect.setCircleColor(getResources().getColor(R.color.color_F44336));
                } else {
                    qvElect.setCircleColor(getResources().getColor(R.color.theme_color_g));

                }
                qvElect.setProcess(vol);
            }
        }
    }

    /**
     * Clearing drawFlag ends the loop after its current sleep. The wake lock is released and
     * dropped so that onResume builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        drawFlag = false;
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        mWakeLock = null;
        mOrientationListener.setIsLock(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the flag again for the case where the loop was restarted after onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        drawFlag = false;
    }

    /**
     * Stops the loop and the orientation detector, then removes each of the four listeners
     * registered with App, using the instances held in fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawFlag = false;
        mOrientationListener.disable();

        App.getApp().delectGetDeviceOnChangeListener(getDeviceOnChangeListener);
        App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        App.getApp().delectBeanHrateDrawListener(beanHrateDrawListeners);
        App.getApp().delectEffectiveOnChangeListener(effectiveOnChangeListener);


    }

    /**
     * Each action except the drawer arrows runs only when ButtonUtils.isFastDoubleClick returns
     * true for that view's id.
     */
    @OnClick({R.id.elect_iv_delete, R.id.check_elect_black, R.id.check_elect_white, R.id.elect_layout, R.id.iv_elect_exit_arrows, R.id.iv_elect_get_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.elect_iv_delete:
                if (ButtonUtils.isFastDoubleClick(R.id.elect_iv_delete)) {
                    ElectActivity.this.finish();
                }

                break;
            case R.id.iv_elect_exit_arrows:
                // Hides the arrow immediately; the drawer listener shows it again when the drawer
                // closes.
                ivElectExitArrows.setVisibility(View.GONE);
                electDlSetting.openDrawer(Gravity.RIGHT);
                break;
            case R.id.iv_elect_get_back:
                electDlSetting.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.check_elect_white:
                // Acts only if the tapped box is now checked. It then stores the choice, applies
                // the matching palette and unchecks the other box, so the two boxes behave as a
                // pair.
                if (ButtonUtils.isFastDoubleClick(R.id.check_elect_white) && checkElectWhite.isChecked()) {
                    SharePreferenceUtil.putBoolean("nightMode", true);
                    nightMode(true);
                    checkElectBlack.setChecked(false);
                }
                break;
            case R.id.check_elect_black:
                if (ButtonUtils.isFastDoubleClick(R.id.check_elect_black) && checkElectBlack.isChecked()) {
                    SharePreferenceUtil.putBoolean("nightMode", false);
                    nightMode(false);
                    checkElectWhite.setChecked(false);
                }
                break;
            case R.id.elect_layout:
                // Screenshots need the switch on and read access to storage. Without access, only
                // the permission request is made, and its result does not start a capture, so a
                // later tap is needed.
                if (ButtonUtils.isFastDoubleClick(R.id.elect_layout)) {
                    if (electScreenshot.isChecked()) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            selectPhoto();
                        }
                    }

                }

                break;
            default:
                break;
        }

    }


    /**
     * Works only after onActivityResult has stored a MediaProjection; otherwise a toast explains
     * the missing permission. A captured bitmap is shown in the preview panel and saved, the panel
     * expands, and startCollapse schedules it to close.
     */
    private void selectPhoto() {

        if (CreateBitmap.mediaProjection != null) {
            CreateBitmap.time = System.currentTimeMillis();
            Bitmap background = CreateBitmap.getInstance(this, true, null, "null").getBitmap();
            if (background == null) {
                Log.i("img", "bitmap为空");
            } else {
                Drawable drawable = new BitmapDrawable(null, background);
                imgElectEarlyPrintscreen.setImageDrawable(drawable);

                BitMapUtils.saveBitmapToPath(background, "");

                startCollapse();

                rlElectEarlyPrintscreen.expand();

                rlElectEarlyPrintscreen.setAnimationDuration(10);
            }

        } else {
            Toast.makeText(this, getString(R.string.not_permissions_screenshot), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs for the screen-capture request. The projection from getMediaProjection decides whether
     * the switch ends up on or off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CreateBitmap.mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (CreateBitmap.mediaProjection != null) {
            electScreenshot.setChecked(true);
        } else {
            electScreenshot.setChecked(false);
        }
    }

    /**
     * From API 23 on, asks for write access to storage with request code 100 when it is not yet
     * granted. On older versions nothing is requested.
     */
    public void checkPermission() {

        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissionList.size() != 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 100);
            }
        }
    }

    /**
     * Code 100 only logs a refusal of write access. Code 1 shows a toast when read access is
     * refused; a grant starts nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("img", "回调");
        switch (requestCode) {
            case 100://写
                if (grantResults.length <= 0
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.i("img", "未获取权限");
                }
                break;
            case 1://读
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.read_internal_storage), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    /**
     * Non-null only while a collapse countdown is sleeping, which keeps a second countdown from
     * starting in the meantime.
     */
    Thread threadCollapse;

    /**
     * Sleeps for 2000 ms on its own thread and then posts message 0, so the preview collapses on
     * the handler's thread rather than on the sleeping one.
     */
    private void startCollapse() {
        if (threadCollapse == null) {
            threadCollapse = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    threadCollapse = null;
                }
            });
            threadCollapse.start();
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. Message 0 collapses the preview; message 1 restarts drawing the same way
     * onResume does.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    rlElectEarlyPrintscreen.collapse();
                    rlElectEarlyPrintscreen.setAnimationDuration(500);
                    break;
                case 1:
                    if (!drawFlag) {
                        drawFlag = true;
                        startDrawData();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Enables the view's drawing cache, builds it, and makes the bitmap from it before the cache
     * is disabled again.
     */
    public Bitmap takeScreenShotOfView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Only 1 and 4 are handled: 1 selects ECG mode 1 labelled 10, and 4 selects mode 4 labelled
     * 25. Any other value leaves the view and the label unchanged.
     */
    private void setWalkingSpeed(int value) {
        if (value == 1) {
            view.setEcgMode(1);
            electTvWalkingSpeedValue.setText("10" + getString(R.string.walking_speed_unit));

        } else if (value == 4) {
            view.setEcgMode(4);
            electTvWalkingSpeedValue.setText("25" + getString(R.string.walking_speed_unit));
        }
    }

    /**
     * Maps 0, 1 and 2 to voltage modes 0, 1 and 2, labelled 10, 25 and 40. Other values change
     * nothing.
     */
    private void setAmplitude(int value) {
        if (value == 0) {
            view.setVoltageMode(0);
            electTvAmplitudeValue.setText("10" + getString(R.string.amplitude_unit));
        } else if (value == 1) {
            view.setVoltageMode(1);
            electTvAmplitudeValue.setText("25" + getString(R.string.amplitude_unit));
        } else if (value == 2) {
            view.setVoltageMode(2);
            electTvAmplitudeValue.setText("40" + getString(R.string.amplitude_unit));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Empty callbacks for the base activity's request results, because no request is used here.
     */
    @Override public void onNext(String s, Object o) {}

    @Override public void onError(String s, ResponseException e) {}

}
