/*
 * Shows the result of one exercise session: a dark-styled AMap with the recorded route, summary
 * figures, recovery time, heart rate, and stress and fatigue ratings, plus share and save actions.
 * The session arrives either as intent JSON or as a number; with a number, the motion list is
 * requested under tag "200" alongside the trail under tag "100". onNext routes by tag: "200" feeds
 * setView, while "100" starts a worker that fills latLngs and messages handler, which draws the
 * route, fits the camera and adds start and end markers. Sharing and saving both screenshot the
 * map and compose it through ExerciseResultDetailsFragment.getBitMap.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.project.module.business.item.getMotionList.RequestGetMotionList;
import com.belsaren.health.project.module.business.item.getTrail.BeanGetTrail;
import com.belsaren.health.project.module.business.item.getTrail.RequestGetTrail;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.history.ExerciseResultDetailsFragment;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.tool.FileUtils.BitMapUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.scrollView.MarginScrollView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.thirdParty.wx.OnResponseListener;
import com.belsaren.health.project.tool.thirdParty.wx.WXShare;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 运动结果详情
 */

@RouterUri(path = ConstContext.create_exercise_result_details)
public class ExerciseResultDetailsActivity extends BaseActivity<RequestGetTrail> {

    //-----全局变量------
    private AMap mAMap;
    /**
     * The MapView must receive the host activity's lifecycle calls; every lifecycle override below
     * forwards to it after the super call.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Created once, on the first trail response that has coordinates, and then reused; handler
     * replaces its points rather than adding a new line.
     */
    private Polyline mpolyline;
    /**
     * Holds the line width and colour set in initpolyline; it must exist before onNext handles tag
     * "100", because addPolyline reads it there.
     */
    private PolylineOptions mPolyoptions;

    /**
     * Layout params of exerciseResultDetailsFill, captured after first layout by the runnable
     * posted in initDataAndEvent; the scroll listener then edits and reapplies this same object.
     */
    LinearLayout.LayoutParams rsvParams;
    /**
     * The fill view's height at first layout, used as the denominator of the alpha ratio in
     * onScroll, so it is the margin at which the overlay becomes fully transparent.
     */
    float rsvParamsTopMargin = 0;;
    
    private LocationSource.OnLocationChangedListener mListener;
    //-----控件变量------
    @BindView(R.id.rl_exercise_result_details_stress)
    RelativeLayout rlExerciseResultDetailsStress;
    @BindView(R.id.tv_exercise_result_details_stress_value)
    TextView tvExerciseResultDetailsStressValue;
    @BindView(R.id.tv_exercise_result_details_stress_tip)
    TextView tvExerciseResultDetailsStressTip;
    @BindView(R.id.iv_exercise_result_details_stress_tip)
    ImageView ivExerciseResultDetailsStressTip;

    @BindView(R.id.rl_exercise_result_details_fatigue)
    RelativeLayout rlExerciseResultDetailsFatigue;
    @BindView(R.id.tv_exercise_result_details_fatigue_value)
    TextView tvExerciseResultDetailsFatigueValue;
    @BindView(R.id.tv_exercise_result_details_fatigue_tip)
    TextView tvExerciseResultDetailsFatigueTip;
    @BindView(R.id.iv_exercise_result_details_fatigue_tip)
    ImageView ivExerciseResultDetailsFatigueTip;

    @BindView(R.id.tv_exercise_result_details_exercise_calorie)
    TextView tvExerciseResultDetailsExerciseCalorie;

    @BindView(R.id.tv_exercise_result_details_speed)
    TextView tvExerciseResultDetailsSpeed;

    //平均速度
    @BindView(R.id.tv_exercise_result_details_average_speed)
    TextView tvExerciseResultDetailsAverageSpeed;

