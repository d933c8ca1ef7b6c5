/*
 * Drives a health home screen. It shows the wearable's connection, battery and collection state,
 * today's summary cards, weather, ad banners, and progress for history sync and for USB copy and
 * uncompress jobs. Shared device state lives on App.getApp() (state, vol, isFoll, hr, hrIntensity,
 * macBean). Listeners registered in initEventAndData repaint the screen when App or the history
 * receiver reports changes, and onDestroy removes those same listener objects. refresh starts a
 * location fix whose listener removes itself and sends RequestGetMainPage with tag "100"; onNext
 * or onError for that tag then fill or blank the cards. LoadingConnectionState caches the last
 * painted state to skip identical repaints, while setVisibility and rotateAnim choose the header
 * views and animation.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getMainPage.BeanGetMainPage;
import com.belsaren.health.project.module.business.item.getMainPage.RequestGetMainPage;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.adapter.BluetoothConnectHelpAdapter;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;
import com.belsaren.health.project.module.controller.beanUtil.VipUtils;
import com.belsaren.health.project.module.controller.broadcastReceiver.TorvoRoBroadcastReceiver;
import com.belsaren.health.project.module.controller.broadcastReceiver.UsbIntentReceiver;
import com.belsaren.health.project.module.controller.dialog.StartVipDialog;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.module.controller.service.transfer.ReadUsb;
import com.belsaren.health.project.module.controller.service.transfer.UsbUncompressUtils;
import com.belsaren.health.project.tool.appSetting.CommonUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;
import com.belsaren.health.project.tool.control.imageView.PortionRoundImageView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.project.tool.utils.ImageUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.locale.LocaleUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainFragment extends BaseFragment<BaseRequest> {
    /**
     * Replaced from every main-page response and cleared by an upward swipe on the authorization
     * banner; showWaitConfirmFriend turns it into that banner's visibility.
     */
    public boolean waitConfirmFriend = false;//有未处理的好友请求
    @BindView(R.id.main_iv_bluetooth_state)
    ImageView mainIvBluetoothState;
    @BindView(R.id.qv_main_bluetooth)
    QuantityView qvMainBluetooth;
    @BindView(R.id.tv_main_bluetooth_state)
    TextView tvMainBluetoothState;
    @BindView(R.id.tv_fragment_main_synchronization)
    TextView tvFragmentMainSynchronization;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_main_gather_state)
    TextView tvMainGatherState;
    @BindView(R.id.v_no_binding_bg)
    View vNoBindingBg;
    @BindView(R.id.iv_main_gather_state)
    PortionRoundImageView ivMainGatherState;
    @BindView(R.id.iv_main_remind)
    TextView ivMainRemind;
    /**
     * Last main-page response. LoadingConnectionState reads its remind beans for the
     * collection-state texts and falls back to string resources while it is null.
     */
    public BeanGetMainPage beanGetMainPage;
    @BindView(R.id.tv_main_weather)
    TextView tvMainWeather;
    @BindView(R.id.tv_main_temperature)
    TextView tvMainTemperature;
    @BindView(R.id.tv_main_weather_update_time)
    TextView tvMainWeatherUpdateTime;
    @BindView(R.id.tv_main_to_deal_with)
    TextView tvMainToDealWith;
    @BindView(R.id.ll_no_binding_bg)
    LinearLayout llNoBindingBg;
    @BindView(R.id.bv_main_remind)
    Banner bvMainRemind;
    @BindView(R.id.ll_main_add)
    LinearLayout llMainAdd;
    @BindView(R.id.ll_main_bg)
    LinearLayout llMainBg;
    @BindView(R.id.main_bg)
    LinearLayout mainBg;
    @BindView(R.id.iv_main_night)
    ImageView ivMainNight;
    @BindView(R.id.tv_main_exercise_suggest)
    TextView tvMainExerciseSuggest;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Banner items, rebuilt on each tag "100" response; the list is cleared first so entries from
     * an earlier response are not shown twice.
     */
    List<BeanGetMainPage.AdvListBean> advListBeans = new ArrayList<>();

    @BindView(R.id.lly_no_binding)
    RelativeLayout llyNoBinding;
    @BindView(R.id.lly_no_binding_invisible)
    LinearLayout llyNoBindingInvisible;
    @BindView(R.id.tv_fragment_main_help)
    TextView tvFragmentMainHelp;
    @BindView(R.id.ll_fragment_main_help)
    LinearLayout llFragmentMainHelp;
    /**
     * Set to 1 by initMain. While it is still -1, setVisibility leaves the unbound-device texts
     * alone in the not-connected, no-MAC case.
     */
    private int initialize = -1;//初始化数据位,若为0isNoBinding
    @BindView(R.id.rl_card_main_table_ecg)
    RelativeLayout rlCardMainTableEcg;
    //心电
    @BindView(R.id.iv_card_main_table_ecg)
    ImageView ivCardMainTableEcg;
    //心电曲线
    @BindView(R.id.tv_card_main_table_ecg_time)
    TextView tvCardMainTableEcgTime;
    //心电时间
    @BindView(R.id.tv_card_main_table_ecg_value)
    TextView tvCardMainTableEcgValue;
    //心电数值
    @BindView(R.id.tv_card_main_table_ecg_title)
    TextView tvCardMainTableEcgTitle;
    //心电
    @BindView(R.id.tv_main_user_name)
    TextView tvMainUserName;
    @BindView(R.id.rl_card_main_table_abnormal_ecg)
    RelativeLayout rlCardMainTableAbnormalEcg;
    //数据异常
    @BindView(R.id.iv_card_main_table_abnormal_ecg)
    ImageView ivCardMainTableAbnormalEcg;
    //数据异常图片
    @BindView(R.id.tv_card_main_table_abnormal_ecg_time)
    TextView tvCardMainTableAbnormalEcgTime;
    //数据异常时间
    @BindView(R.id.tv_card_main_table_abnormal_ecg_value)
    TextView tvCardMainTableAbnormalEcgValue;
    //数据异常数值
    @BindView(R.id.tv_card_main_table_abnormal_ecg_title)
    TextView tvCardMainTableAbnormalEcgTitle;
    //数据异常
    @BindView(R.id.rl_card_main_table_stress)
    RelativeLayout rlCardMainTableStress;
    //压力
    @BindView(R.id.tv_card_main_table_stress_time)
    TextView tvCardMainTableStressTime;
    //压力时间
    @BindView(R.id.tv_card_main_table_stress_value)
    TextView tvCardMainTableStressValue;
    //压力数值
    @BindView(R.id.tv_card_main_table_stress_title)
    TextView tvCardMainTableStressTitle;
    //压力
    @BindView(R.id.rl_card_main_table_fatigued)
    RelativeLayout rlCardMainTableFatigued;
    //疲劳
    @BindView(R.id.tv_card_main_table_fatigued_time)
    TextView tvCardMainTableFatiguedTime;
    //疲劳时间
    @BindView(R.id.tv_card_main_table_fatigued_value)
    TextView tvCardMainTableFatiguedValue;
    //疲劳数值
    @BindView(R.id.tv_card_main_table_fatigued_title)
    TextView tvCardMainTableFatiguedTitle;
    //疲劳
    @BindView(R.id.rl_card_main_table_sleep)
    RelativeLayout rlCardMainTableSleep;
    //睡眠
    @BindView(R.id.tv_card_main_table_sleep_time)
    TextView tvCardMainTableSleepTime;
    //睡眠时间
    @BindView(R.id.tv_card_main_table_sleep_value_h)
    TextView tvCardMainTableSleepValueH;
    //睡眠数值
    @BindView(R.id.tv_card_main_table_sleep_unit_h)
    TextView tvCardMainTableSleepUnitH;
    @BindView(R.id.tv_card_main_table_sleep_value_m)
    TextView tvCardMainTableSleepValueM;
    @BindView(R.id.tv_card_main_table_sleep_unit_m)
    TextView tvCardMainTableSleepUnitM;
    @BindView(R.id.tv_card_main_table_sleep_title)
    TextView tvCardMainTableSleepTitle;
    //睡眠
    @BindView(R.id.rl_card_main_table_exercise)
    RelativeLayout rlCardMainTableExercise;
    //运动
    @BindView(R.id.tv_card_main_table_exercise_time)
    TextView tvCardMainTableExerciseTime;
    //运动时间
    @BindView(R.id.tv_card_main_table_exercise_value)
    TextView tvCardMainTableExerciseValue;
    //运动数值
    @BindView(R.id.tv_card_main_table_exercise_title)
    TextView tvCardMainTableExerciseTitle;
    //运动
    @BindView(R.id.ll_main_gather_state)
    LinearLayout llMainGatherState;
    //采集状态
    @BindView(R.id.ll_main_authorization_inform)
    LinearLayout llMainAuthorizationInform;
    /**
     * Signal-quality badge row, shown by setVisibility while connected and not syncing history.
     */
    @BindView(R.id.ll_fragment_main_signal)
    LinearLayout llFragmentMainSignal;
    @BindView(R.id.rl_fragment_main_signal)
    RelativeLayout rlFragmentMainSignal;
    @BindView(R.id.iv_main_signal)
    ImageView ivMainSignal;
    //导航栏的信号强度
    @BindView(R.id.tv_fragment_main_signal)
    TextView tvFragmentMainSignal;
    //导航栏的信号强度
    @BindView(R.id.ll_fragment_main_connected)
    LinearLayout llFragmentMainConnected;
    //监听器
    OnChangeListener beanHrateDrawListener;
    //连接方式帮助信息
    UpDateModuleDialog dialogBluetoothConnectHelp;
    //蓝牙连接方式帮助
    BluetoothConnectHelpAdapter bluetoothConnectHelpAdapter;
    //蓝牙连接方式帮助适配器
    @BindView(R.id.rl_main_bar_bg)
    RelativeLayout rlMainBarBg;
    /**
     * Status-bar spacer whose height initEventAndData sets to the status bar height.
     */
    @BindView(R.id.fragment_main_bar)
    View fragmentMainBar;
    //监听器
    OnChangeListener stateOnChangeListener;
    //监听器
    OnChangeListener hrIntensityListener;
    //历史数据同步进度监听
    TorvoRoBroadcastReceiver.OnHistory onHistory;
    @BindView(R.id.ll_main_start)
    LinearLayout llMainStart;
    @BindView(R.id.ll_main_buy)
    LinearLayout llMainBuy;
    @BindView(R.id.ll_main_card_main_table)
    LinearLayout llMainCardMainTable;
    @BindView(R.id.rl_fragment_main_bar)
    RelativeLayout rlFragmentMainBar;
    @BindView(R.id.tv_main_location)
    TextView tvMainLocation;
    /**
     * Sent with every main-page request. Only a successful location fix replaces it, not the
     * cached city shown when the fix fails.
     */
    String city = "上海";//当前城市
    /**
     * Handles the location result of one refresh. refresh registers it, and it unregisters itself
     * through GaoDeGPSUtils before requesting the main page, so the request goes out from inside
     * this callback with the current city.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // An error code of 0 is the location library's success result. The city is then
                // saved under the "city" preference so later failed fixes can still show it.
                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    SharePreferenceUtil.putString("city", city);
                    tvMainLocation.setText(city);
                } else {
                    String cityTemp = SharePreferenceUtil.getString("city", "上海");
                    tvMainLocation.setText(cityTemp);
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
            // This runs even when aMapLocation is null, so a null result still removes the
            // listener and sends the page request with the current field value.
            GaoDeGPSUtils.getInstance().delectAMapLocationListener(mLocationListener);
            new RequestGetMainPage(MainFragment.this).work("100", DateUtil.getDateTimeFormat(new Date()), city);
        }
    };
    /**
     * Main-thread handler used for delayed resets after history sync. history posts what 4 with a
     * 4000 ms delay, both on completion and when the device is no longer connected.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                // Ends the history-sync display: clears isHistory, switches the header back to the
                // static loop icon, empties the sync line and recomputes visibility.
                case 4:
                    // The message arrives 4 s after posting, when the fragment may already be
                    // detached, so view work is skipped then.
                    if (getActivity() == null) {
                        return;
                    }
                    isHistory = false;
                    rotateAnim(0);
                    tvFragmentMainSynchronization.setText("");
                    setVisibility();
                    // Reads App's live state rather than the cached one, and shows the battery
                    // ring without checking whether a battery reading exists.
                    if (App.getApp().state == 2) {
                        mainIvBluetoothState.setVisibility(View.GONE);
                        qvMainBluetooth.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    };
    /**
     * Values last applied by LoadingConnectionState, compared on each call to skip repeats. isOpen
     * selects the help dialog content: 1 when not connected, 2 when connected with isFoll 0, 0
     * otherwise.
     */
    private int state = 0, isFoll = 0, isOpen = 0;
    /**
     * Animation type last loaded into mainIvBluetoothState. It starts at 0, so a first
     * rotateAnim(0) loads nothing and the layout's own image stays.
     */
    int rotateAnimType = 0;
    /**
     * Last code reported by either the USB copy callback or the uncompress callback.
     */
    private int readState = -1;
    /**
     * Absolute progress value of the previous history callback. history takes the per-call delta
     * from it and resets it to 0 on completion.
     */
    long already = 0;
    /**
     * Wall-clock time in ms of the previous history callback; 0 means no earlier sample, which
     * makes the rate 0.
     */
    long lodTime = 0;
    float multiple = 8;
    /**
     * True while history-sync progress is on screen. setVisibility then shows the sync animation,
     * and LoadingConnectionState keeps the icon instead of the battery ring.
     */
    private boolean isHistory = false;

    /**
     * Click handler for the header buttons and summary cards. Each action runs only when
     * ButtonUtils.isFastDoubleClick returns true for that view's id. Most targets open a routed
     * page by path. The abnormal-ECG, stress, fatigue and sleep cards go through isVip first,
     * navigate only on a true result and pass the current date-time as "date".
     */
    @OnClick({R.id.ll_main_add, R.id.ll_main_buy, R.id.tv_fragment_main_help, R.id.rl_card_main_table_ecg,
            R.id.rl_card_main_table_abnormal_ecg, R.id.rl_card_main_table_stress, R.id.rl_card_main_table_fatigued,
            R.id.rl_card_main_table_sleep, R.id.rl_card_main_table_exercise, R.id.iv_main_signal,
            R.id.tv_main_to_deal_with})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The add-device action casts getActivity() to MainActivity, so this fragment must be
            // hosted by that activity.
            case R.id.ll_main_add:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_main_add)) {
                    //添加设备
                    ((MainActivity) getActivity()).goToCreateEquipment();
                }
                break;
            case R.id.ll_main_buy:
                // Opens the in-app web-view route with a fixed shop address as its "url" extra.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_main_buy)) {
                    //购买设备
                    new DefaultUriRequest(getContext(), "/web_view_info")
                            .putExtra("url", "https://shop.example")
                            .start();
                }
                break;
            // Opens the authorization list route from the pending-request banner.
            case R.id.tv_main_to_deal_with:
                //去授权
                if (ButtonUtils.isFastDoubleClick(R.id.tv_main_to_deal_with)) {
                    //创建授权列表
                    new DefaultUriRequest(getContext(), "/create_authorization_list").start();
                }
                break;
            case R.id.rl_card_main_table_ecg:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_card_main_table_ecg)) {
                    //创建心电详情
                    new DefaultUriRequest(getContext(), "/create_main_ecg").start();
                }
                break;
            case R.id.rl_card_main_table_abnormal_ecg:
                // isVip opens the VIP dialog itself on a false result and still forwards that
                // result to this callback.
                if (ButtonUtils.isFastDoubleClick(R.id.rl_card_main_table_abnormal_ecg)) {
                    //创建心电异常详情
                    isVip(new VipUtils.OnVip() {
                        @Override
                        public void isVip(boolean is, Date setmeal) {
                            // Navigates only for a true VIP result; a false result has already
                            // shown StartVipDialog.
                            if (is) {
                                new DefaultUriRequest(getContext(), "/create_heart_abnormal").putExtra("date", DateUtil.getDateTimeFormat(new Date())).start();
                            }
                        }
                    });

                }
                break;
            case R.id.rl_card_main_table_stress:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_card_main_table_stress)) {
                    //创建压力详情
                    isVip(new VipUtils.OnVip() {
                        @Override
                        public void isVip(boolean is, Date setmeal) {
                            if (is) {
                                new DefaultUriRequest(getContext(), "/create_spirit_details").putExtra("date", DateUtil.getDateTimeFormat(new Date())).start();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_card_main_table_fatigued:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_card_main_table_fatigued)) {
                    //创建疲劳详情
                    isVip(new VipUtils.OnVip() {
                        @Override
                        public void isVip(boolean is, Date setmeal) {
                            if (is) {
                                new DefaultUriRequest(getContext(), "/create_physical_fatigue").putExtra("date", DateUtil.getDateTimeFormat(new Date())).start();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_card_main_table_sleep:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_card_main_table_sleep)) {
                    //创建睡眠详情
                    isVip(new VipUtils.OnVip() {
                        @Override
                        public void isVip(boolean is, Date setmeal) {
                            if (is) {
                                new DefaultUriRequest(getContext(), "/create_sleep").putExtra("date", DateUtil.getDateTimeFormat(new Date())).start();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_card_main_table_exercise:
                // The exercise card opens its list without a VIP check, unlike the other detail
                // cards.
                if (ButtonUtils.isFastDoubleClick(R.id.rl_card_main_table_exercise)) {
                    //创建运动详情
                    new DefaultUriRequest(getContext(), "/create_exercise_date_list").start();
                }
                break;
            case R.id.iv_main_signal:
                // Passes App's current signal value; showSignalDialog returns without a dialog
                // unless the value is -1, -2 or -3.
                if (ButtonUtils.isFastDoubleClick(R.id.iv_main_signal)) {
                    //创建信号强度弹窗
                    showSignalDialog(App.getApp().hrIntensity);
                }
                break;
            case R.id.tv_fragment_main_help:
                // isOpen comes from the last LoadingConnectionState call. Values other than 1, 2
                // or 3 make the help dialog return at once.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_fragment_main_help)) {
                    //连接问题帮助
                    showBluetoothConnectHelpDialog(isOpen);
                }
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * No presenter is used; requests are created directly, as in the location listener.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Switches backgrounds and text colours of the header, summary cards and refresh header
     * between a dark palette (isNight true) and the theme palette. It touches bound view fields
     * and resources, so it needs the view and an attached context.
     */
    private void nightMode(boolean isNight) {
        if (isNight){
            rlMainBarBg.setBackgroundColor(getResources().getColor(R.color.color_222327));
            vNoBindingBg.setBackgroundColor(getResources().getColor(R.color.color_222327));
            llMainBg.setBackgroundColor(getResources().getColor(R.color.color_222327));
            mainBg.setBackgroundColor(getResources().getColor(R.color.color_222327));
            llMainGatherState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_303238_15));
            llMainAdd.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_222327_26));
            ivMainNight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_weather_sunshine_night));
            llNoBindingBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_303238_26));
            rlFragmentMainBar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_2b2c2f_16));
            llMainCardMainTable.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_303238_15));
            rlCardMainTableEcg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_303238_8));
            rlCardMainTableAbnormalEcg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_303238_8));
            rlCardMainTableStress.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_303238_8));
            rlCardMainTableFatigued.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_303238_8));
            rlCardMainTableSleep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_303238_8));
            rlCardMainTableExercise.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_303238_8));
            ivMainRemind.setTextColor(getResources().getColor(R.color.white));
            tvFragmentMainSynchronization.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableEcgTitle.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableAbnormalEcgTitle.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableStressTitle.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableFatiguedTitle.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableSleepTitle.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableExerciseTitle.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableEcgValue.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableAbnormalEcgValue.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableStressValue.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableFatiguedValue.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableSleepValueH.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableSleepUnitH.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableSleepValueM.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableSleepUnitM.setTextColor(getResources().getColor(R.color.white));
            tvCardMainTableExerciseValue.setTextColor(getResources().getColor(R.color.white));
            // Refresh header colours that match the dark background.
            refreshLayout.setPrimaryColorsId(R.color.color_222327, R.color.white);
        }else{
            // Light palette: theme colour behind the header, white page background, dark card
            // text.
            rlMainBarBg.setBackgroundColor(getResources().getColor(R.color.theme_6b57fe));
            vNoBindingBg.setBackgroundColor(getResources().getColor(R.color.theme_6b57fe));
            mainBg.setBackgroundColor(getResources().getColor(R.color.white));
            llMainBg.setBackgroundColor(getResources().getColor(R.color.theme_6b57fe));
            llMainGatherState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_ffffff_15));
            llMainAdd.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_theme_26));
            ivMainNight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_weather_sunshine_daytime));
            llNoBindingBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_303238_26));
            rlFragmentMainBar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_624cff_16));
            llMainCardMainTable.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_ffffff_15));
            rlCardMainTableEcg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_8));
            rlCardMainTableAbnormalEcg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_8));
            rlCardMainTableStress.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_8));
            rlCardMainTableFatigued.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_8));
            rlCardMainTableSleep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_8));
            rlCardMainTableExercise.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_8));
            ivMainRemind.setTextColor(getResources().getColor(R.color.color_111111));
            tvFragmentMainSynchronization.setTextColor(getResources().getColor(R.color.color_9284fe));
            tvCardMainTableEcgTitle.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableAbnormalEcgTitle.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableStressTitle.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableFatiguedTitle.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableSleepTitle.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableExerciseTitle.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableEcgValue.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableAbnormalEcgValue.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableStressValue.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableFatiguedValue.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableSleepValueH.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableSleepUnitH.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableSleepValueM.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableSleepUnitM.setTextColor(getResources().getColor(R.color.color_111111));
            tvCardMainTableExerciseValue.setTextColor(getResources().getColor(R.color.color_111111));
            refreshLayout.setPrimaryColorsId(R.color.theme_6b57fe, R.color.white);
        }
    }

    /**
     * Sets up the bound view. It rounds the abnormal-ECG placeholder, registers the heart-rate,
     * signal, history and connection-state listeners, paints the current connection state, and
     * starts USB handling. It also sizes the status-bar spacer and installs the swipe handler on
     * the authorization banner. Each listener is kept in a field so onDestroy can remove that same
     * instance.
     */
    @Override
    protected void initEventAndData() {
        ivMainGatherState.setmBorderRadius(getContext().getResources().getDimension(R.dimen.padding_10));
        // Decodes the placeholder and rounds it with ImageUtils.toRoundCorner, using the padding_8
        // dimension as radius. The decoded source is then recycled, which requires toRoundCorner
        // to return a separate bitmap.
        final Bitmap bitmapOld = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_card_main_abnormal_ecg_null);
        Bitmap bitmapYuans = ImageUtils.toRoundCorner(bitmapOld, (int) getContext().getResources().getDimension(R.dimen.padding_8), 2);
        ivCardMainTableAbnormalEcg.setImageBitmap(bitmapYuans);
        bitmapOld.recycle();
        //注册监听器
        beanHrateDrawListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                setBeanHrateDraw(App.getApp().hr);
            }
        };
        App.getApp().setBeanHrateDrawListener(beanHrateDrawListener);
        //注册监听器
        hrIntensityListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                sethrIntensity(App.getApp().hrIntensity);
            }
        };
        App.getApp().sethrIntensityListeners(hrIntensityListener);
        // Created once, so the instance given to setOnFirmwareChange is the one
        // delOnFirmwareChange removes in onDestroy.
        if (onHistory == null) {
            onHistory = new TorvoRoBroadcastReceiver.OnHistory() {
                @Override
                public void history(long all, long schedule) {
                    MainFragment.this.history(all, schedule);
                }
            };
        }
        TorvoRoBroadcastReceiver.getInstance().setOnFirmwareChange(onHistory);
        //注册状态监听器
        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                history(0, 0);
                LoadingConnectionState(App.getApp().vol, App.getApp().state, false);
            }
        };
        // Paints the current state once before the listener is registered, so the header is right
        // even if no change follows.
        LoadingConnectionState(App.getApp().vol, App.getApp().state, false);
        //注册状态监听器
        App.getApp().setStateOnChangeListener(stateOnChangeListener);
        // The receiver is created here, but registerUDiskReceiver registers it only when the user
        // check and readUsb.init() pass. onDestroy's unregister is wrapped in try for the case
        // where it was never registered.
        usbIntentReceiver = new UsbIntentReceiver();
        registerUDiskReceiver();
        // Waveform animation on the ECG card; sethrIntensity later shows or hides this view by
        // signal quality.
        Glide.with(this).load(R.mipmap.gif_main_ecg_oscillogram).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCardMainTableEcg);
        qvMainBluetooth.setTextColor(getContext().getResources().getColor(R.color.white));
        qvMainBluetooth.setContour(true);
        qvMainBluetooth.setCircleContourColor(getContext().getResources().getColor(R.color.color_7663ff));
        // Makes the spacer as tall as the status bar so the header sits below it. The cast
        // requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams barLayoutPatams = (LinearLayout.LayoutParams) fragmentMainBar.getLayoutParams();
        barLayoutPatams.height = StatusBarUtil.getStatusBarHeight(getContext());
        fragmentMainBar.setLayoutParams(barLayoutPatams);


        // Measures vertical travel between ACTION_DOWN and ACTION_UP. An upward swipe of more than
        // 25 px hides the authorization banner and clears waitConfirmFriend; zero travel, a short
        // move or a downward swipe changes nothing. For example, down at y 200 and up at 150 gives
        // -50 and hides it, while up at 190 gives -10 and keeps it. Returning true consumes every
        // touch on the banner.
        llMainAuthorizationInform.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // The current position is reset with the start, so a tap without
                        // ACTION_MOVE yields zero travel instead of reusing the last gesture's
                        // value.
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY == 0) {
                            //当前状态：静止

                        } else if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                            waitConfirmFriend = false;
                            delNotification();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Handles the main-page response (tag "100"). It ends the refresh animation, stores the bean,
     * refills the greeting, weather, weather image and friend-request banner, then the summary
     * cards and ad banner. A null bean or a bean without main info leaves the cards with
     * placeholders through setNull.
     */
    @Override
    public void onNext(String tag, Object bean) {
        switch (tag) {
            case "100":
                // The response can arrive after the fragment is detached; getContext() is null
                // then, and no view is touched.
                if (getContext() == null) {
                    return;
                }
                refreshLayout.finishRefresh(true);
                beanGetMainPage = (BeanGetMainPage) bean;
                BeanGetMainPage.MainInfoBean mainInfoBean = null;
                advListBeans.clear();
                if (beanGetMainPage != null) {
                    BeanGetMainPage.BannerBean bannerBean = beanGetMainPage.getBanner();
                    // A missing banner bean leaves the header texts as they were and skips the
                    // forced state repaint.
                    if (bannerBean != null) {
                        tvMainUserName.setText(bannerBean.getWelcome());
                        tvMainWeatherUpdateTime.setText(bannerBean.getClimaxUpdateTime());
                        tvMainExerciseSuggest.setText(bannerBean.getSugWeather());
                        tvMainWeather.setText(bannerBean.getWeather());
                        tvMainTemperature.setText(bannerBean.getTemperature() + "°c");
                        // Forced repaint (mandatory true), so the collection-state texts switch
                        // from string resources to this response's remind texts even when the
                        // connection state is unchanged.
                        LoadingConnectionState(App.getApp().vol, App.getApp().state, true);
                    }
                    mainInfoBean = beanGetMainPage.getMainInfo();
                    if (beanGetMainPage.getAdvList() != null) {
                        advListBeans.addAll(beanGetMainPage.getAdvList());
                    }
                    // Loads the weather image named by the response, with DiskCacheStrategy.ALL
                    // caching both the source and the transformed result.
                    Glide.with(this).load(beanGetMainPage.getWeatherImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMainNight);
                    // The server value overrides any local swipe-dismissal, so the banner can
                    // reappear after each refresh.
                    waitConfirmFriend = beanGetMainPage.isWaitConfirmFriend();
                    showWaitConfirmFriend();
                }
                if (mainInfoBean != null) {

                    // Today as a localized month-day label, shown as the exercise card's time when
                    // distance is non-zero.
                    String today = getDate(new Date());
                    // A zero abnormal count selects the light card with dark text and the greyed
                    // placeholder image. Any other count selects the highlighted card with white
                    // text and shows the count.
                    if (mainInfoBean.getAbnormalEcg() == 0) {

                        tvCardMainTableAbnormalEcgValue.setTextColor(getContext().getResources().getColor(R.color.color_222222));
                        tvCardMainTableAbnormalEcgTitle.setTextColor(getContext().getResources().getColor(R.color.color_222222));
                        tvCardMainTableAbnormalEcgTime.setTextColor(getContext().getResources().getColor(R.color.color_999999));

                        final Bitmap bitmapOld = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_card_main_abnormal_ecg_null);
                        Bitmap bitmapYuan = ImageUtils.toRoundCorner(bitmapOld, (int) getContext().getResources().getDimension(R.dimen.padding_8), 2);
                        ivCardMainTableAbnormalEcg.setImageBitmap(bitmapYuan);
                        bitmapOld.recycle();

                        rlCardMainTableAbnormalEcg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_8));

                        tvCardMainTableAbnormalEcgValue.setText("0");
                        tvCardMainTableAbnormalEcgTime.setText(getString(R.string.main_abnormal_null_date));
                    } else {
                        tvCardMainTableAbnormalEcgValue.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvCardMainTableAbnormalEcgTitle.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvCardMainTableAbnormalEcgTime.setTextColor(getContext().getResources().getColor(R.color.white));
                        final Bitmap bitmapOld = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_card_main_abnormal_ecg);
                        Bitmap bitmapYuan = ImageUtils.toRoundCorner(bitmapOld, (int) getContext().getResources().getDimension(R.dimen.padding_8), 2);
                        ivCardMainTableAbnormalEcg.setImageBitmap(bitmapYuan);
                        bitmapOld.recycle();
                        ivCardMainTableAbnormalEcg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_card_main_abnormal_ecg));
                        rlCardMainTableAbnormalEcg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_ff6547_8));
                        tvCardMainTableAbnormalEcgValue.setText(String.valueOf(mainInfoBean.getAbnormalEcg()));
                        tvCardMainTableAbnormalEcgTime.setText(getString(R.string.main_abnormal_null_date));
                    }

                    // A zero stress value shows the SyConfig placeholder and the no-data hint;
                    // otherwise the value and the server's tip text.
                    if (mainInfoBean.getMentalStress() == 0) {
                        tvCardMainTableStressValue.setText(SyConfig.getNull());
                        tvCardMainTableStressTime.setText(getString(R.string.main_stress_null_date));
                    } else {
                        tvCardMainTableStressValue.setText(String.valueOf(mainInfoBean.getMentalStress()));
                        tvCardMainTableStressTime.setText(mainInfoBean.getMentalStressTips());
                    }
                    // The ECG time shows today only while connected (state 2) with non-zero isFoll
                    // and heart rate, the same test setBeanHrateDraw uses.
                    if (App.getApp().state == 2 && App.getApp().isFoll != 0 && App.getApp().hr != 0) {
                        tvCardMainTableEcgTime.setText(getDate(new Date()));
                    } else {
                        tvCardMainTableEcgTime.setText("");
                    }
                    // Fatigue follows the same zero-means-placeholder rule as stress.
                    if (mainInfoBean.getPhysicalFatigue() == 0) {
                        tvCardMainTableFatiguedValue.setText(SyConfig.getNull());
                        tvCardMainTableFatiguedTime.setText(getString(R.string.main_fatigued_null_date));
                    } else {
                        tvCardMainTableFatiguedValue.setText(String.valueOf(mainInfoBean.getPhysicalFatigue()));
                        tvCardMainTableFatiguedTime.setText(mainInfoBean.getPhysicalFatigueTips());
                    }
                    // Distance is compared as the exact string "0.00". Any other text, such as "0"
                    // or "0.0", is shown as a value with today's date.
                    if (mainInfoBean.getDistanceToday().equals("0.00")) {
                        tvCardMainTableExerciseValue.setText("0");
                        tvCardMainTableExerciseTime.setText(getString(R.string.main_step_null_date));
                    } else {
                        tvCardMainTableExerciseValue.setText(String.valueOf(mainInfoBean.getDistanceToday()));
                        tvCardMainTableExerciseTime.setText(today);
                    }
                    // setTableSleep splits the sleep value into the hour and minute views.
                    setTableSleep(mainInfoBean.getSleep());
                } else {
                    setNull();
                }
                // The banner is reconfigured only when the response carried ads; an empty list
                // leaves whatever the banner showed before.
                if (advListBeans.size() != 0) {
                    // The loader receives each AdvListBean itself as path, because setImages below
                    // is given the bean list, and casts it back to read the image and redirect
                    // URL.
                    bvMainRemind.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            BeanGetMainPage.AdvListBean beanmenuInfo = (BeanGetMainPage.AdvListBean) path;
                            Glide.with(MainFragment.this.getActivity())
                                    .load(beanmenuInfo.getImage())
                                    .into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the ad's redirect URL in the web-view route only when
                                    // isFastDoubleClick returns true for the image view's id.
                                    if (ButtonUtils.isFastDoubleClick(imageView.getId())) {
                                        new DefaultUriRequest(getContext(), "/web_view_info")
                                                .putExtra("url", beanmenuInfo.getRedirectUrl())
                                                .start();
                                    }

                                }
                            });
                        }
                    });
                    bvMainRemind.setImages(advListBeans);
                    // Slides rotate every 3000 ms.
                    bvMainRemind.setDelayTime(3000);
                    bvMainRemind.setIndicatorGravity(6);
                    bvMainRemind.start();
                }
                break;
            default:
        }
    }

    /**
     * Shows App's heart rate and today's date on the ECG card when connected (state 2) with
     * non-zero isFoll and heart rate. Otherwise only the value becomes the SyConfig placeholder,
     * and the time text is left as it was.
     */
    private void setBeanHrateDraw(int hr) {
        if (App.getApp().state == 2 && App.getApp().isFoll != 0 && App.getApp().hr != 0) {
            tvCardMainTableEcgValue.setText(App.getApp().hr + "");
            tvCardMainTableEcgTime.setText(getDate(new Date()));
        } else {
            tvCardMainTableEcgValue.setText(SyConfig.getNull());
        }
    }


    /**
     * Formats the date as "MM-dd" through DateUtil.dateSimpleFormat and hands the string to
     * LocaleUtils.getDateMonth for the displayed label. A new formatter is built on each call.
     */
    private String getDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String dateTemp = DateUtil.dateSimpleFormat(date, simpleDateFormat);
        return LocaleUtils.getDateMonth(dateTemp);
    }

    /**
     * Splits sleep into sleep / 60 for the hour views and sleep % 60 for the minute views, hiding
     * any part that is zero. For example, 95 gives 1 and 35, 60 gives 1 with the minute views
     * hidden, and 45 hides the hour views. Zero shows "--" in the hour view with every unit
     * hidden. Both branches use the same no-data time hint.
     */
    private void setTableSleep(int sleep) {
        if (sleep == 0) {
            tvCardMainTableSleepValueH.setText("--");
            tvCardMainTableSleepValueH.setVisibility(View.VISIBLE);
            tvCardMainTableSleepUnitH.setVisibility(View.GONE);
            tvCardMainTableSleepValueM.setVisibility(View.GONE);
            tvCardMainTableSleepUnitM.setVisibility(View.GONE);
            tvCardMainTableSleepTime.setText(getString(R.string.main_sleep_null_date));
        } else {
            tvCardMainTableSleepTime.setText(getString(R.string.main_sleep_null_date));
            int sleepH = sleep / 60;
            if (sleepH != 0) {
                tvCardMainTableSleepValueH.setText(String.valueOf(sleepH));
                tvCardMainTableSleepValueH.setVisibility(View.VISIBLE);
                tvCardMainTableSleepUnitH.setVisibility(View.VISIBLE);
            } else {
                tvCardMainTableSleepValueH.setVisibility(View.GONE);
                tvCardMainTableSleepUnitH.setVisibility(View.GONE);
            }

            int sleepM = sleep % 60;
            if (sleepM != 0) {
                tvCardMainTableSleepValueM.setText(String.valueOf(sleepM));
                tvCardMainTableSleepValueM.setVisibility(View.VISIBLE);
                tvCardMainTableSleepUnitM.setVisibility(View.VISIBLE);
            } else {
                tvCardMainTableSleepValueM.setVisibility(View.GONE);
                tvCardMainTableSleepUnitM.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets every summary card to SyConfig placeholders and no-data hints. onNext calls it when
     * the response has no main info, and onError calls it when the request fails.
     */
    private void setNull() {
        tvCardMainTableAbnormalEcgValue.setText(SyConfig.getNull());
        tvCardMainTableStressValue.setText(SyConfig.getNull());
        tvCardMainTableFatiguedValue.setText(SyConfig.getNull());
        tvCardMainTableFatiguedValue.setText(SyConfig.getNull());
        setTableSleep(0);
        tvCardMainTableExerciseValue.setText(SyConfig.getNull());

        getDate(new Date());
        tvCardMainTableEcgTime.setText(getString(R.string.main_ecg_null_date));
        tvCardMainTableAbnormalEcgTime.setText(getString(R.string.main_abnormal_null_date));
        tvCardMainTableStressTime.setText(getString(R.string.main_stress_null_date));
        tvCardMainTableFatiguedTime.setText(getString(R.string.main_fatigued_null_date));
        tvCardMainTableExerciseTime.setText(getString(R.string.main_step_null_date));

    }

    /**
     * Switches to the add-device layout, sets initialize to 0 and shows the unbound text with the
     * add-device tip. It returns early when that layout is already visible, so repeated calls
     * change nothing.
     */
    public void initNoBinding() {
        if (llyNoBindingInvisible.getVisibility() == View.VISIBLE) {
            return;
        }
        initialize = 0;
        Log.d("111111111111111", "initNoBinding: ");
        llMain.setVisibility(View.GONE);
        llyNoBinding.setVisibility(View.VISIBLE);
        llyNoBindingInvisible.setVisibility(View.VISIBLE);
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.icon_ecg_clothing);
        list.add(R.mipmap.icon_ecg_bra);

        tvMainBluetoothState.setText(getString(R.string.device_unbound));
        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
        tvFragmentMainSynchronization.setText(getString(R.string.add_equipments_tips));
    }

    /**
     * Shows the data layout, sets initialize to 1, starts a refresh and installs pull-to-refresh
     * with load-more disabled. The visibility check means this runs once per switch, so the
     * refresh listener is not installed again on repeated calls.
     */
    public void initMain() {
        if (llMain.getVisibility() == View.VISIBLE) {
            return;
        }
        initialize = 1;
        llyNoBinding.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);
        llyNoBindingInvisible.setVisibility(View.INVISIBLE);
        refresh();
        refreshLayout.setPrimaryColorsId(R.color.theme_6b57fe, R.color.white);
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refresh();
            }
        });
    }

    /**
     * Starts a location fix with mLocationListener, whose callback sends the main-page request;
     * the refresh header stays open until onNext or onError for tag "100" closes it. It also asks
     * MainActivity to start its SDK when Bluetooth exists and is on.
     */
    public void refresh() {
        GaoDeGPSUtils.getInstance().setAMapLocationListener(mLocationListener);
        GaoDeGPSUtils.getInstance().startLocation(true);
        // getDefaultAdapter returns null on devices without Bluetooth, hence the null check.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            ((MainActivity) getActivity()).startSDK();
        }
    }

    /**
     * Offers the battery prompt while the "toBattery" preference is false, and only when
     * CommonUtils.isTargetActivityFinded returns true. Either button sets the preference to true,
     * so the prompt is not offered again; the second button also calls CommonUtils.toBattery.
     */
    private void showUpDateModuleDialog() {
        if (!SharePreferenceUtil.getBoolean("toBattery", false)) {
            if (CommonUtils.isTargetActivityFinded(getContext())) {
                upDateModuleDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_to_battery, R.style.CenteredDialogStyle);
                upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                        upDateModuleDialog.setCanceledOnTouchOutside(false);
                    }
                });
                upDateModuleDialog.show();
                // Views are looked up after show(). The dismiss listener clears the field so
                // onDestroy does not dismiss a dialog that is already closed.
                TextView tv_module_update = upDateModuleDialog.findViewById(R.id.tv_module_update);
                tv_module_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePreferenceUtil.putBoolean("toBattery", true);
                        upDateModuleDialog.dismiss();
                    }
                });
                TextView tv_module_temporarily_not_update = upDateModuleDialog.findViewById(R.id.tv_module_temporarily_not_update);
                tv_module_temporarily_not_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePreferenceUtil.putBoolean("toBattery", true);
                        CommonUtils.toBattery(getContext());
                        upDateModuleDialog.dismiss();
                    }
                });
                upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        upDateModuleDialog = null;
                    }
                });
            } else {
                boolean isbattery = SharePreferenceUtil.getBoolean("toBattery", true);
            }

        }
    }

    /**
     * Paints the connection header and collection card for state (0 not connected, 1 connecting, 2
     * connected, 3 scanning) and battery value vol. A vol of -1 hides the battery ring. Work is
     * skipped when state and isFoll match the last call, vol is -1 and mandatory is false; any
     * other vol or a forced call repaints.
     */
    private void LoadingConnectionState(int vol, int state, boolean mandatory) {
        Log.d("111111111111111", "state: " + state);
        if (this.state == state && isFoll == App.getApp().isFoll && vol == -1 && !mandatory) {

            return;
        }
        Log.d("111111111111111", "过state: " + state);
        // Cached before setVisibility, which reads this.state for its connected branch.
        this.state = state;
        isFoll = App.getApp().isFoll;
        setVisibility();

        switch (state) {
            case 0://未连接
                mainIvBluetoothState.setVisibility(View.VISIBLE);
                qvMainBluetooth.setVisibility(View.GONE);
                rotateAnim(0);
                break;
            case 1://正在连接
                // Connecting and scanning both set the header text and start the connecting
                // animation.
                tvMainBluetoothState.setText(getString(R.string.connecting) + "...");
                Log.d("222222222222", "tvMainBluetoothState: " + getString(R.string.connecting));
                rotateAnim(1);
                break;
            case 2://已连接
                rotateAnim(0);
                // With a battery value the ring is shown, unless history sync is running; in that
                // case the animated icon stays.
                if (vol != -1) {
                    if (isHistory) {
                        mainIvBluetoothState.setVisibility(View.VISIBLE);
                        qvMainBluetooth.setVisibility(View.GONE);
                    } else {
                        qvMainBluetooth.setVisibility(View.VISIBLE);
                        mainIvBluetoothState.setVisibility(View.GONE);
                    }


                    // Ring colour by level: 30 and above one colour, 10 to 29 a second, below 10 a
                    // third. For example, vol 25 takes the middle colour.
                    if (vol >= 30) {
                        qvMainBluetooth.setCircleColor(getResources().getColor(R.color.color_6dd400));
                    } else if (vol < 30 && vol >= 10) {
                        qvMainBluetooth.setCircleColor(getResources().getColor(R.color.color_FEAF01));
                    } else {
                        qvMainBluetooth.setCircleColor(getResources().getColor(R.color.color_ff6547));
                    }
                    qvMainBluetooth.setProcess(vol);
                } else {
                    mainIvBluetoothState.setVisibility(View.VISIBLE);
                    qvMainBluetooth.setVisibility(View.GONE);
                }


                break;
            case 3://正在扫描
                tvMainBluetoothState.setText(getString(R.string.is_scanning) + "...");
                Log.d("222222222222", "tvMainBluetoothState: " + getString(R.string.is_scanning));
                rotateAnim(1);
                break;
        }
        // Help-dialog selector: 1 when not connected, 2 when connected with isFoll 0, otherwise 0,
        // which makes showBluetoothConnectHelpDialog return without a dialog.
        if (state == 0) {
            isOpen = 1;
        } else if (state == 2) {
            if (App.getApp().isFoll == 0) {
                isOpen = 2;
            } else {
                isOpen = 0;
            }
        } else {
            isOpen = 0;
        }
        Log.d("222222222222", "state: " + state + (state != 2) + " isFoll:" + isFoll + (isFoll != 1) + " :" + (state != 2 && isFoll != 1));

        // Collection-card priority: not connected first, then a battery value of 30 or less (vol
        // -1 excluded), then isFoll other than 1, else collecting. Texts come from the last
        // response's remind beans when one exists, otherwise from string resources. For example,
        // state 2 with vol 20 shows the low-power card even when isFoll is 1.
        if (state != 2) {
            Glide.with(this).load(R.mipmap.icon_main_ecg_no_gather).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMainGatherState);
            if (beanGetMainPage != null) {
                BeanGetMainPage.RemindNotCollectBean remindNotCollect = beanGetMainPage.getRemindNotCollect();
                tvMainGatherState.setText(remindNotCollect.getStatus());
                ivMainRemind.setText(remindNotCollect.getRemind());
            } else {
                tvMainGatherState.setText(getString(R.string.main_collect_unfinished));
            }

        } else if (vol <= 30 && vol != -1) {
            Glide.with(this).load(R.mipmap.icon_main_ecg_low_power).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMainGatherState);
            if (beanGetMainPage != null) {
                BeanGetMainPage.RemindLowBatteryBean remindLowBatteryBean = beanGetMainPage.getRemindLowBattery();
                tvMainGatherState.setText(remindLowBatteryBean.getStatus());
                ivMainRemind.setText(remindLowBatteryBean.getRemind());
            } else {
                tvMainGatherState.setText(getString(R.string.low_power));
            }

        } else if (isFoll != 1) {
            Glide.with(this).load(R.mipmap.icon_main_ecg_no_gather).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMainGatherState);
            if (beanGetMainPage != null) {
                BeanGetMainPage.RemindNotCollectBean remindNotCollect = beanGetMainPage.getRemindNotCollect();
                tvMainGatherState.setText(remindNotCollect.getStatus());
                ivMainRemind.setText(remindNotCollect.getRemind());
            } else {
                tvMainGatherState.setText(getString(R.string.main_collect_unfinished));
            }
        } else {
            // The collecting image is set directly rather than loaded through Glide like the other
            // branches.
            ivMainGatherState.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_main_ecg_gather));
            if (beanGetMainPage != null) {
                BeanGetMainPage.RemindCollectingBean remindCollecting = beanGetMainPage.getRemindCollecting();
                tvMainGatherState.setText(remindCollecting.getStatus());
                ivMainRemind.setText(remindCollecting.getRemind());
            } else {
                tvMainGatherState.setText(getString(R.string.main_collect_underway));
            }
        }
    }

    /**
     * Loads the animation for type into mainIvBluetoothState and records the type afterwards. An
     * unknown type loads nothing but is still recorded, so a following call with the same type
     * also returns early.
     */
    public void rotateAnim(int type) {
        /**
         * rotateAnimType 0为蓝牙未连接，1为蓝牙连接loading，2为历史数据；存下类型，如果连续相等，即不重复提交播放gif
         */
        if (rotateAnimType == type) {
            return;
        } else {
            switch (type) {
                case 0:
                    Glide.with(this).load(R.mipmap.icon_main_loop).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mainIvBluetoothState);
                    break;
                case 1:
                    Glide.with(this).load(R.mipmap.gif_main_connect).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mainIvBluetoothState);

                    break;
                case 2:
                    Glide.with(this).load(R.mipmap.gif_main_history).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mainIvBluetoothState);
                    break;
                default:
                    break;
            }


            rotateAnimType = type;
        }
    }

    /**
     * Y positions on the authorization banner: mPosY from ACTION_DOWN, mCurPosY from the latest
     * ACTION_DOWN or ACTION_MOVE, compared on ACTION_UP.
     */
    float mCurPosY;
    float mPosY;


    /**
     * Re-applies the friend-request banner on each resume so it matches waitConfirmFriend.
     */
    @Override
    public void onResume() {
        super.onResume();
        showWaitConfirmFriend();
    }

    /**
     * Turns waitConfirmFriend into the authorization banner's visibility; both helpers change
     * visibility only when it differs.
     */
    public void showWaitConfirmFriend() {
        Log.e("GTIntentService", "执行 showNotification " + waitConfirmFriend);
        if (waitConfirmFriend) {
            showNotification();
        } else {
            delNotification();
        }
    }

    public void delNotification() {
        if (llMainAuthorizationInform.getVisibility() != View.GONE) {
            llMainAuthorizationInform.setVisibility(View.GONE);
        }
    }

    public void showNotification() {
        if (llMainAuthorizationInform.getVisibility() != View.VISIBLE) {
            llMainAuthorizationInform.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the USB progress callbacks, dismisses any open dialogs and removes every listener
     * registered in initEventAndData and refresh, so the App singleton and receivers stop calling
     * into destroyed views. The unregister is wrapped because unregisterReceiver throws
     * IllegalArgumentException when the receiver was never registered.
     */
    @Override
    public void onDestroy() {
        // readUsb is non-null only when registerUDiskReceiver got past its user check, which is
        // also when both schedules were set.
        if (readUsb != null) {
            readUsb.setSchedule(null);
            UsbUncompressUtils.getInstance().setSchedule(null);
        }
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        if (startVipDialog != null) {
            startVipDialog.dismiss();
        }
        App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        App.getApp().delectBeanHrateDrawListener(beanHrateDrawListener);
        App.getApp().delecthrIntensityListeners(hrIntensityListener);
        TorvoRoBroadcastReceiver.getInstance().delOnFirmwareChange(onHistory);
        GaoDeGPSUtils.getInstance().delectAMapLocationListener(mLocationListener);
        try {
            Log.d("usbIntentReceiver", "MainonDestroy: 关闭usbIntentReceiver");
            getActivity().unregisterReceiver(usbIntentReceiver);
        } catch (Exception e) {
            Log.d("usbIntentReceiver", "MainonDestroy: 关闭usbIntentReceiver异常" + e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A failed main-page request ends the refresh as failed and reverts every card to
     * placeholders. refreshLayout is checked as well because the view may already be gone.
     */
    @Override
    public void onError(String tag, ResponseException e) {
        switch (tag) {
            case "100":
                if (getContext() == null || refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh(false);
                setNull();
                break;
            default:

        }
    }

    /**
     * Opens the signal-help dialog only for -1, -2 or -3; any other value returns without a
     * dialog. The title follows the value (-1 bad, -2 none, -3 medium by the string names), the
     * list always holds the single fall-off tip, and the hint is hidden.
     */
    private void showSignalDialog(int hrIntensity) {
        if (hrIntensity != -3 && hrIntensity != -2 && hrIntensity != -1) {
            return;
        }
        // Only one help dialog is kept. An open one is dismissed before the field is replaced, and
        // each dialog's dismiss listener clears the field.
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        dialogBluetoothConnectHelp = new UpDateModuleDialog(getContext(), R.layout.dialog_bluetooth_connect_help, R.style.CenteredDialogStyle);
        dialogBluetoothConnectHelp.show();
        TextView tv_bluetooth_connect_help_title = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_title);
        RecyclerView rv_bluetooth_connect_help_context = dialogBluetoothConnectHelp.findViewById(R.id.rv_bluetooth_connect_help_context);
        TextView tv_bluetooth_connect_help_hint = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_hint);
        TextView tv_bluetooth_connect_help_button = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_button);
        dialogBluetoothConnectHelp.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });
        List<BeanPersonalData> beanPersonalDataList = new ArrayList<>();
        BeanPersonalData beanPersonalData = new BeanPersonalData();
        beanPersonalData.setName(getString(R.string.main_fall_off_title1));
        beanPersonalData.setValue(getString(R.string.main_fall_off_text1));
        beanPersonalDataList.add(beanPersonalData);
        // Chooses the title only; the tip list built above is the same for all three accepted
        // values.
        switch (hrIntensity) {
            case -1:
                tv_bluetooth_connect_help_title.setText(getString(R.string.main_signal_bad));
                break;
            case -2:
                tv_bluetooth_connect_help_title.setText(getString(R.string.main_signal_no));
                break;
            case -3:
                tv_bluetooth_connect_help_title.setText(getString(R.string.main_signal_medium));
                break;
            default:
                break;
        }
        tv_bluetooth_connect_help_hint.setVisibility(View.GONE);
        rv_bluetooth_connect_help_context.setLayoutManager(new LinearLayoutManager(getContext()));
        bluetoothConnectHelpAdapter = new BluetoothConnectHelpAdapter(getContext(), beanPersonalDataList);
        rv_bluetooth_connect_help_context.setAdapter(bluetoothConnectHelpAdapter);
        tv_bluetooth_connect_help_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBluetoothConnectHelp != null) {
                    dialogBluetoothConnectHelp.dismiss();
                }
            }
        });
        dialogBluetoothConnectHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogBluetoothConnectHelp = null;
            }
        });
    }

    /**
     * Chooses which status views are visible. The not-connected test reads App's live state, but
     * the connected test reads the state cached by LoadingConnectionState. Not connected with a
     * saved MAC shows the not-connected text; without one, the unbound text appears only after
     * initMain or initNoBinding has set initialize. Connected shows the sync line during history
     * sync, and otherwise the signal and connected views.
     */
    private void setVisibility() {
        if (App.getApp().state == 0) {
            // Leaving the connected state also ends any history display.
            isHistory = false;
            llFragmentMainConnected.setVisibility(View.GONE);
            if (App.getApp().macBean != null && !App.getApp().macBean.getMac().equals("")) {
                tvFragmentMainSynchronization.setVisibility(View.GONE);
                tvMainBluetoothState.setText(getString(R.string.ununited));
                ivCardMainTableEcg.setVisibility(View.GONE);
                Log.d("222222222222", "tvMainBluetoothState: " + getString(R.string.ununited));
            } else {
                if (initialize != -1) {
                    tvMainBluetoothState.setText(getString(R.string.device_unbound));
                    Log.d("222222222222", "tvMainBluetoothState: " + getString(R.string.device_unbound));
                    tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                    tvFragmentMainSynchronization.setText(getString(R.string.add_equipments_tips));
                }
            }
        } else if (state == 2) {

            // During history sync the sync animation and text replace the battery ring, help and
            // connected views.
            if (isHistory) {
                rotateAnim(2);
                mainIvBluetoothState.setVisibility(View.VISIBLE);
                qvMainBluetooth.setVisibility(View.GONE);
                tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                llFragmentMainHelp.setVisibility(View.GONE);
                llFragmentMainConnected.setVisibility(View.GONE);
            } else {
                // isFoll 0 forces the no-signal badge regardless of App's hrIntensity.
                if (App.getApp().isFoll == 0) {//未拿起设备,信号中断
                    llFragmentMainSignal.setVisibility(View.VISIBLE);
                    llFragmentMainConnected.setVisibility(View.VISIBLE);
                    tvFragmentMainSynchronization.setVisibility(View.GONE);
                    Log.d("222222222222", "tvMainBluetoothState: " + getString(R.string.connected));
                    tvMainBluetoothState.setText(getString(R.string.connected));
                    llFragmentMainHelp.setVisibility(View.GONE);
                    sethrIntensity(-2);
                } else {
                    llFragmentMainSignal.setVisibility(View.VISIBLE);
                    llFragmentMainConnected.setVisibility(View.VISIBLE);
                    tvFragmentMainSynchronization.setVisibility(View.GONE);
                    Log.d("222222222222", "tvMainBluetoothState: " + getString(R.string.connected));
                    tvMainBluetoothState.setText(getString(R.string.connected));
                    llFragmentMainHelp.setVisibility(View.GONE);
                }
            }
        } else {

            llFragmentMainConnected.setVisibility(View.GONE);
            tvFragmentMainSynchronization.setVisibility(View.GONE);
            llFragmentMainHelp.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the signal badge: -1 bad (also offers the one-time weak-signal hint), -2 and -10
     * none, -3 medium, and any other value good. The ECG waveform is shown only for medium and
     * good. Every branch leaves ivMainSignal invisible.
     */
    private void sethrIntensity(int hrIntensity) {
        switch (hrIntensity) {
            case -1:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_stroke_ff6547_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_bad));
                showWeakSignal();
                ivCardMainTableEcg.setVisibility(View.GONE);
                ivMainSignal.setVisibility(View.INVISIBLE);
                break;
            case -2:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_stroke_b0b0b0_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_no));
                ivCardMainTableEcg.setVisibility(View.GONE);
                ivMainSignal.setVisibility(View.INVISIBLE);
                break;
            case -3:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_stroke_feaf01_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_medium));
                ivCardMainTableEcg.setVisibility(View.VISIBLE);
                ivMainSignal.setVisibility(View.INVISIBLE);
                break;
            case -10:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_stroke_b0b0b0_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_no));
                ivCardMainTableEcg.setVisibility(View.GONE);
                ivMainSignal.setVisibility(View.INVISIBLE);
                break;
            default:
                rlFragmentMainSignal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_stroke_6dd400_5));
                tvFragmentMainSignal.setText(getString(R.string.main_signal_good));
                ivCardMainTableEcg.setVisibility(View.VISIBLE);
                ivMainSignal.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * Shows MainActivity's signal hint on the first call only. The "weakSignal" preference is set
     * then, and later calls do nothing. The host must be MainActivity.
     */
    private void showWeakSignal() {
        if (!SharePreferenceUtil.getBoolean("weakSignal", false)) {
            SharePreferenceUtil.putBoolean("weakSignal", true);
            ((MainActivity) getActivity()).getllMainSignal().setVisibility(View.VISIBLE);
            return;
        }

    }

    /**
     * Opens the connection-help dialog. isOpen 1 or 3 shows three not-connected tips with the hint
     * visible; 2 shows one fall-off tip with the hint hidden; other values return at once. It
     * shares the dialogBluetoothConnectHelp field with showSignalDialog, so opening either closes
     * the other.
     */
    private void showBluetoothConnectHelpDialog(int isOpen) {
        if (isOpen != 1 && isOpen != 2 && isOpen != 3) {
            return;
        }
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        dialogBluetoothConnectHelp = new UpDateModuleDialog(getContext(), R.layout.dialog_bluetooth_connect_help, R.style.CenteredDialogStyle);
        dialogBluetoothConnectHelp.show();
        TextView tv_bluetooth_connect_help_title = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_title);
        RecyclerView rv_bluetooth_connect_help_context = dialogBluetoothConnectHelp.findViewById(R.id.rv_bluetooth_connect_help_context);
        TextView tv_bluetooth_connect_help_hint = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_hint);
        TextView tv_bluetooth_connect_help_button = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_button);
        dialogBluetoothConnectHelp.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });
        List<BeanPersonalData> beanPersonalDataList = new ArrayList<>();
        // The tips are added in a fixed order and shown in that order by
        // BluetoothConnectHelpAdapter.
        switch (isOpen) {
            case 1:
            case 3:
                //未连接
                tv_bluetooth_connect_help_title.setText(getString(R.string.main_ununited_title));
                tv_bluetooth_connect_help_hint.setVisibility(View.VISIBLE);
                BeanPersonalData beanPersonalData = new BeanPersonalData();
                beanPersonalData.setName(getString(R.string.main_ununited_title1));
                beanPersonalData.setValue(getString(R.string.main_ununited_text1));
                beanPersonalDataList.add(beanPersonalData);
                BeanPersonalData bluetoothConnectContext = new BeanPersonalData();
                bluetoothConnectContext.setName(getString(R.string.main_ununited_title2));
                bluetoothConnectContext.setValue(getString(R.string.main_ununited_text2));
                beanPersonalDataList.add(bluetoothConnectContext);
                BeanPersonalData bluetoothConnectContext1 = new BeanPersonalData();
                bluetoothConnectContext1.setName(getString(R.string.main_ununited_title3));
                bluetoothConnectContext1.setValue(getString(R.string.main_ununited_text3));
                beanPersonalDataList.add(bluetoothConnectContext1);
                break;
            case 2:
                //脱落
                tv_bluetooth_connect_help_title.setText(getString(R.string.main_fall_off_title));
                tv_bluetooth_connect_help_hint.setVisibility(View.GONE);
                BeanPersonalData beanPersonalData2 = new BeanPersonalData();
                beanPersonalData2.setName(getString(R.string.main_fall_off_title1));
                beanPersonalData2.setValue(getString(R.string.main_fall_off_text1));
                beanPersonalDataList.add(beanPersonalData2);
                break;
            default:
                break;
        }
        rv_bluetooth_connect_help_context.setLayoutManager(new LinearLayoutManager(getContext()));
        bluetoothConnectHelpAdapter = new BluetoothConnectHelpAdapter(getContext(), beanPersonalDataList);
        rv_bluetooth_connect_help_context.setAdapter(bluetoothConnectHelpAdapter);
        tv_bluetooth_connect_help_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBluetoothConnectHelp != null) {
                    dialogBluetoothConnectHelp.dismiss();
                }
            }
        });
        dialogBluetoothConnectHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogBluetoothConnectHelp = null;
            }
        });
    }

    /**
     * Wraps VipUtils.getVip. A false result first opens StartVipDialog, then the caller's callback
     * always receives the result and its Date argument.
     */
    private void isVip(VipUtils.OnVip onVip) {
        VipUtils.getVip(new VipUtils.OnVip() {
            @Override
            public void isVip(boolean is, Date setmeal) {
                if (!is) {
                    showStartVipDialog();
                }
                onVip.isVip(is, setmeal);
            }
        });
    }

    /**
     * Dialogs and the USB reader are held so onDestroy can dismiss or detach them; each dialog's
     * dismiss listener clears its field.
     */
    StartVipDialog startVipDialog;
    UpDateModuleDialog upDateModuleDialog;
    ReadUsb readUsb;

    /**
     * Keeps at most one VIP dialog open: an existing one is dismissed before a new one replaces
     * it.
     */
    private void showStartVipDialog() {
        if (startVipDialog != null) {
            startVipDialog.dismiss();
        }
        startVipDialog = new StartVipDialog(getContext());
        startVipDialog.show();
        startVipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startVipDialog = null;
            }
        });
    }

    /**
     * Connects USB copy and uncompress progress to the sync text line, and does nothing when no
     * user is cached. Both callbacks are set before any work starts, so early updates reach the
     * UI. Uncompression starts only when readUsb.isRead() is false. The receiver is registered
     * only when readUsb.init() succeeds, and data is read only when readUsbDeviceList() returns
     * true.
     */
    private void registerUDiskReceiver() {
        if (CacheManager.getUserInfo() == null) {
            return;
        }
        readUsb = ReadUsb.getInstance(App.getApp());
        UsbUncompressUtils usbUncompressUtils = UsbUncompressUtils.getInstance();
        usbUncompressUtils.setSchedule(new UsbUncompressUtils.Schedule() {
            @Override
            public void schedule(int atPresent, int all, int time) {
                // Progress text appears only while atPresent differs from all. With time 0 only
                // the percentage is shown; otherwise the remaining time is (all - atPresent) *
                // time ms. For example, 3 of 8 with time 2000 gives 3 * 100 / 8 = 37% and 5 * 2000
                // = 10000 ms, shown as 10 seconds.
                if (all != atPresent) {
                    if (time == 0) {
                        tvFragmentMainSynchronization.setText(getString(R.string.start_uncompress) + "（" + atPresent * 100 / all + "%）");
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                    } else {
                        tvFragmentMainSynchronization.setText(getString(R.string.uncompress_predict) + getHourMinuteSecond((all - atPresent) * time) + "（" + atPresent * 100 / all + "%）");
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void readState(int state) {
                // Stored in readState and turned into a status line; codes other than 0, 2 and 3
                // clear and hide the line.
                readState = state;
                /**
                 * 0解压计算时间
                 * 2解析完成
                 * 3解压异常
                 *
                 */
                switch (state) {
                    case 0:
                        tvFragmentMainSynchronization.setText(getString(R.string.be_being_uncompress_calculate_time));
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvFragmentMainSynchronization.setText(getString(R.string.complete_synchronously));
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvFragmentMainSynchronization.setText(getString(R.string.be_being_uncompress_error));
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvFragmentMainSynchronization.setText("");
                        tvFragmentMainSynchronization.setVisibility(View.GONE);
                }
            }
        });
        // Uncompression starts only when readUsb.isRead() returns false.
        if (!readUsb.isRead()) {
            usbUncompressUtils.uncompress(App.getApp(), CacheManager.getPhoneNumber());
        }
        // Copy progress, with the same percentage and remaining-time arithmetic as the uncompress
        // callback.
        readUsb.setSchedule(new ReadUsb.Schedule() {
            @Override
            public void schedule(int atPresent, int all, int time) {
                Log.d("111111111111111", "atPresent: " + atPresent + "all" + all + "time" + time);
                if (all != atPresent) {
                    if (time == 0) {
                        tvFragmentMainSynchronization.setText(getString(R.string.start_copy) + "（" + atPresent * 100 / all + "%）");
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                    } else {
                        tvFragmentMainSynchronization.setText(getString(R.string.copy_predict) + getHourMinuteSecond((all - atPresent) * time) + "（" + atPresent * 100 / all + "%）");
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                    }
                }
            }


            @Override
            public void readState(int state) {
                // Copy codes 0, 2, -3 and -4 each have a status line; any other code clears and
                // hides it, even while an uncompress message is showing.
                readState = state;
                /**
                 * 0拷贝计算时间
                 * -4暂不支持此模块类型
                 * 2拷贝完成
                 * -3不允许读取文件
                 *
                 */
                switch (state) {
                    case 0:
                        tvFragmentMainSynchronization.setText(getString(R.string.be_being_copy_calculate_time));
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvFragmentMainSynchronization.setText(getString(R.string.copy_synchronously));
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                        break;
                    case -3:
                        tvFragmentMainSynchronization.setText(getString(R.string.not_allow_read_file));
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                        break;
                    case -4:
                        tvFragmentMainSynchronization.setText(getString(R.string.unsupported_module_type));
                        tvFragmentMainSynchronization.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvFragmentMainSynchronization.setText("");
                        tvFragmentMainSynchronization.setVisibility(View.GONE);
                }
            }
        });
        // The user id is set before init() and the reads that follow.
        readUsb.setUserId(CacheManager.getPhoneNumber());
        if (readUsb.init()) {
            // Listens for USB accessory and device attach or detach, USB state changes, and the
            // permission and confirmation actions.
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);

            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction("android.hardware.usb.action.USB_STATE");
            filter.addAction("com.android.example.USB_PERMISSION");
            filter.addAction("CONFIRM_RESULT");
            getActivity().registerReceiver(usbIntentReceiver, filter);
            if (readUsb.readUsbDeviceList()) {
                //获取底层usb数据
                readUsb.readDataFromUsb();

            }
        }
    }

    /**
     * Created in initEventAndData, registered in registerUDiskReceiver and unregistered in
     * onDestroy.
     */
    UsbIntentReceiver usbIntentReceiver;

    /**
     * Shows history-sync progress: all is the total and schedule the amount done. The rate is
     * elapsed ms divided by the progress since the previous call, and remaining time is (all -
     * schedule) * rate. For example, previous 100 two seconds ago and now 300 of 1000 gives 2000 /
     * 200 = 10 ms per unit, 700 * 10 = 7000 ms, shown with 30%. A total of 0 returns at once.
     */
    private void history(long all, long schedule) {

        if (all == 0) {
            return;
        }

        float time;

        // This local shadows the field: it holds the progress since the last call, while
        // this.already keeps the last absolute value.
        long already = schedule - this.already;

        // The rate is 0 on the first sample (lodTime 0) or when no progress was made; that selects
        // the percentage-only text below.
        time = lodTime == 0 || already == 0 ? 0 : ((float) (System.currentTimeMillis() - lodTime)) / already;

        lodTime = System.currentTimeMillis();
        this.already = schedule;
        // When not connected, the sync display is cleared after 4000 ms through the handler.
        if (App.getApp().state != 2) {
            handler.sendEmptyMessageDelayed(4, 4000);

        } else {
            // While unfinished, isHistory is set and setVisibility switches the header to the sync
            // animation and texts.
            if (all != 0 && all != schedule) {
                if (time == 0) {
                    isHistory = true;
                    tvMainBluetoothState.setText(getString(R.string.synchronization_underway) + 100 * schedule / all + "%");

                    tvFragmentMainSynchronization.setText("");
                    setVisibility();

                } else {
                    isHistory = true;
                    tvMainBluetoothState.setText(getString(R.string.synchronization_underway) + schedule * 100 / all + "%");

                    tvFragmentMainSynchronization.setText(getString(R.string.synchronization_module_type) + getHourMinuteSecond((int) ((all - schedule) * time)));
                    setVisibility();
                }

            }

            // Completion is detected when schedule reached all without passing it by more than
            // this call's delta; the rate state is then reset and the display cleared 4000 ms
            // later. For example, all 1000, previous 900, now 1000 gives delta 100, and 1000 lies
            // within 1000 to 1100.
            if (schedule != 0 && schedule >= all && schedule <= all + already) {
                tvMainBluetoothState.setText(getString(R.string.synchronization_underway) + "100%");
                tvFragmentMainSynchronization.setText(getString(R.string.synchronization_synchronously));
                this.already = 0;
                lodTime = 0;
                handler.sendEmptyMessageDelayed(4, 4000);
            }
        }
    }

    /**
     * Converts milliseconds to a label built from DateUtil.zeroize values and unit strings. Under
     * 60 s it shows seconds only, under an hour minutes and seconds, and otherwise hours and
     * minutes with seconds dropped. Integer division truncates, so 7999 gives 7 s, 125000 gives 2
     * min 5 s, and 3725000 is 3725 s or 62 min, which gives 1 h 2 min.
     */
    private String getHourMinuteSecond(int millis) {
        String hourMinuteSecond = "";
        int seconds = millis / 1000;
        if (seconds < 60) {
            hourMinuteSecond = DateUtil.zeroize(seconds, 10) + getString(R.string.second);
        } else if (seconds >= 60 && seconds < 60 * 60) {
            hourMinuteSecond = DateUtil.zeroize(seconds / 60, 10) + getString(R.string.minute) + DateUtil.zeroize(seconds % 60, 10) + getString(R.string.second);
        } else if (seconds >= 60 * 60) {
            int minutes = seconds / 60;
            hourMinuteSecond = DateUtil.zeroize(minutes / 60, 10) + getString(R.string.hour) + DateUtil.zeroize(minutes % 60, 10) + getString(R.string.minute);
        }
        return hourMinuteSecond;

    }





}
