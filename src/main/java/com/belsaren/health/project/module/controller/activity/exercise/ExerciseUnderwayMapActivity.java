/*
 * Shows a live map of an outdoor run tracked by RunningOutsideActivity, reading that activity's
 * static instance for its last location, start location, track points, distance and elapsed time.
 * On creation it copies the distance, time and pace text already shown there. It then registers an
 * Update callback so each new location, timer tick and heart-rate event refreshes the GPS signal
 * bar, pace, distance, heart rate and track line here. The map uses this activity as its
 * LocationSource: AMap hands in a listener through activate, and update pushes each location into
 * it to move the location icon. The camera follows the user until they touch the map, and the
 * location button turns following back on. The callback is removed in onDestroy; the screen closes
 * on a downward slide, a tap on the map layout or back, each with a slide-right exit animation.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.module.controller.map.LastTimeLocation;
import com.belsaren.health.project.tool.control.animation.RecordLinearLayout;
import com.belsaren.health.project.tool.control.bar.status.SignalBarView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.text.DecimalFormat;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registered with the router under the create_exercise_underway_map path so it can be opened by
 * URI.
 */
@RouterUri(path = ConstContext.create_exercise_underway_map)
public class ExerciseUnderwayMapActivity extends BaseActivity<BaseRequest> implements LocationSource {

    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_running_outside_accumulative_running)
    TextView tvRunningOutsideAccumulativeRunning;
    @BindView(R.id.tv_running_outside_time)
    TextView tvRunningOutsideTime;
    @BindView(R.id.tv_running_outside_speed)
    TextView tvRunningOutsideSpeed;
    @BindView(R.id.tv_running_outside_hr)
    TextView tvRunningOutsideHr;
    @BindView(R.id.ll_running_outside_speed)
    LinearLayout llRunningOutsideSpeed;
    @BindView(R.id.tv_running_outside_signal)
    TextView tvRunningOutsideSignal;
    @BindView(R.id.ll_running_outside_signal)
    LinearLayout llRunningOutsideSignal;
    @BindView(R.id.tv_running_outside_gps_signal)
    TextView tvRunningOutsideGpsSignal;
    @BindView(R.id.sbv_running_outside_gps_signal)
    SignalBarView sbvRunningOutsideGpsSignal;
    @BindView(R.id.rl_running_outside_map)
    RelativeLayout rlRunningOutsideMap;
    @BindView(R.id.rl_running_outside_bar)
    RelativeLayout rlRunningOutsideBar;
    @BindView(R.id.iv_exercise_underway_map_location_button)
    ImageView ivExerciseUnderwayMapLocationButton; // 回到原点
    @BindView(R.id.ll_running_outside_accumulative_running)
    RecordLinearLayout llRunningOutsideAccumulativeRunning;

    /**
     * Taken from the MapView once in init; it stays null until then, which is what lets init run
     * its setup only once.
     */
    private AMap mAMap;
    /**
     * Set by AMap through activate and cleared in deactivate; update hands every location to it so
     * the location layer follows the run.
     */
    private OnLocationChangedListener mListener;
    /**
     * Stroke style for the track line: width and color are set in initpolyline and used when
     * redrawline first creates the Polyline.
     */
    private PolylineOptions mPolyoptions;
    /**
     * Created on the first redraw that has at least two points, then updated in place with the
     * whole point list.
     */
    private Polyline mpolyline;
    /**
     * Start icon options built in setUpMap; update positions them at the run's start location
     * before adding a marker.
     */
    private MarkerOptions startMarkerOptions;
    DecimalFormat decimalFormat = new DecimalFormat(".00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.

    /**
     * Set false by any map touch and true by the location button; while true, update recenters the
     * camera on each new location.
     */
    private boolean instantaneityMove = true; // True : 锁心 ; False : 不上锁心

    MyLocationStyle myLocationStyle = new MyLocationStyle();

    private boolean pause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView must receive the activity lifecycle calls itself; this call and those in
        // onResume, onPause, onSaveInstanceState and onDestroy keep it in step.
        map.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // The translucent status bar lets content draw behind it, so the top bar is pushed down by
        // the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRunningOutsideBar.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        rlRunningOutsideBar.setLayoutParams(layoutParams);
        // Copies the figures already shown on the running screen so this screen opens with the
        // same distance, time and pace instead of blank views.
        if (RunningOutsideActivity.runningOutsideActivity != null) {
            tvRunningOutsideAccumulativeRunning.setText(RunningOutsideActivity.runningOutsideActivity.tvRunningOutsideAccumulativeRunning.getText());
            tvRunningOutsideTime.setText(RunningOutsideActivity.runningOutsideActivity.tvRunningOutsideTime.getText());
            tvRunningOutsideSpeed.setText(RunningOutsideActivity.runningOutsideActivity.tvRunningOutsideSpeed.getText());
            sethrIntensity();
            instantaneityMove = true;
            if (RunningOutsideActivity.runningOutsideActivity != null) {
                // Applies the most recent known fix at once rather than waiting for the next
                // location callback.
                AMapLocation amapLocation = RunningOutsideActivity.runningOutsideActivity.lastTimeLocation.getAmapLocation();
                if (amapLocation != null) {
                    update(amapLocation);
                }
            }
        }
    }

    private void init() {
        // This guard makes repeat calls do nothing once the map has been obtained and styled.
        if (mAMap == null) {
            mAMap = map.getMap();
            GaoDeGPSUtils.setMapStyle(this, "style.data", "style_extra.data", mAMap);
            // Any touch, including a pan or pinch, stops camera following until the location
            // button is pressed.
            mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    instantaneityMove = false;// 只要用户动地图 地图就不上锁心
                }
            });
            setUpMap();
        }
    }

    private void setUpMap() {
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);// 是否显示缩放控件，默认显示
        // Registers this activity as the location source; AMap then calls activate with the
        // listener that update feeds.
        mAMap.setLocationSource(this);// 设置定位监听
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示，非必需设置。
        //自定义定位蓝点图标 定位图标 方向图标
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location_direction));// 自定义定位蓝点图标
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 定位精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));//定位精度圆圈的颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Zoom is set once here; later recenters use changeLatLng, which keeps this zoom level.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));// 设置地图缩放级别
        startMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_start));// 起点
    }

    /**
     * Reached by a downward slide on the distance panel and by a tap on the map layout; it
     * finishes, then swaps in the slide-right exit animations.
     */
    public void onSlideFinish() {
        finish();
        backTransition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_underway_map;
    }

    @Override
    protected void initDataAndEvent() {
        // On API 21 and above the status bar is painted black and setStatusBarDarkTheme is given
        // false.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
        init();
        // The stroke style must exist before update calls redrawline, which uses it to create the
        // line.
        initpolyline();
        // Only a completed downward slide closes the screen; the upward slide does nothing.
        llRunningOutsideAccumulativeRunning.setOnSlideFinishListener(new RecordLinearLayout.OnSlideFinishListener() {
            @Override
            public void ondownFinish() {
                onSlideFinish();
            }

            @Override
            public void onUpglideFinish() {
            }
        });
        if (RunningOutsideActivity.runningOutsideActivity != null) {
            // Sets the running screen's callback so its location, timer and heart-rate events also
            // drive this screen; onDestroy removes it again.
            RunningOutsideActivity.runningOutsideActivity.setUpdate(new RunningOutsideActivity.Update() {
                @Override
                public void update(AMapLocation amapLocation) {
                    ExerciseUnderwayMapActivity.this.update(amapLocation);
                }

                @Override
                public void timer(int sec) {
                    // The seconds are split into three parts that are shown joined by colons.
                    String[] arrs = DateUtil.getTimerHourMinute(sec);
                    tvRunningOutsideTime.setText(arrs[0] + ":" + arrs[1] + ":" + arrs[2]);
                }

                @Override
                public void ecg(int state, int hr) {
                    // The state and hr arguments are not used; heart rate and signal are reread
                    // from the App fields.
                    sethrIntensity();
                }
            });
        }
    }

    /**
     * Runs for the stored last fix at creation and for each location from the running screen: GPS
     * indicator, location icon, recentering if following, pace and distance, start marker, then
     * the track line.
     */
    private void update(AMapLocation aMapLocation) {
        int statusLevel = aMapLocation.getGpsAccuracyStatus();
        // Accuracy -1, 0 and 1 map to bar types 1, 2 and 3; any other value leaves the text and
        // bar as they were.
        switch (statusLevel) {
            case -1:
                // GPS状态未知
                tvRunningOutsideGpsSignal.setText(getString(R.string.gps_weak_signal));
                sbvRunningOutsideGpsSignal.setType(1);
                break;
            case 0:
                tvRunningOutsideGpsSignal.setText(getString(R.string.gps_signal_of_medium));
                sbvRunningOutsideGpsSignal.setType(2);
                break;
            case 1:
                tvRunningOutsideGpsSignal.setText(getString(R.string.gps_signal_is_good));
                sbvRunningOutsideGpsSignal.setType(3);
                break;
        }
        // Passing the fix to AMap's listener is what moves the custom location icon.
        mListener.onLocationChanged(aMapLocation);
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (instantaneityMove) {
            // 使用ChangeLatLng只改变地图中心点位置，地图的其他参数，如缩放级别、角度等参数不改变
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        if (RunningOutsideActivity.runningOutsideActivity != null) {
            // Pace is only recomputed once distance is positive, which also keeps the division
            // below from dividing by zero.
            if (RunningOutsideActivity.runningOutsideActivity.record.getDistance() > 0f) {
                // Time is scaled to 1000 distance units: with overtime 600 and distance 2000,
                // tempseconds is 600 * 1000 / 2000 = 300.
                int tempseconds = (int) (RunningOutsideActivity.runningOutsideActivity.overtime * 1000 / RunningOutsideActivity.runningOutsideActivity.record.getDistance());
                String[] minute = DateUtil.getTimerMinute(tempseconds);
                // Values above 1800 show the placeholder; 300 passes and is shown as
                // minute’second” from the getTimerMinute parts.
                if (tempseconds > 1800)
                    tvRunningOutsideSpeed.setText(SyConfig.getNull());
                else
                    tvRunningOutsideSpeed.setText(minute[0] + "’" + minute[1] + "”");
                tvRunningOutsideAccumulativeRunning.setText(RunningOutsideActivity.runningOutsideActivity.getTotalDistance());
            }
            LastTimeLocation startLocation = RunningOutsideActivity.runningOutsideActivity.startLocation;
            // The start marker is placed only after the running screen has recorded a start
            // location.
            if (startLocation.getAmapLocation() != null) {
                LatLng startLatLng = new LatLng(startLocation.getAmapLocation().getLatitude(), startLocation.getAmapLocation().getLongitude());
                startMarkerOptions.position(startLatLng);
                mAMap.addMarker(startMarkerOptions);
            }
        }
        redrawline();
    }

    private void sethrIntensity() {
        // Heart rate shows only when state is 2, isFoll and hr are nonzero and hr is at least 80;
        // for example hr 75 shows the placeholder.
        if (App.getApp().state == 2 && App.getApp().isFoll != 0 && App.getApp().hr != 0) {
            if (App.getApp().hr < 80) {
                tvRunningOutsideHr.setText(SyConfig.getNull());
            } else {
                tvRunningOutsideHr.setText(App.getApp().hr + "");
            }
        } else {
            tvRunningOutsideHr.setText(SyConfig.getNull());
        }
        // With state 2, hrIntensity picks the text: -3 and any unlisted value read strong and show
        // the speed row, -2 and -1 read weak and hide it; only the unlisted case hides the signal
        // row.
        if (App.getApp().state == 2) {
            switch (App.getApp().hrIntensity) {
                case -3:
                    tvRunningOutsideSignal.setText(getString(R.string.strong_signal));
                    llRunningOutsideSpeed.setVisibility(View.VISIBLE);
                    llRunningOutsideSignal.setVisibility(View.VISIBLE);
                    break;
                case -2:
                    tvRunningOutsideSignal.setText(getString(R.string.weak_signal));
                    llRunningOutsideSpeed.setVisibility(View.INVISIBLE);
                    llRunningOutsideSignal.setVisibility(View.VISIBLE);
                    break;
                case -1:
                    tvRunningOutsideSignal.setText(getString(R.string.weak_signal));
                    llRunningOutsideSpeed.setVisibility(View.INVISIBLE);
                    llRunningOutsideSignal.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvRunningOutsideSignal.setText(getString(R.string.strong_signal));
                    llRunningOutsideSpeed.setVisibility(View.VISIBLE);
                    llRunningOutsideSignal.setVisibility(View.GONE);
                    break;
            }
        } else {
            // With any other state the text comes from CompareConstant for that state, the speed
            // row is hidden and the signal row shown.
            tvRunningOutsideSignal.setText(CompareConstant.getInstance().getBluetoothStatus(App.getApp().state));
            llRunningOutsideSpeed.setVisibility(View.INVISIBLE);
            llRunningOutsideSignal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the custom exit animation
        // replaces the default one.
        backTransition();
    }

    public void backTransition() {
        this.overridePendingTransition(R.anim.start_minute_measure_slide_right_out, R.anim.background_music_slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // Removes the callback set in initDataAndEvent so the running screen stops calling into
        // this destroyed screen.
        if (RunningOutsideActivity.runningOutsideActivity != null)
            RunningOutsideActivity.runningOutsideActivity.deleteUpdate();
    }

    /**
     * 初始化Polyline 画笔
     */
    private void initpolyline() {
        mPolyoptions = new PolylineOptions();
        mPolyoptions.width(getResources().getDimension(R.dimen.padding_5));// 受地图缩放大小影响
        mPolyoptions.color(getResources().getColor(R.color.color_26d2af));
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // AMap calls this after the location source and location layer are enabled; update relies
        // on this listener being set.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * 移动轨迹线 1.根据最后一个点的跟新来重画
     */
    private void redrawline() {
        // A line needs at least two points, so nothing is drawn until the running screen's latLngs
        // list has more than one entry.
        if (RunningOutsideActivity.runningOutsideActivity != null &&
                RunningOutsideActivity.runningOutsideActivity.latLngs.size() > 1)
            if (mpolyline != null) {
                // Replaces the line's points with the full shared list, so the whole track is
                // redrawn each time rather than one point being appended.
                mpolyline.setPoints(RunningOutsideActivity.runningOutsideActivity.latLngs);
            } else {
                mpolyline = mAMap.addPolyline(mPolyoptions);
            }
    }

    /**
     * The cast applies to the distance before dividing: 12345.6 becomes 12345, then 1234 after
     * integer division by 10, then 12.34 after dividing by 100f.
     */
    private float getTotalDistance() {
        if (RunningOutsideActivity.runningOutsideActivity != null) {
            return (int) RunningOutsideActivity.runningOutsideActivity.record.getDistance() / 10 / 100f;
        }
        return 0f;
    }

    @OnClick({R.id.iv_exercise_underway_map_location_button, R.id.rl_running_outside_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exercise_underway_map_location_button: // 激活心
                // Each action runs only when ButtonUtils.isFastDoubleClick returns true for that
                // view id.
                if (ButtonUtils.isFastDoubleClick(R.id.iv_exercise_underway_map_location_button)) {
                    // Turns following back on and recenters at once on the last known location,
                    // keeping the current zoom.
                    instantaneityMove = true;// 点击地图按钮就上锁心
                    if (RunningOutsideActivity.runningOutsideActivity != null) {
                        AMapLocation amapLocation = RunningOutsideActivity.runningOutsideActivity.lastTimeLocation.getAmapLocation();
                        if (amapLocation != null) {
                            LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        }
                    }
                }
                break;
            case R.id.rl_running_outside_map:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_running_outside_map))
                    onSlideFinish();
                break;
        }
    }

    /**
     * No presenter is used, so getPresenter returns null and the request callbacks are left empty.
     */
    @Override
    public void onNext(String tag, Object o) {

    }

    @Override
    public void onError(String tag, ResponseException exception) {

    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }



}