    @BindView(R.id.tv_exercise_result_details_hr_max)
    TextView tvExerciseResultDetailsHrMax;
    @BindView(R.id.tv_exercise_result_details_hr_avg)
    TextView tvExerciseResultDetailsHrAvg;
    @BindView(R.id.tv_exercise_result_details_hr_min)
    TextView tvExerciseResultDetailsHrMin;

    @BindView(R.id.ll_exercise_result_details_bar)
    RelativeLayout llExerciseResultDetailsBar;

    @BindView(R.id.exercise_result_details_fill)
    View exerciseResultDetailsFill;
    @BindView(R.id.exercise_result_details_alpha)
    View exerciseResultDetailsAlpha;

    @BindView(R.id.rsv_exercise_result_details)
    MarginScrollView rsvExerciseResultDetails;

    @BindView(R.id.civ_exercise_result_details_user_photo)
    CircleImageView civExerciseResultDetailsUserPhoto;
    @BindView(R.id.civ_exercise_result_details_user_name)
    TextView civExerciseResultDetailsUserName;
    @BindView(R.id.tv_exercise_result_details_run_duration)
    TextView tvExerciseResultDetailsRunDuration;
    @BindView(R.id.tv_exercise_result_details_total_distance)
    TextView tvExerciseResultDetailsTotalDistance;
    @BindView(R.id.tv_exercise_result_details_time)
    TextView tvExerciseResultDetailsTime;

    @BindView(R.id.tv_exercise_result_details_recover)
    TextView tvExerciseResultDetailsRecover;

    @BindView(R.id.tv_exercise_result_details_recover_compare)
    TextView tvExerciseResultDetailsRecoverCompare;

    @BindView(R.id.iv_exercise_result_details_recover_compare)
    ImageView ivExerciseResultDetailsRecoverCompare;

    @BindView(R.id.iv_exercise_result_details_back)
    ImageView ivExerciseResultDetailsBack;

    @BindView(R.id.iv_exercise_result_details_share)
    ImageView ivExerciseResultDetailsShare;

    @BindView(R.id.iv_exercise_recover_time_tip)
    ImageView ivExerciseRecoverTimeTip;

    /**
     * The share sheet; it is rebuilt on every share tap and set to null when dismissed, so the
     * screenshot callbacks only dismiss a sheet that is still open.
     */
    UpDateModuleDialog upDateModuleDialog;
    //帮助弹窗
    UpDateModuleDialog oneButtonDialog;
    //-----业务变量------
    ExerciseResultDetailsFragment exerciseResultDetailsFragment;
    /**
     * Written by the worker thread in startLatLng and read by handler on the main thread: cleared,
     * refilled in coordinate order, then drawn. The first entry is the start marker and the last
     * entry is the end marker.
     */
    public List<LatLng> latLngs = new ArrayList<LatLng>();
    /**
     * Last bounds computed from latLngs, used to fit the camera to the route.
     */
    LatLngBounds latLngBounds = null;

    /**
     * The session shown on screen: parsed from the intent JSON, or taken as the first entry of the
     * first motion list in the "200" response. setView and the share fragment both read it.
     */
    BeanGetMotionList.MotionListsBean.MotionListRespBean motionListRespBean;
    /**
     * Last trail response; the worker thread reads its coordinate array after onNext stores it.
     */
    BeanGetTrail beanGetTrail;

    /**
     * Non-null while a coordinate conversion runs; startLatLng starts no second thread until the
     * running one clears this.
     */
    Thread threadLatLng;

    /**
     * Created and registered on the first share tap, then kept for the life of the activity.
     */
    WXShare wxShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_result_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state so the map can restore its own state. This must follow
        // super.onCreate, where the layout is set up.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected RequestGetTrail getPresenter() {
        return new RequestGetTrail(this);
    }

    private void init() {
        if (mAMap == null) {
            mAMap = mapView.getMap();
            mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                }
            });
//             - 隐藏放大缩小按钮
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            //修改地图放大级别
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(18f));

            //设置地图样式
            GaoDeGPSUtils.setMapStyle(ExerciseResultDetailsActivity.this, "style_black.data", "style_extra_black.data", mAMap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Two entry routes. With "motionListRespBean" JSON in the intent, the figures are known at
     * once, so setView runs immediately and only the trail is requested. Without it,
     * "currentNumber" keys both the motion-list request and the trail request, and setView waits
     * for the "200" response. The key must be a decimal integer string, because Integer.valueOf
     * throws on null or non-numeric text.
     */
    @Override
    protected void initDataAndEvent() {
        String motionListRespBeanStr = getIntent().getStringExtra("motionListRespBean");
        if (motionListRespBeanStr != null) {
            //接受从运动fragment带来的数据
            motionListRespBean = ToolJson.toBean(motionListRespBeanStr, BeanGetMotionList.MotionListsBean.MotionListRespBean.class);
            // Tag "100" is what onNext matches to treat the response as a BeanGetTrail.
            mPresenter.work("100", motionListRespBean.getCurrentNumber(), motionListRespBean.getMotionType());
            setView();
        } else {
            //接受从历史记录fragment带来的数据
            String key = this.getIntent().getStringExtra("currentNumber");
            showLoadingFragment();
            // Tag "200" is matched in onNext and onError, and both cancel the loading view shown
            // just above.
            new RequestGetMotionList(this).work("200", "0", 0, 0, key);
            // Motion type 0 is passed on this route, because no session bean is available yet to
            // supply it.
            mPresenter.work("100", Integer.valueOf(key), 0);
        }

        // Builds the polyline style before any trail response can reach onNext, which calls
        // addPolyline with it.
        initpolyline();


        // The fragment is added only once per activity instance; it lays out the shareable report
        // that getBitMap later turns into an image.
        if (this.exerciseResultDetailsFragment == null) {
            this.exerciseResultDetailsFragment = new ExerciseResultDetailsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, this.exerciseResultDetailsFragment).commit();
        }

        //状态栏适配
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏全透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏图标及字体色值
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        // Pushes the top bar down by the status bar height, because the status bar has just been
        // made translucent and the content would otherwise sit under it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llExerciseResultDetailsBar.getLayoutParams();
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        llExerciseResultDetailsBar.setLayoutParams(params);

        // Obtains mAMap; onNext and handler both need it before they can draw the route.
        init();

        //设置底部距离
        exerciseResultDetailsFill.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so the params reflect the real height of the fill view. That
                // height is stored as the starting margin and handed to the scroll view.
                rsvParams = (LinearLayout.LayoutParams) exerciseResultDetailsFill.getLayoutParams();
                rsvParamsTopMargin = rsvParams.height;
                rsvExerciseResultDetails.getTopMargin(rsvParamsTopMargin);
            }
        });

        // Maps the scroll view's reported top margin onto the fill view's height and onto the
        // overlay's alpha. With a start height of 600 and a topMargin of 300, the alpha is 1 -
        // 300/600 = 0.5; at 0 it is 1, and at 600 it is 0. Negative margins are ignored. The
        // listener relies on rsvParams already having been captured by the posted runnable.
        rsvExerciseResultDetails.setOnScrollListener(new MarginScrollView.OnScrollListener() {
            @Override
            public void onScroll(int topMargin) {
                if (topMargin >= 0) {
                    rsvParams.height = topMargin;
                    exerciseResultDetailsFill.setLayoutParams(rsvParams);
                    exerciseResultDetailsAlpha.setAlpha(1 - (((float) topMargin) / rsvParamsTopMargin));
                }
            }
        });

        //设置底部距离
        mapView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout; the bottom margin is set to the map height minus
                // ExerciseResultDetailsFragment.getHeight().
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                params.setMargins(0, 0, 0, mapView.getHeight() - exerciseResultDetailsFragment.getHeight());
                mapView.setLayoutParams(params);
            }
        });

        //绑定用户信息
        civExerciseResultDetailsUserPhoto.setBorderColor(ContextCompat.getColor(this, R.color.white));
        civExerciseResultDetailsUserPhoto.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1_5));

        // Without cached user info, the photo and name views keep their layout defaults.
        BeanGetUser userInfo = CacheManager.getUserInfo();
        if (userInfo != null) {
            int sexIcon = R.mipmap.icon_man;
            // A sex value of 2 picks the woman icon and any other value the man icon. This icon is
            // shown only when loading the head image fails.
            if (userInfo.getSex() == 2) {
                sexIcon = R.mipmap.icon_woman;
            }
            Glide.with(this)
                    .load(userInfo.getHeadImgUrl())
                    .placeholder(R.mipmap.ic_test_avatar)
                    .error(sexIcon)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(civExerciseResultDetailsUserPhoto);
            civExerciseResultDetailsUserName.setText(userInfo.getNickName());
        }
    }

    /**
     * Fills every figure from motionListRespBean and does nothing while it is null. It can run
     * twice: once from the intent route, and again when a "200" response arrives.
     */
    private void setView() {
        if (motionListRespBean != null) {

            tvExerciseResultDetailsTime.setText(motionListRespBean.getMotionDate());

            tvExerciseResultDetailsTotalDistance.setText(motionListRespBean.getDistance());

            tvExerciseResultDetailsRunDuration.setText(motionListRespBean.getMotionTime());

            tvExerciseResultDetailsExerciseCalorie.setText(String.valueOf(motionListRespBean.getAllCalorie()));

            tvExerciseResultDetailsSpeed.setText(motionListRespBean.getAvgPace());

            tvExerciseResultDetailsAverageSpeed.setText(motionListRespBean.getAvgSpeed());//平均速度

            //没有恢复时间
            if (motionListRespBean.getRecoverTime().equals("0")) {

                //判断计算中还是展示为空
                Date endDate = DateUtil.getDateByFormat(motionListRespBean.getEndTime(), "yyyy/MM/dd HH:mm");
                // The end time must match "yyyy/MM/dd HH:mm".
                Date nowDate = new Date();
                long diff = nowDate.getTime() - endDate.getTime();//用现在的时间戳-结束时间的时间戳
                // Integer division truncates. An end at 10:00 with now at 10:07 gives 420000 ms,
                // or 7 minutes, so "calculating" is shown. At 10:10:59 the result is still 10,
                // which is also "calculating".
                long minutes = diff / (1000 * 60);


                //在10分钟以下计算中否则空
                if (minutes <= 10) {
                    //计算中
                    tvExerciseResultDetailsRecover.setText(SyConfig.getNull());
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.calculating));

                    ivExerciseResultDetailsRecoverCompare.setVisibility(View.GONE);
                } else {
                    //空
                    tvExerciseResultDetailsRecover.setText(SyConfig.getNull());
                    tvExerciseResultDetailsRecoverCompare.setText(SyConfig.getNull());

                    ivExerciseResultDetailsRecoverCompare.setVisibility(View.GONE);
                }
            } else {

                // The sign of the ratio picks the wording. A positive value shows the arrow at
                // rotation 0 with the "up" text, zero hides the arrow, and a negative value is
                // negated for display and flips the arrow by 180 degrees.
                int percent = motionListRespBean.getLastRecoverRatio();

                if (percent > 0) {
                    tvExerciseResultDetailsRecover.setText(motionListRespBean.getRecoverTime());
                    // The ratio goes through DateUtil.getTimerMinuteSymbol before it is appended
                    // to the text.
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.exercise_than_last_time_up) + DateUtil.getTimerMinuteSymbol(percent));

                    ivExerciseResultDetailsRecoverCompare.setPivotX(ivExerciseResultDetailsRecoverCompare.getWidth() / 2);
                    ivExerciseResultDetailsRecoverCompare.setPivotY(ivExerciseResultDetailsRecoverCompare.getHeight() / 2);
                    ivExerciseResultDetailsRecoverCompare.setRotation(0);
                } else if (percent == 0) {
                    tvExerciseResultDetailsRecover.setText(motionListRespBean.getRecoverTime());
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.exercise_than_last_time_equality));

                    ivExerciseResultDetailsRecoverCompare.setVisibility(View.GONE);
                } else {
                    tvExerciseResultDetailsRecover.setText(motionListRespBean.getRecoverTime());
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.exercise_than_last_time_decline) + DateUtil.getTimerMinuteSymbol(-percent));

                    ivExerciseResultDetailsRecoverCompare.setRotation(180);
                }
            }

            //最小最高最大心率
            tvExerciseResultDetailsHrMax.setText(SyConfig.isNull(motionListRespBean.getRateMax()));
            tvExerciseResultDetailsHrAvg.setText(SyConfig.isNull(motionListRespBean.getRateAvg()));
            tvExerciseResultDetailsHrMin.setText(SyConfig.isNull(motionListRespBean.getRateMin()));

            //心理压力
            int stress = motionListRespBean.getStress();
            // A stress value of 0 counts as absent: the neutral background from
            // getTypeBackground(-1) is used, the value shows the null text, and the tip and icon
            // are hidden.
            if (stress == 0) {
                //空
                rlExerciseResultDetailsStress.setBackground(ContextCompat.getDrawable(this, getTypeBackground(-1)));
                tvExerciseResultDetailsStressValue.setText(SyConfig.getNull());
                tvExerciseResultDetailsStressTip.setVisibility(View.GONE);
                ivExerciseResultDetailsStressTip.setVisibility(View.GONE);
            } else {
                List<String[]> listMentalStress = CompareConstant.getInstance().getMentalStress(this);
                // getSection returns the index of the band that stress falls into. That index
                // selects the background, the icon, and the tip text held at position 1 of the
                // band's string array.
                int type = CompareConstant.getInstance().getSection(stress, listMentalStress);
                tvExerciseResultDetailsStressValue.setText(String.valueOf(stress));
                rlExerciseResultDetailsStress.setBackground(ContextCompat.getDrawable(this, getTypeBackground(type)));
                tvExerciseResultDetailsStressTip.setText(listMentalStress.get(type)[1]);
                //显示背影
                ivExerciseResultDetailsStressTip.setImageDrawable(ContextCompat.getDrawable(this, getTypeSrc(type)));
            }

            //体能疲劳
            int fatigue = motionListRespBean.getFatigue();
            // The fatigue display follows the same rules as stress, using the physical fatigue
            // bands.
            if (fatigue == 0) {
                rlExerciseResultDetailsFatigue.setBackground(ContextCompat.getDrawable(this, getTypeBackground(-1)));
                tvExerciseResultDetailsFatigueValue.setText(SyConfig.getNull());
                tvExerciseResultDetailsFatigueTip.setVisibility(View.GONE);

                ivExerciseResultDetailsFatigueTip.setVisibility(View.GONE);
            } else {
                List<String[]> listPhysical = CompareConstant.getInstance().getPhysicalFatigue(this);
                int type = CompareConstant.getInstance().getSection(fatigue, listPhysical);
                tvExerciseResultDetailsFatigueValue.setText(String.valueOf(fatigue));
                rlExerciseResultDetailsFatigue.setBackground(ContextCompat.getDrawable(this, getTypeBackground(type)));
                tvExerciseResultDetailsFatigueTip.setText(listPhysical.get(type)[1]);
                //显示背影
                ivExerciseResultDetailsFatigueTip.setImageDrawable(ContextCompat.getDrawable(this, getTypeSrc(type)));
            }

        }
    }

    @OnClick({R.id.iv_exercise_result_details_back, R.id.iv_exercise_result_details_share, R.id.iv_exercise_recover_time_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exercise_result_details_back:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_exercise_result_details_back)) {
                    finish();
                }
                break;
            case R.id.iv_exercise_result_details_share:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_exercise_result_details_share)) {
                    //分享弹窗
                    showShareReportDialog();
                }
                break;
            case R.id.iv_exercise_recover_time_tip:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_exercise_recover_time_tip)) {
                    showBluetoothChangeDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the recovery-time help dialog. Any open instance is dismissed first, so only one is
     * shown at a time.
     */
    private void showBluetoothChangeDialog() {
        if (oneButtonDialog != null) {
            oneButtonDialog.dismiss();
        }

        oneButtonDialog = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);

        oneButtonDialog.show();

        // The views are looked up after show(), because a dialog builds its content when it is
        // first shown.
        final TextView tvBluetoothConnectHelpHint = oneButtonDialog.findViewById(R.id.tv_bluetooth_connect_help_hint);

        final TextView tvBluetoothConnectHelpButton = oneButtonDialog.findViewById(R.id.tv_bluetooth_connect_help_button);

        oneButtonDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });

        BeanGetUser userInfo = CacheManager.getUserInfo();

        // 160 is used when no user info is cached. Otherwise the value is 220 minus the age from
        // the birth date.
        int hr = 160;
        if(userInfo != null){
            hr = 220 - DateUtil.getAge(userInfo.getBirthDate());
        }

        // The hint states 60% of that heart rate, truncated to an int. At age 30 this is 190 * 0.6
        // = 114, and with no user info it is 160 * 0.6 = 96.
        tvBluetoothConnectHelpHint.setText(getString(R.string.exercise_recover_time_tips1) + (int) (hr * 0.6) + getString(R.string.exercise_recover_time_tips2));


        tvBluetoothConnectHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (oneButtonDialog != null) {
                    oneButtonDialog.dismiss();
                }
            }
        });

        oneButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the field lets the next open skip the dismiss step and start fresh.
                oneButtonDialog = null;
            }
        });
    }

    private void initpolyline() {
        // Sets the width and colour only; the points are supplied later by handler.
        mPolyoptions = new PolylineOptions();
        mPolyoptions.width(getResources().getDimension(R.dimen.padding_5));
        mPolyoptions.color(getResources().getColor(R.color.color_26d2af));
    }

    /**
     * Dispatches on the tag given to work(). Responses with other tags are ignored.
     */
    @Override
    public void onNext(String api, Object response) {
        switch (api) {
            case "200":
                this.cancelLoadingFragment();
                BeanGetMotionList bean = (BeanGetMotionList) response;
                if (bean != null && bean.getMotionLists() != null) {
                    // Only the first session of the first motion list is used. An empty inner list
                    // makes get(0) throw.
                    this.motionListRespBean = bean.getMotionLists().get(0).getMotionListResp().get(0);
                    setView();
                }
                break;
            case "100":
                beanGetTrail = (BeanGetTrail) response;
                if (beanGetTrail != null && beanGetTrail.getCoordArray() != null) {
                    // A repeated trail response reuses the existing line, and only the points are
                    // replaced.
                    if (mpolyline == null) {
                        mpolyline = mAMap.addPolyline(mPolyoptions);
                    }
                    startLatLng();
                }
                break;
        }
    }

    @Override
    public void onError(String api, ResponseException response) {
        // Only the motion-list request shows the loading view, so only its failure needs to cancel
        // it. A trail failure leaves the map without a route.
        if ("200".equals(api)) {
            this.cancelLoadingFragment();
        }
    }

    /**
     * Created during activity construction, so it is bound to the main thread's Looper. Messages
     * from the worker thread are therefore handled on the UI thread, where map calls are made.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            // what == 0 is the only message the worker sends. The map and the polyline must both
            // exist before drawing.
            if (m.what == 0 && mpolyline != null && mAMap != null) {
                mpolyline.setPoints(latLngs);

                try {
                    latLngBounds = getBounds();
                    // Fits the route into a band of the map. The left and right padding is 50
                    // dp-based units and the top padding is 80, while the bottom padding is the
                    // map height minus a 280 dimension. This keeps the route in the upper part of
                    // the map, above the overlaid details.
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds,
                            (int) getResources().getDimension(R.dimen.padding_50),
                            (int) getResources().getDimension(R.dimen.padding_50),
                            (int) getResources().getDimension(R.dimen.padding_80),
                            (int) (mapView.getHeight() - getResources().getDimension(R.dimen.padding_280))
                    ));
                } catch (Exception ex) {
                    // Any failure in computing the bounds or moving the camera is printed, and the
                    // markers are still placed.
                    ex.printStackTrace();
                }


                // A one-point route places the start and end markers on the same spot.
                if (latLngs.size() != 0) {
                    //起点标识
                    MarkerOptions markOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_start));
                    markOptions.position(latLngs.get(0));
                    mAMap.addMarker(markOptions);

                    //终点标识
                    markOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end));
                    markOptions.position(latLngs.get(latLngs.size() - 1));
                    mAMap.addMarker(markOptions);
                }
            }
        }
    };

    /**
     * Includes every point of latLngs in the builder. With no points, an empty builder is built.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (latLngs.size() == 0) {
            return b.build();
        }

        for (int i = 0; i < latLngs.size(); i++) {
            b.include(latLngs.get(i));
        }
        return b.build();
    }

    /**
     * Converts the trail's coordinate pairs off the UI thread. Each inner list supplies the
     * latitude at index 0 and the longitude at index 1. While threadLatLng is non-null, a new call
     * starts nothing.
     */
    private void startLatLng() {
        if (threadLatLng == null) {
            threadLatLng = new Thread(new Runnable() {
                @Override
                public void run() {
                    latLngs.clear();

                    List<List<Double>> coordArray = beanGetTrail.getCoordArray();
                    for (int i = 0; i < coordArray.size(); i++) {
                        latLngs.add(new LatLng(coordArray.get(i).get(0), coordArray.get(i).get(1)));
                    }

                    Message m = new Message();
                    m.what = 0;
                    // Hands drawing back to handler, since the polyline and markers are updated on
                    // the main thread.
                    handler.sendMessage(m);
                    // Clearing the reference allows a later trail response to start a new
                    // conversion.
                    threadLatLng = null;
                }
            });
            threadLatLng.start();
        }
    }

    /**
     * On the first call, pushes the session into the report fragment and registers the share
     * client with its result toasts. Every call then builds a new bottom sheet offering friends,
     * moments, or saving to the phone.
     */
    private void showShareReportDialog() {
        if(wxShare == null){
            exerciseResultDetailsFragment.setView(motionListRespBean);
            wxShare = new WXShare(this);
            wxShare.register();
            wxShare.setListener(new OnResponseListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(ExerciseResultDetailsActivity.this, getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(ExerciseResultDetailsActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(String message) {
                    Toast.makeText(ExerciseResultDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_share_report, R.style.UpDownDialogStyle);

        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

                //修改横向宽度
                Window window = upDateModuleDialog.getWindow();
                // Set when the dialog is created, so the sheet spans the full width and sits at
                // the bottom of the screen.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        upDateModuleDialog.show();

        // The views are looked up after show(), because the sheet's content exists only then.
        LinearLayout llWeChatFriends = upDateModuleDialog.findViewById(R.id.ll_wechat_friends);
        LinearLayout llCircleOfFriends = upDateModuleDialog.findViewById(R.id.ll_circle_of_riends);
        LinearLayout llMaintainPicture = upDateModuleDialog.findViewById(R.id.ll_maintain_picture);


        //分享微信好友
        llWeChatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exerciseResultDetailsFragment != null) {
                    //截图
                    mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                        @Override
                        public void onMapScreenShot(Bitmap bitmap, int i) {
                            // When the screenshot yields no bitmap, only a toast is shown and the
                            // sheet stays open.
                            if (null == bitmap) {
                                Toast.makeText(ExerciseResultDetailsActivity.this, "截屏失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // true sends to a friend chat, and the moments listener below
                                // passes false. A false return from share produces the upgrade
                                // toast, and the sheet is dismissed either way.
                                if (!wxShare.share(exerciseResultDetailsFragment.getBitMap(bitmap), true)) {
                                    Toast.makeText(ExerciseResultDetailsActivity.this, getString(R.string.please_upgrade_we_chat), Toast.LENGTH_SHORT).show();
                                }

                                if (upDateModuleDialog != null) {
                                    upDateModuleDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onMapScreenShot(Bitmap bitmap) {

                        }
                    });
                }
            }
        });

        //分享朋友圈
        llCircleOfFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exerciseResultDetailsFragment != null) {
                    //截图
                    mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                        @Override
                        public void onMapScreenShot(Bitmap bitmap, int i) {
                            if (null == bitmap) {
                                Toast.makeText(ExerciseResultDetailsActivity.this, "截屏失败", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!wxShare.share(exerciseResultDetailsFragment.getBitMap(bitmap), false)) {
                                    Toast.makeText(ExerciseResultDetailsActivity.this, getString(R.string.please_upgrade_we_chat), Toast.LENGTH_SHORT).show();
                                }

                                if (upDateModuleDialog != null) {
                                    upDateModuleDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onMapScreenShot(Bitmap bitmap) {

                        }
                    });
                }
            }
        });

        //保存在手机
        llMaintainPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is gated by ButtonUtils.isFastDoubleClick, like the toolbar buttons, and
                // checks the read-storage permission first. Request code 1 ties the request to
                // onRequestPermissionsResult.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_maintain_picture)) {
                    if (exerciseResultDetailsFragment != null) {
                        if (ContextCompat.checkSelfPermission(ExerciseResultDetailsActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ExerciseResultDetailsActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            selectPhoto();
                        }
                    }
                }
            }
        });

        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                upDateModuleDialog = null;
            }
        });
    }

    /**
     * Screenshots the map, composes it into the report image, and saves it through BitMapUtils. A
     * non-null path is treated as success. The sheet is dismissed after any attempt that had a
     * bitmap.
     */
    private void selectPhoto() {
        //截图
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                if (null == bitmap) {
                    Toast.makeText(ExerciseResultDetailsActivity.this, "截屏失败", Toast.LENGTH_SHORT).show();
                } else {
                    // 保存图片
                    String path = BitMapUtils.saveBitmapToPath(exerciseResultDetailsFragment.getBitMap(bitmap), "");
                    if (path != null) {
                        Toast.makeText(ExerciseResultDetailsActivity.this, getString(R.string.picture_conserve_path), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ExerciseResultDetailsActivity.this, getString(R.string.picture_generate_error), Toast.LENGTH_SHORT).show();
                    }
                    if (upDateModuleDialog != null) {
                        upDateModuleDialog.dismiss();
                    }
                }
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // An empty grantResults counts as denied, and the length check guards the index
                // read.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ExerciseResultDetailsActivity.this, getString(R.string.read_internal_storage), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    //背影
    public static int getTypeBackground(int sex) {
        switch (sex) {
            case 0://放松
                return R.drawable.bg_stroke_1a1fc675_6;
            case 1://标准
                return R.drawable.bg_stroke_1af9dc76_6;
            case 2://过度
                return R.drawable.bg_stroke_1af69c00_6;
            case 3://危险
                return R.drawable.bg_stroke_1aff6547_6;
            default://未知
                return R.drawable.bg_stroke_1aeeeeee_6;
        }
    }

    //图片
    public static int getTypeSrc(int sex) {
        switch (sex) {
            case 0://放松
                return R.mipmap.icon_exercise_relax;
            case 1://标准
                return R.mipmap.icon_exercise_standard;
            case 2://过度
                return R.mipmap.icon_exercise_mild;
            default://未知
                return R.mipmap.icon_exercise_excessive;
        }
    }
}
