/*
 * Drives the main heart-rate screen: a title showing device connection and battery, a reconnect
 * banner, a live ECG waveform, and summary cards for detection status, hourly heart rate and the
 * stress/fatigue report. initDate registers listeners on the App singleton, and each listener
 * re-reads App fields to re-render one card. The card holders arrive later through
 * onBindViewHolder, and every render method skips its work while its holder is still null.
 * Connection changes flow through LoadingConnectionState, which picks the title content through
 * setUmeMainVisibility and sets isOpen, the shared state read by both the banner and the help
 * dialog. A background thread started by startDrawData pulls ECG samples from App's queue while
 * drawFlag is true, and the Bluetooth, permission and location prompts all end in activityResult,
 * keyed by request code.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.bindDevice.RequestBindDevice;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.adapter.BluetoothConnectHelpAdapter;
import com.belsaren.health.project.module.controller.adapter.DragCallback;
import com.belsaren.health.project.module.controller.adapter.ItemTouchHelperAdapter;
import com.belsaren.health.project.module.controller.adapter.MainAdapter;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.service.IsServiceExistedUtils;
import com.belsaren.health.project.module.controller.socket.BodyCodeWebSocketClientService;
import com.belsaren.health.project.tool.appSetting.CommonUtils;
import com.belsaren.health.project.tool.cache.BeanHrateDraw;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;
import com.belsaren.health.project.tool.control.elect.ECGGLSurfaceView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.lineChart.MoreGraphHeartRateView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.adaptive.SizeAdaptive;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;
import com.belsaren.health.tool.permission.permission.GpsUtil;
import com.belsaren.health.tool.permission.permission.OnPermissionCheckSuccess;
import com.belsaren.health.tool.permission.permission.PermissionPageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 主页面
 */
@RouterUri(path = ConstContext.create_main_hr)
public class MainHrActivity extends BaseActivity<RequestBindDevice> implements MainAdapter.OnClickMainAdapter {
    /**
     * Surface that draws the live ECG. It is created each time the detection card (type "0") is
     * bound and stays null until then. The drawing thread reads this field and checks it for null
     * on every use, so it always draws into the most recently bound surface.
     */
    ECGGLSurfaceView view;
    /**
     * Run flag for the waveform thread. startDrawData sets it, and onPause and onDestroy clear it.
     * The thread's loop condition and its restart check on exit both read it, so a clear followed
     * by a set while the thread is still stopping leads to a fresh start rather than a lost one.
     */
    boolean drawFlag = false;
    /**
     * Lines for the report card's rolling text. The list is reused: setmspfRatio clears and
     * refills it on every call before passing it to the card.
     */
    private List<String> articleList = new ArrayList<>();
    /**
     * Last connection state applied by LoadingConnectionState. It starts at -1, so the first call
     * always gets past the duplicate check.
     */
    private int state = -1;
    /**
     * Last App.isFoll value applied by LoadingConnectionState. It is compared with App's current
     * value to skip repeated updates.
     */
    public int isFoll = -1;
    /**
     * Last battery value applied by LoadingConnectionState. A value of -1 there means the title
     * shows text instead of the battery circle.
     */
    public int vol = -1;
    private MainAdapter mainAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * 每个标题Adapter 的ViewHolder
     * */
    MainAdapter.MainAdapterHolder reportHolder;//报告holder
    MainAdapter.MainAdapterHolder hrateHolder;//心率图holder
    MainAdapter.MainAdapterHolder effectiveHolder;//检测情况holder

    /**
     * Adapter for the help list in the dialog. It is rebuilt each time the dialog opens.
     */
    BluetoothConnectHelpAdapter bluetoothConnectHelpAdapter;
    /**
     * The help dialog that is open, if any. Opening a new one dismisses the old one first, and the
     * dismiss listener sets this field back to null.
     */
    UpDateModuleDialog dialogBluetoothConnectHelp;
    /**
     * Besides driving the banner, this value also picks which help dialog a tap opens.
     * LoadingConnectionState and popupBluetoothConnectState(int) are the only places that set it.
     */
    private int isOpen=0;//0正常，1重连，2脱落，3搜索失败
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_refreshLayout)
    RelativeLayout rlRefreshLayout;
    @BindView(R.id.main_iv_add)
    ImageView mainIvAdd;
    @BindView(R.id.main_tv_bluetooth_state)
    TextView mainTvBluetoothState;
    @BindView(R.id.tv_main_synchronization)
    TextView tvMainSynchronization;
    @BindView(R.id.ll_main_loser_name)
    LinearLayout llMainLoserName;
    @BindView(R.id.tv_main_loser_name)
    TextView tvMainLoserName;
    @BindView(R.id.iv_main_loser_help)
    TextView ivMainLoserHelp;
    @BindView(R.id.ll_main_loser_help)
    LinearLayout llMainLoserHelp;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.ume_main)
    UMExpandLayout umeMain;
    @BindView(R.id.ume_main_loser)
    UMExpandLayout umeMainLoser;
    @BindView(R.id.main_iv_head_portrait)
    CircleImageView mainIvHeadPortrait;
    @BindView(R.id.main_ll_head_portrait)
    RelativeLayout mainLlHeadPortrait;
    @BindView(R.id.elect_iv_shan_dian)
    ImageView electIvShanDian;
    @BindView(R.id.main_iv_bluetooth_state)
    ImageView mainIvBluetoothState;
    @BindView(R.id.elect_iv_bg)
    ImageView electIvBg;
    @BindView(R.id.main_qv)
    QuantityView mainQv;
    @BindView(R.id.main_title_electric)
    LinearLayout mainTitleElectric;
    @BindView(R.id.main_title_text)
    LinearLayout mainTitleText;
    @BindView(R.id.main_rv)
    RecyclerView mainRv;

    /**
     * Set to 0 only when the user taps the banner while it shows the fall-off state. After that,
     * popupBluetoothConnectState no longer shows the fall-off banner. No shown code sets it back
     * to 1.
     */
    private int reconnectionClose = 1;//0关闭，1开启
    /**
     * Loop condition of the low-battery blink thread. setUmeMainVisibility sets it when the
     * battery is at 10 or below, and stopAnimation clears it.
     */
    boolean lowPower = false;
    /**
     * Base duration in milliseconds for the low-battery blink. One loop pass sleeps 500 + 500 +
     * 500 + 250 + 250 + 1000 = 3000 ms.
     */
    int AnimationTime=500;
    /**
     * Keeps the Bluetooth icon rotation restarting itself at the end of each turn. It is cleared
     * for states 0 and 2, so the spin stops after the turn in progress finishes.
     */
    boolean lowPowerRotate = false;
    /**
     * 每个标题Adapter 的模块数据监听
     * */
    OnChangeListener stateOnChangeListener;
    OnChangeListener getDeviceOnChangeListener;
    OnChangeListener beanHrateDrawListener;//实时心率
    OnChangeListener hrateDrawOnChangeListener;//心率图
    OnChangeListener effectiveOnChangeListener;//检测情况
    OnChangeListener maxMinhrateDrawOnChangeListener;//最高最低
    OnChangeListener mspfRatioListener;//压力疲劳报告
    OnChangeListener hrIntensityListener;//信号强度

    /**
     * The handler is bound to the Looper of the thread that builds the activity, which is the main
     * thread. The drawing thread uses it to post its restart back to that thread. Message 1 starts
     * drawing if it is not already running, and message 4 clears and hides the sync text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!drawFlag) {
                        startDrawData();
                    }
                    break;
                case 4:
                    tvMainSynchronization.setText("");
                    tvMainSynchronization.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected RequestBindDevice getPresenter() {
        // Returns null, so this activity runs without a RequestBindDevice presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_hr;
    }

    @Override
    protected void initDataAndEvent() {
        // App's restart hook runs before any view setup or listener registration in this method.
        App.getApp().onRestart();

        // The root does not fit system windows and the status bar is translucent, so content draws
        // under the status bar. The statusBar spacer below takes its place.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        //设置状态栏文字及图标颜色为深色
        umeMainLoser.initExpand(false);
        umeMainLoser.setViewHeight((int) SizeAdaptive.dip2px(60));
        umeMainLoser.setAnimationDuration(200);

        statusBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        // Sizes the spacer view to the real status bar height, so the title sits just below the
        // translucent status bar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = StatusBarUtil.getStatusBarHeight(this);// 高度设为状态栏高度
        statusBar.setLayoutParams(linearParams);

        // initDate registers the App listeners before initRecyclerView creates the adapter.
        // Updates that arrive before the cards bind find null holders and are dropped. Each card
        // then renders App's current values when it binds.
        initDate();
        initRecyclerView();
        mainTvBluetoothState.setText(getString(R.string.ununited));
    }

    private void initDate() {
        mainIvHeadPortrait.setBorderColor(ContextCompat.getColor(this, R.color.white));//边框颜色
        mainIvHeadPortrait.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1_5));//边框粗细

        mainQv.setTextColor(getResources().getColor(R.color.white));

        // A minimal refresh header. Only getView does any work, inflating refresh_header_main.
        // Refresh and load-more are both disabled right after this, and onNext key "100" is what
        // finishes a refresh.
        refreshLayout.setRefreshHeader(new RefreshHeader() {
            @Override
            public boolean isSupportHorizontalDrag() {
                return false;
            }

            @Override
            public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

            }

            @Override
            public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

            }

            @Override
            public int onFinish(RefreshLayout layout, boolean success) {
                return 0;
            }

            @Override
            public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public SpinnerStyle getSpinnerStyle() {
                return null;
            }

            @Override
            public void setPrimaryColors(int... colors) {

            }

            @Override
            public View getView() {
                // Inflates against rlRefreshLayout for layout params but does not attach, because
                // the refresh layout places the header view itself.
                return LayoutInflater.from(MainHrActivity.this).inflate(R.layout.refresh_header_main, rlRefreshLayout, false);
            }

            @Override
            public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

            }

            @Override
            public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

            }
        });
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableRefresh(false);

        /**
         * 各个图数据
         * */
        getDeviceOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                setRealAbnormal(App.getApp().beanGetDevice);
            }
        };
        App.getApp().setGetDeviceOnChangeListener(getDeviceOnChangeListener);
        beanHrateDrawListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                setBeanHrateDraw(App.getApp().hr);
            }
        };
        App.getApp().setBeanHrateDrawListener(beanHrateDrawListener);
        hrateDrawOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                setHrateDraw();
            }
        };
        App.getApp().sethrateDrawOnChangeListener(hrateDrawOnChangeListener);
        effectiveOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                setEffective();
            }
        };
        App.getApp().setEffectiveOnChangeListener(effectiveOnChangeListener);
        // Restores the cached daily min/max from preferences. It is applied only when its getToday
        // value equals today's date as formatted by DateUtil.getDateFormat, so a record saved on
        // an earlier day leaves App.beanHrateDraw as it was.
        String beanHrateDrawStr = SharePreferenceUtil.getString("beanHrateDraw", "");
        if (!beanHrateDrawStr.equals("")) {
            BeanHrateDraw beanHrateDraw = ToolJson.toBean(beanHrateDrawStr, BeanHrateDraw.class);
            if (beanHrateDraw.getToday() != null&&beanHrateDraw.getToday().equals(DateUtil.getDateFormat(new Date())))
                App.getApp().beanHrateDraw = beanHrateDraw;//最高最低本地化
        }
        // The min/max listener is registered only when beanHrateDrawType is 2, and onDestroy
        // unregisters it only if it was created. With other types, setHrateDraw fills or clears
        // the min/max labels itself.
        if (SyConfig.beanHrateDrawType == 2) {
            maxMinhrateDrawOnChangeListener = new OnChangeListener() {
                @Override
                public void ChangeListener(Object obj) {
                    setMinMaxHrateDraw();
                }
            };
            App.getApp().setMaxMinhrateDrawOnChangeListeners(maxMinhrateDrawOnChangeListener);
        }
        mspfRatioListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                setmspfRatio();
            }
        };
        App.getApp().setMspfRatioOnChangeListener(mspfRatioListener);
        hrIntensityListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                sethrIntensity();
            }
        };
        App.getApp().sethrIntensityListeners(hrIntensityListener);
        // Passes App's current vol and state into LoadingConnectionState, which also reads
        // App.isFoll for its duplicate check.
        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                LoadingConnectionState(App.getApp().vol,App.getApp().state);
            }
        };
        App.getApp().setStateOnChangeListener(stateOnChangeListener);
    }

    /**
     * 重连设置刷新开关，成功消失去掉
     */
    private void refreshListener() {
        // Reconnect entry point used by the banner. Without a Bluetooth adapter nothing happens.
        // With Bluetooth off, the system enable prompt returns through onActivityResult with code
        // 4. With Bluetooth on, it goes straight to the code-4 branch of activityResult.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            // 获取当前蓝牙所处状态(true:打开 false:关闭)
            if (defaultAdapter.isEnabled()) {
                // With location off, the code-4 branch opens location settings under code 5, and
                // the reconnect continues after the user returns.
                if (!GpsUtil.isOPen(this)) {
                    activityResult(4, Activity.RESULT_OK);
                } else {
                    // With Bluetooth and location both on, the UI switches to scanning and the
                    // reconnect runs as after the enable request.
                    LoadingConnectionState(-1, 3);
                    activityResult(4, Activity.RESULT_OK);
                }
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                startActivityForResult(intent, 4);// 若用户选择允许打开，则在onActivityResult()中处理
            }
        }
    }

    /**
     * 加载标题 Recycler
     */
    private void initRecyclerView() {
        // The layout manager refuses vertical scrolling, so the card list does not scroll by
        // itself.
        mainRv.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this) {
            //禁止RecyclerView自身垂直滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mainRv.setLayoutManager(mLinearLayoutManager);//给RecyclerView设置布局管理
        List<String> list = new ArrayList<String>();
        // Card order comes from SyConfig's home page sorting. It is copied into a new list, so the
        // adapter gets its own list.
        list.addAll(SyConfig.getInstance().getHome_page_sorting());

        mainAdapter = new MainAdapter(this,list);
        mainAdapter.setOnClickMainAdapter(this);

        // Of the drag callbacks, only the start of a drag acts here: it gives a 50 ms vibration.
        // Moves, dismissals and drag end do nothing in this activity.
        mainAdapter.setItemTouchHelperAdapter(new ItemTouchHelperAdapter() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {

            }

            @Override
            public void onItemDismiss(int position) {

            }

            @Override
            public void onStartSelectedChanged(RecyclerView.ViewHolder viewHolder, int position) {

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);//震动反馈

            }

            @Override
            public void onStopSelectedChanged(RecyclerView.ViewHolder viewHolder, int position) {
            }

        });
        mainRv.setAdapter(mainAdapter);


        // ItemTouchHelper drives long-press dragging through DragCallback, which is built around
        // the same adapter.
        DragCallback callback = new DragCallback(mainAdapter, this);//通过继承ItemTouchHelper.Callback实现对应功能

        mItemTouchHelper = new ItemTouchHelper(callback);

        mItemTouchHelper.attachToRecyclerView(mainRv);//把ItemTouchHelper和RecyclerView进行绑定
    }

    @Override
    public void onBindViewHolder(MainAdapter.MainAdapterHolder holder, String type) {
        int position;
        switch (type){
            case "0":
                position=0;
                break;
            case "1":
                position=1;
                break;
            case "2":
                position=2;
                break;
            case "3":
                position=3;
                break;
            default:
                position=-1;
                break;
        }
        switch (position) {
            case 0:
                effectiveHolder = holder;
                // Renders measured time, signal strength and abnormal count now, because updates
                // that came before binding were skipped for the null holder.
                setEffective();//测量时间
                sethrIntensity();//信号强度
                // The live heart rate starts as "--" until the next App heart-rate update calls
                // setBeanHrateDraw.
                effectiveHolder.numericalValue.setText("--");
                setRealAbnormal(App.getApp().beanGetDevice);//异常
                holder.mainItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With App state 2 and banner state 0, the tap opens the ECG page.
                        // Connected with any other banner state opens the help for that state. Any
                        // other connection state opens the not-connected help, type 1.
                        if (App.getApp().state == 2) {//连接上的状态
                            if (isOpen == 0) {//在线
                                DefaultUriRequest defaultUriRequest = new DefaultUriRequest(MainHrActivity.this, "/create_main_ecg");
                                defaultUriRequest.start();
                            } else {
                                showBluetoothConnectHelpDialog(isOpen);//异常时弹窗
                            }
                        } else {
                            showBluetoothConnectHelpDialog(1);
                        }
                    }
                });

                // The runnable is posted so it runs after this method has created the new ECG
                // surface and added it below. It then stretches that surface, read through the
                // view field, to fill electLayout.
                holder.electLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取要显示VW的布局信息
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        //重新设置VW的大小
                        view.setLayoutParams(params);
                    }
                });

                // A new surface is created on every bind of this card. The drawing thread picks it
                // up through the field on its next batch.
                view = new ECGGLSurfaceView(this);

                // The callback keeps painting and capture off: stopPainting and getCapture both
                // return false, and the other notifications are ignored.
                view.setCallback(new ECGGLSurfaceView.CanvasReadyCallback() {

                    @Override
                    public void notifyCanvasReady() {

                    }

                    @Override
                    public void onPaintingStopped(float conversion) {
                    }

                    @Override
                    public void onCaptured(Bitmap captured) {

                    }

                    @Override
                    public boolean stopPainting() {
                        return false;
                    }

                    @Override
                    public boolean getCapture() {
                        return false;
                    }
                });
                view.setVoltageMode(4);
                holder.electLayout.addView(view);
                // Tapping the waveform area routes the same way as tapping the card.
                holder.electLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (App.getApp().state == 2) {
                            if (isOpen == 0) {
                                DefaultUriRequest defaultUriRequest = new DefaultUriRequest(MainHrActivity.this, "/create_main_ecg");
                                defaultUriRequest.start();
                            } else {
                                showBluetoothConnectHelpDialog(isOpen);
                            }
                        } else {
                            showBluetoothConnectHelpDialog(1);
                        }
                    }
                });
                break;

            case 1:
                hrateHolder = holder;
                // Min/max labels are filled first; with beanHrateDrawType other than 2 this does
                // nothing, and setHrateDraw handles them.
                setMinMaxHrateDraw();
                hrateHolder.more_graph_hear_rate.setData(null);
                hrateHolder.more_graph_hear_rate.setCentered(true);
                hrateHolder.more_graph_hear_rate.setPatternSize(6);
                hrateHolder.more_graph_hear_rate.setPracticalLineWidthSize(24);
                hrateHolder.more_graph_hear_rate.setSubExcursion(0);
                hrateHolder.more_graph_hear_rate.setStartExternalBubble(false);
                hrateHolder.more_graph_hear_rate.setPoint(false);
                // Axis labels are the hour index plus the short hour suffix. ongetTime for index 9
                // gives today's date, a space, then 9 with the suffix, a dash, and 10 with the
                // suffix, which labels the one-hour slot.
                hrateHolder.more_graph_hear_rate.setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int index) {

                        return index + getString(R.string.hour_brief);
                    }

                    @Override
                    public String ongetTime(int index) {
                        return DateUtil.getDateFormat(new Date()) + " " + index + getString(R.string.hour_brief) + "-" + (index + 1) + getString(R.string.hour_brief);
                    }

                });
                hrateHolder.more_graph_hear_rate.notifyDataSetChanged();
                // Touch type 0 hides the numeric row and type 1 shows it. Other types leave it as
                // it is.
                hrateHolder.more_graph_hear_rate.setOnTouchEvent(new MoreGraphHeartRateView.OnTouchEvent() {
                    @Override
                    public void onTouchEvent(int type) {
                        switch (type) {
                            case 0:
                                hrateHolder.ll_numerical_value.setVisibility(View.GONE);
                                break;
                            case 1:
                                hrateHolder.ll_numerical_value.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
                // Real data is applied only after the chart has been set up with null data, so
                // this call replaces the empty chart.
                setHrateDraw();
                holder.mainItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//点击后去详情
                        DefaultUriRequest defaultUriRequest = new DefaultUriRequest(MainHrActivity.this, "/create_main_heart_rate");
                        defaultUriRequest.start();
                    }
                });

                break;

            case 2:
                reportHolder = holder;
                // Fills scores and rolling text before the click targets are wired.
                setmspfRatio();

                holder.mainItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // The stress and fatigue rows open their detail pages and pass the current
                // date-time, formatted by DateUtil.getDateTimeFormat, as the "date" extra.
                reportHolder.llItemMainReportStressScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//点击后跳转至压力的详情页面
                        DefaultUriRequest defaultUriRequest = new DefaultUriRequest(MainHrActivity.this, "/create_spirit_details");
                        defaultUriRequest.putExtra("date", DateUtil.getDateTimeFormat(new Date()));//获取date传入当前年月日
                        defaultUriRequest.start();
                    }
                });
                reportHolder.llItemMainReportBodyFatigue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//点击后跳转至疲劳的详情页面
                        DefaultUriRequest defaultUriRequest = new DefaultUriRequest(MainHrActivity.this, "/create_physical_fatigue");
                        defaultUriRequest.putExtra("date", DateUtil.getDateTimeFormat(new Date()));//获取date传入当前年月日
                        defaultUriRequest.start();
                    }
                });
                // Sets the rolling text's switch animation time to 300 and the interval between
                // lines to 3000.
                reportHolder.tvItemMainReportComparison.setAnimTime(300);
                reportHolder.tvItemMainReportComparison.setAnimInterval(3000);
                break;
            default:
                break;

        }


    }

    /**
     * Maps App.hrIntensity to the signal badge. -10 and -1 show the weak style, -2 shows the
     * interrupted style, and -3 shows strong. Any other value, 0 included, also shows strong.
     * Nothing happens until the detection card is bound.
     */
    private void sethrIntensity() {
        if (effectiveHolder != null) {
            switch (App.getApp().hrIntensity) {//-1、-10弱，-3强，-2断开
                case -10:
                    effectiveHolder.llSignalBg.setBackground(ContextCompat.getDrawable(MainHrActivity.this, R.drawable.bg_solid_fea901_10));
                    effectiveHolder.tvSignalText.setText(getString(R.string.weak_signal));
                    break;
                case -1:
                    effectiveHolder.llSignalBg.setBackground(ContextCompat.getDrawable(MainHrActivity.this, R.drawable.bg_solid_fea901_10));
                    effectiveHolder.tvSignalText.setText(getString(R.string.weak_signal));
                    break;
                case -2:
                    effectiveHolder.llSignalBg.setBackground(ContextCompat.getDrawable(MainHrActivity.this, R.drawable.bg_solid_fe0101_10));//会断开
                    effectiveHolder.tvSignalText.setText(getString(R.string.already_interrupt));
                    break;
                case -3:
                    effectiveHolder.llSignalBg.setBackground(ContextCompat.getDrawable(MainHrActivity.this, R.drawable.bg_solid_1fc675_10));
                    effectiveHolder.tvSignalText.setText(getString(R.string.strong_signal));
                    break;
                default:
                    effectiveHolder.llSignalBg.setBackground(ContextCompat.getDrawable(MainHrActivity.this, R.drawable.bg_solid_1fc675_10));
                    effectiveHolder.tvSignalText.setText(getString(R.string.strong_signal));
            }
        }
    }

    /**
     * A null report shows placeholders and a single hint line. Otherwise each score appears only
     * when it is non-zero, and its ratio text goes into the rolling list. For example, stress 45
     * and fatigue 0 shows "45", a fatigue placeholder and one rolling line. If both are 0, the
     * hint line and a placeholder date are shown instead.
     */
    private void setmspfRatio() {
        if (reportHolder != null) {
            if (App.getApp().beanMspfRatio == null) {
                reportHolder.tvItemMainReportStressScoreValue.setText(SyConfig.getNull());
                reportHolder.tvItemMainReportBodyFatigueValue.setText(SyConfig.getNull());
                // Effect is stopped before the rolling data is replaced. In this null branch it is
                // not restarted.
                reportHolder.tvItemMainReportComparison.stopEffect();
                reportHolder.dataTitle.setText(SyConfig.getNull());
                articleList.clear();
                articleList.add(getString(R.string.pressure_and_fatigued_hint));
                reportHolder.tvItemMainReportComparison.setData(articleList);

            } else {

                reportHolder.dataTitle.setText(LocaleUtils.getDateMonth(DateUtil.dateFormat(new Date(), DateUtil.getMonthAndDayAndMore())));
                // Stopping before setData and starting again after it makes the rolling text use
                // the new list.
                reportHolder.tvItemMainReportComparison.stopEffect();
                articleList.clear();

                if (App.getApp().beanMspfRatio.getMentalStress() != 0) {
                    reportHolder.tvItemMainReportStressScoreValue.setText(String.valueOf(App.getApp().beanMspfRatio.getMentalStress()));
                    articleList.add(App.getApp().beanMspfRatio.getMentalStressRatio());
                } else {
                    reportHolder.tvItemMainReportStressScoreValue.setText(SyConfig.getNull());

                }

                if (App.getApp().beanMspfRatio.getPhysicalFatigue() != 0) {
                    reportHolder.tvItemMainReportBodyFatigueValue.setText(String.valueOf(App.getApp().beanMspfRatio.getPhysicalFatigue()));
                    articleList.add(App.getApp().beanMspfRatio.getPhysicalFatigueRatio());
                } else {
                    reportHolder.tvItemMainReportBodyFatigueValue.setText(SyConfig.getNull());

                }
                if (articleList.size() == 0) {//no data
                    articleList.add(getString(R.string.pressure_and_fatigued_hint));
                    reportHolder.dataTitle.setText(SyConfig.getNull());
                }

                reportHolder.tvItemMainReportComparison.setData(articleList);

                reportHolder.tvItemMainReportComparison.startEffect();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume so profile changes show. If the image fails to load,
        // the gender icon is shown: the woman icon when getSex() is 2, otherwise the man icon.
        BeanGetUser userInfo = CacheManager.getUserInfo();
        if (userInfo != null) {
            int sexIcon = R.mipmap.icon_man;
            if (userInfo.getSex() == 2) {
                sexIcon = R.mipmap.icon_woman;
            }
            Glide
                    .with(this)
                    .load(userInfo.getHeadImgUrl())
                    .placeholder(R.mipmap.ic_test_avatar)//等待时图片
                    .error(sexIcon)//加载失败时图片
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mainIvHeadPortrait);
        }
        // The Bluetooth/SDK start flow runs only while App.isForeground is false. The flag is set
        // before startSDK runs, so later resumes skip it until the flag is cleared elsewhere.
        if (!App.getApp().isForeground) {
            App.getApp().isForeground = true;
            startSDK();
        }
        // Restarts drawing after onPause cleared drawFlag, but only when App reports a connection
        // (state 2).
        if (App.getApp().state == 2) {
                startDrawData();
        }
    }

    /**
     * Applies a connection update to the title and banner. The method is synchronized, so listener
     * calls and the direct call from refreshListener do not interleave. An update whose state,
     * App.isFoll and vol all match the last applied values is skipped. Other updates are stored,
     * animate the title, set isOpen and refresh the banner.
     */
    private synchronized void LoadingConnectionState(int vol, int state) {
        Log.d("11111111111111111111", "state: " + state + "isFoll: " + App.getApp().isFoll + "vol: " + vol);
        Log.d("11111111111111111111表", "state: " + this.state + "isFoll: " + isFoll + "vol: " + this.vol);
        Log.d("11111111111111111111表", "state: " + (this.state == state) + "isFoll: " + (isFoll == App.getApp().isFoll) + "vol: " + (vol == -1) + "vol2: " + (this.vol == vol));
        // For example, two calls with vol 80 and state 2 while App.isFoll stays 1: the second call
        // changes nothing.
        if (this.state == state  && isFoll == App.getApp().isFoll && this.vol ==vol) {//防止重复赋值

        } else {
            Log.d("11111111111111111111", "过state: " + this.state + "isFoll: " + isFoll + "vol: " + App.getApp().vol);
            this.state = state;
            isFoll = App.getApp().isFoll;
            this.vol = vol;
            // While not connected, the sync text is hidden only when App has no device MAC stored.
            if (state != 2&&App.getApp().macBean.getMac().equals("")) {
                tvMainSynchronization.setVisibility(View.GONE);
            }
            switch (state) {
                case 0://未连接
                    // Not connected: the battery blink and the icon spin are both stopped, and the
                    // text title shows the not-connected message once its animation ends.
                    stopAnimation();
                    lowPowerRotate =false;
                    setUmeMainVisibility(0, new UMExpandLayout.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (MainHrActivity.this != null) {
                                mainTvBluetoothState.setText(getString(R.string.ununited));
                            }
                        }
                    });
                    break;
                case 1://连接中
                    setUmeMainVisibility(0, new UMExpandLayout.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mainTvBluetoothState.setText(getString(R.string.connecting) + "...");
                            // Connecting and scanning start the icon spin only after the title
                            // animation ends. rotateAnim does nothing extra if the spin is already
                            // running.
                            rotateAnim();
                        }
                    });
                    break;
                case 2://已连接，可以检测了
                    // Connected: waveform drawing starts. A vol of -1 keeps the text title and
                    // shows fall-off when App.isFoll is 0, otherwise connected. Any other vol
                    // switches the title to the battery circle.
                    if (!drawFlag) {
                        startDrawData();
                    }
                    lowPowerRotate =false;
                    if (mainQv != null) {
                        if (vol == -1) {
                            setUmeMainVisibility(0, new UMExpandLayout.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (App.getApp().isFoll == 0) {
                                        mainTvBluetoothState.setText(getString(R.string.module_fall_off));
                                    } else {
                                        mainTvBluetoothState.setText(getString(R.string.connected));
                                    }
                                }
                            });
                        } else {
                            setUmeMainVisibility(1, new UMExpandLayout.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (App.getApp().isFoll == 0) {
                                        mainTvBluetoothState.setText(getString(R.string.module_fall_off));
                                    } else {
                                        mainTvBluetoothState.setText(getString(R.string.connected));
                                    }
                                }
                            });
                        }
                    }

                    break;
                case 3://扫描中
                    setUmeMainVisibility(0, new UMExpandLayout.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mainTvBluetoothState.setText(getString(R.string.is_scanning) + "...");
                            rotateAnim();
                        }
                    });
                    break;
            }
            // Banner state from connection state: 0 gives reconnect (1). 2 gives fall-off (2) when
            // App.isFoll is 0, otherwise hidden (0). Every other state hides the banner.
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
            popupBluetoothConnectState();
        }
    }

    /**
     * 更新重连提示状态
     */
    public void popupBluetoothConnectState(int state) {
        // Re-renders the banner only when the state changes. activityResult uses this to show
        // state 3 after Bluetooth or location is refused.
        if (isOpen != state) {
            isOpen = state;
            popupBluetoothConnectState();
        }
    }

    private void popupBluetoothConnectState() {
        // Once the user has closed the fall-off banner, fall-off updates no longer touch it. Other
        // states still render.
        if (reconnectionClose == 0 && isOpen == 2) {//关闭按钮
        } else {
            switch (isOpen) {
                // State 0 collapses the banner. States 1 and 2 expand it with their text and the
                // help link. State 3 expands it with the reconnect text but hides the help link.
                // Other values change nothing.
                case 0:
                    if (umeMainLoser.isExpand()) {
                        umeMainLoser.collapse();
                    }
                    break;
                case 1:
                    if (!umeMainLoser.isExpand()) {
                        umeMainLoser.expand();
                    }
                    tvMainLoserName.setText(getString(R.string.reconnection));
                    ivMainLoserHelp.setText(getString(R.string.see_the_help));
                    llMainLoserHelp.setVisibility(View.VISIBLE);
                    break;
                case 2://脱离状态
                    if (!umeMainLoser.isExpand()) {
                        umeMainLoser.expand();
                    }
                    tvMainLoserName.setText(getString(R.string.neglect));
                    ivMainLoserHelp.setText(getString(R.string.see_the_help));
                    llMainLoserHelp.setVisibility(View.VISIBLE);
                    break;
                case 3:

                    if (!umeMainLoser.isExpand()) {
                        umeMainLoser.expand();
                    }
                    tvMainLoserName.setText(getString(R.string.reconnection));
                    llMainLoserHelp.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 电量状态需要特殊处理
     *
     * @param titleState 0寻找1电池2 爱心开关
     */
    public void setUmeMainVisibility(final int titleState, UMExpandLayout.AnimationListener animationListener) {
        // For states 0 and 1, if the wanted part is already visible, the caller's listener runs at
        // once with a null animator and no collapse happens. State 2 has no shortcut, so it always
        // collapses and re-expands.
        switch (titleState) {
            case 0:
                if (mainTitleText.getVisibility() == View.VISIBLE) {//等于不需要消失直接做动画
                    animationListener.onAnimationEnd(null);
                    return;
                }

                break;
            case 1:
                Log.d("11111111111111111111", "mainTitleElectric.getVisibility(): " + mainTitleElectric.getVisibility());
                if (mainTitleElectric.getVisibility() == View.VISIBLE) {//等于不需要消失直接做动画
                    animationListener.onAnimationEnd(null);
                    return;
                }
                break;

        }

        // Collapses the title, then, when the animation ends, runs the caller's listener, swaps
        // which part is visible and expands again. The listener set here replaces any earlier one
        // on umeMain.
        umeMain.collapse();//消失
        umeMain.setAnimationDuration(500);
        umeMain.setAnimationListener(new UMExpandLayout.AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("11111111111111111111", "titleState: " + titleState);
                animationListener.onAnimationEnd(animation);
                switch (titleState) {
                    case 0:
                        mainTitleText.setVisibility(View.VISIBLE);
                        mainTitleElectric.setVisibility(View.GONE);
                        stopAnimation();
                        break;
                    case 1:
                        mainTitleText.setVisibility(View.GONE);
                        mainTitleElectric.setVisibility(View.VISIBLE);
                        // At 10 or below, for example vol 8, the circle turns to the warning color
                        // and the bolt and background show, and the blink thread starts. At 11 or
                        // above the normal color is restored and the blink stops. The circle
                        // always shows App.vol.
                        if (App.getApp().vol <= 10) {
                            lowPower = true;
                            mainQv.setCircleColor(getResources().getColor(R.color.color_F44336));
                            electIvBg.setVisibility(View.VISIBLE);
                            electIvShanDian.setVisibility(View.VISIBLE);
                            startAnimation();

                        } else {
                            mainQv.setCircleColor(getResources().getColor(R.color.theme_color_g));
                            stopAnimation();
                        }
                        mainQv.setProcess(App.getApp().vol);
                        break;
                    case 2://爱心
                        // The heart state hides both title parts only while the sync text is gone.
                        // Otherwise the visibility stays as it is.
                        if (tvMainSynchronization.getVisibility() == View.GONE) {
                            mainTitleText.setVisibility(View.GONE);
                            mainTitleElectric.setVisibility(View.GONE);
                            stopAnimation();
                        }
                        break;
                }
                Log.d("11111111111111111111", "isExpand: " + !umeMain.isExpand());
                if (!umeMain.isExpand()) {
                    umeMain.expand();
                }
            }
        });

    }

    /**
     * The animation is attached through post, because the blink thread calls this from a
     * background thread and views must be changed on their own thread.
     */
    private void setAlphaAnimation(final View view, int time,float fromAlpha,float toAlpha){
        final Animation animation = new AlphaAnimation(fromAlpha,toAlpha);
        animation.setDuration(time);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setAnimation(animation);
            }
        });
    }
    private void setScaleAnimation(final View view, int time,float fromScale,float toScale){
        // Pivot is half the scale difference, relative to the view's own size. For 0→1 or 1→0 that
        // gives 0.5, so the view grows or shrinks around its center.
        float scale=0;
        if(fromScale>toScale){
            scale = (fromScale-toScale) / 2;

        }else {
            scale = (toScale-fromScale) / 2;

        }
        final ScaleAnimation animation = new ScaleAnimation(fromScale,toScale,fromScale,toScale, Animation.RELATIVE_TO_SELF, scale,Animation.RELATIVE_TO_SELF ,scale);
        animation.setDuration(time);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setAnimation(animation);
            }
        });
    }
    Thread animationThread;
    /**
     * Clearing lowPower ends the blink loop only after its current pass, which can take up to 3000
     * ms. Colors and visibility are reset at once.
     */
    private void stopAnimation(){
        lowPower=false;
        mainQv.setCircleColor(getResources().getColor(R.color.theme_color_g));
        electIvBg.setVisibility(View.GONE);
        electIvShanDian.setVisibility(View.GONE);

    }
    private void startAnimation() {
        // At most one blink thread exists: a new one is made only while the field is null, and the
        // thread sets it back to null when its loop exits. If lowPower turns true again before
        // then, the same thread keeps blinking.
        if (animationThread == null) {
            animationThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (lowPower) {
                        // One pass: the bolt fades in while the background grows and the circle
                        // shrinks, the bolt blinks twice, the background and circle swap back,
                        // then both stay hidden for 1000 ms.
                        setAlphaAnimation(electIvShanDian,AnimationTime, 0.0f, 1.0f);
                        setScaleAnimation(electIvBg,AnimationTime/2,0.0f,1.0f);
                        setScaleAnimation(mainQv,AnimationTime/2,1.0f,0.0f);

                        try {
                            Thread.sleep(AnimationTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setAlphaAnimation(electIvShanDian,AnimationTime, 1.0f, 0.0f);
                        try {
                            Thread.sleep(AnimationTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setAlphaAnimation(electIvShanDian,AnimationTime, 0.0f, 1.0f);
                        try {
                            Thread.sleep(AnimationTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setAlphaAnimation(electIvShanDian,AnimationTime, 1.0f, 0.0f);
                        try {
                            Thread.sleep(AnimationTime / 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setScaleAnimation(electIvBg,AnimationTime/2,1.0f,0.0f);
                        setScaleAnimation(mainQv,AnimationTime/2,0.0f,1.0f);

                        try {
                            Thread.sleep(AnimationTime / 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // An alpha animation from 0 to 0 keeps the bolt and background invisible
                        // during the pause that ends each pass.
                        setAlphaAnimation(electIvShanDian,AnimationTime*2, 0.0f, 0.0f);
                        setAlphaAnimation(electIvBg,AnimationTime*2,0.0f,0.0f);
                        try {
                            Thread.sleep(AnimationTime * 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    animationThread=null;
                }
            });
            animationThread.start();
        }
    }

    Animation rotateAnimation = null;

    public void rotateAnim() {
        // The flag is set first, so a call during a spin that is ending keeps it going. A new
        // animation is built only when none exists. It turns 360° about the center in 1500 ms at
        // linear speed and restarts itself at each end while the flag holds. Once the flag is
        // cleared, the field goes back to null.
        lowPowerRotate =true;
        if(rotateAnimation==null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(false);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            mainIvBluetoothState.startAnimation(rotateAnimation);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (lowPowerRotate) {
                        mainIvBluetoothState.startAnimation(rotateAnimation);
                    }else {
                        rotateAnimation=null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    Thread thread;
    /**
     * Waveform buffer, newest sample at index 0. The drawing thread shifts it and refills it in
     * batches of ten.
     */
    float[] ECGData = new float[15750];
    /**
     * Count of valid samples in ECGData. It always grows by ten and stops at mTotalEcgPoint, so it
     * stays a multiple of ten between 0 and 800.
     */
    int pointNumber;
    /**
     * Cap on drawn samples; once reached, the oldest ten samples are dropped for each new batch.
     */
    int mTotalEcgPoint = 800;

    /**
     * Starts the waveform thread only while this activity is in the foreground, so a call from a
     * background listener does not draw. drawFlag is set first. A thread that is still winding
     * down after onPause schedules a new start when it sees drawFlag true again on exit, so no
     * second thread runs at once.
     */
    private synchronized void startDrawData() {
        if(CommonUtils.isForeground(this, getClass().getName())){
            drawFlag = true;

            if (thread == null) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Holds one batch of ten samples taken from App's queue.
                        int[] ecgOld = new int[10];
                        boolean isEcgList;
                        while (drawFlag) {
                            try {
                                // Sleeping App.speed before each batch sets how fast the waveform
                                // moves. The sleep also means a cleared drawFlag is seen only
                                // after up to one sleep.
                                Thread.sleep(App.speed);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // App's queue is read only while holding App.ecgLock.
                            synchronized (App.getApp().ecgLock) {
                                // A batch is taken only when at least ten samples are queued and
                                // the module has not fallen off (isFoll not 0). Fewer than ten
                                // samples leave the queue for the next pass.
                                if (App.getApp().queue.size() >= 10 && App.getApp().isFoll != 0) {//每次取10个点
                                    for (int ecg = 0; ecg < 10; ecg++) {
                                        // Each polled item is converted through SyConfig.getEcg
                                        // and cut to an int.
                                        ecgOld[ecg] = (int) SyConfig.getEcg(App.getApp().queue.poll());
                                    }
                                    isEcgList = true;
                                } else {
                                    isEcgList = false;
                                    // While fallen off, the buffer is replaced and the surface
                                    // reset on every pass, so the trace stays blank until contact
                                    // returns.
                                    if (App.getApp().isFoll == 0) {//脱落时清空波形
                                        ECGData = new float[15750];
                                        pointNumber = 0;
                                        if (view != null) {
                                            view.reset();
                                        }
                                    }
                                }
                            }
                            if (isEcgList) {
                                int i;
                                int count;
                                float[] ecgtemp = new float[10];
                                if (ecgOld.length >= 10) {//可画
                                    for (count = 0; count < 10; count++) {
                                        ecgtemp[count] = ecgOld[count] * 1.0f;
                                    }
                                    // Up to 790 samples, all of them move right by ten. For
                                    // example, 790 moves indices 0..789 to 10..799 and the count
                                    // becomes 800. At 800, only the first 790 move, so the old
                                    // values at 790..799 are overwritten and dropped.
                                    if (pointNumber <= mTotalEcgPoint - ecgtemp.length) {
                                        if (pointNumber != 0) {
                                            for (i = pointNumber - 1; i >= 0; i--) {
                                                ECGData[i + ecgtemp.length] = ECGData[i];
                                            }
                                        }
                                    } else {
                                        for (i = pointNumber - ecgtemp.length - 1; i >= 0; i--) {
                                            ECGData[i + ecgtemp.length] = ECGData[i];
                                        }
                                    }

                                    // The batch is written in reverse, so the last sample polled
                                    // ends up at index 0 and index 0 always holds the newest
                                    // sample.
                                    for (i = 0; i < ecgtemp.length; i++) {
                                        ECGData[ecgtemp.length - 1 - i] = ecgtemp[i];//将队列值
                                    }
                                    pointNumber += ecgtemp.length;
                                    if (pointNumber >= mTotalEcgPoint) {
                                        pointNumber = mTotalEcgPoint;
                                    }
                                    if (view != null) {
                                        // Only the first pointNumber entries are meant to be
                                        // drawn.
                                        view.drawECG(ECGData, pointNumber);//画图数据
                                    }

                                }
                            }
                        }
                        // On exit the buffer and surface are cleared, so the next start begins
                        // with an empty trace.
                        ECGData = new float[15750];
                        pointNumber = 0;
                        if (view != null) {
                            view.reset();
                        }
                        // This block locks the same monitor as startDrawData. If a start came in
                        // while this thread was still running, it only set drawFlag. Seeing that
                        // flag here, the thread posts a new start to the main thread after
                        // clearing the field, so the two threads never run together.
                        synchronized (MainHrActivity.this) {
                            thread = null;
                            if (drawFlag) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startDrawData();
                                    }
                                });
                            }
                        }
                    }
                });
                thread.start();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the waveform thread; it finishes its current sleep and batch, then clears the
        // buffer and the surface.
        drawFlag = false;//停止绘画
    }

    @OnClick({R.id.main_iv_add, R.id.main_title_text, R.id.main_tv_bluetooth_state, R.id.main_qv, R.id.ll_main_loser_name, R.id.ll_main_loser_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_iv_add://添加设备
                goToCreateEquipment();
                break;
            case R.id.main_tv_bluetooth_state:
            case R.id.main_title_text:
                showBluetoothConnectHelpDialog(isOpen);
                break;
            case R.id.main_qv://模块信息
                DefaultUriRequest defaultUriRequest = new DefaultUriRequest(this, "/create_module_information");
                defaultUriRequest.putExtra("module", ToolJson.toJson(App.getApp().macBean));
                defaultUriRequest.start();
                break;
            case R.id.ll_main_loser_name:
                switch (isOpen) {
                    case 1:
                        refreshListener();
                        break;
                    case 2:
                        reconnectionClose = 0;
                        umeMainLoser.collapse();
                        break;
                    case 3://搜索失败
                        refreshListener();
                        break;
                }
                break;
            case R.id.ll_main_loser_help:
                showBluetoothConnectHelpDialog(isOpen);
                break;
        }
    }

    /**
     * 添加设备
     */
    public void goToCreateEquipment() {
        // Add-device flow. It needs coarse location permission, and a refusal shows a toast. With
        // Bluetooth on, it goes straight to code 1 of activityResult; otherwise it asks the system
        // to enable Bluetooth and waits for result code 1. Without an adapter it does nothing.
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(this);
        permissionPageUtils.checkPermission(permissions, MainHrActivity.this, new OnPermissionCheckSuccess() {
            @Override
            public void checkSuccess() {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    // 获取当前蓝牙所处状态(true:打开 false:关闭)
                    if (defaultAdapter.isEnabled()) {
                        activityResult(1, Activity.RESULT_OK);
                    } else {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                        startActivityForResult(intent, 1);// 若用户选择允许打开，则在onActivityResult()中处理
                    }
                }
            }

            @Override
            public void checkFailed() {
                Toast.makeText(MainHrActivity.this, getString(R.string.no_location_permission_hint), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onError(String key, ResponseException exception) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Both system results and direct calls go through activityResult, so each request code is
        // handled in one place.
        super.onActivityResult(requestCode, resultCode, data);
        activityResult(requestCode, resultCode);
    }

    private void startSDK() {
        // Starts the device connection from onResume. Steps match the add-device flow, but with
        // request code 2, which ends in App.startTorvoRoSDK.
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(this);
        permissionPageUtils.checkPermission(permissions, this, new OnPermissionCheckSuccess() {
            @Override
            public void checkSuccess() {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    // 获取当前蓝牙所处状态(true:打开 false:关闭)
                    if (defaultAdapter.isEnabled()) {
                        activityResult(2, Activity.RESULT_OK);
                    } else {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                        startActivityForResult(intent, 2);// 若用户选择允许打开，则在onActivityResult()中处理
                    }
                }
            }

            @Override
            public void checkFailed() {
                Toast.makeText(MainHrActivity.this, getString(R.string.no_location_permission_hint), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the current time as HH:mm in the detection card title, next to the number of abnormal
     * entries in the list. The list must not be null when the card is bound.
     */
    private void setRealAbnormal(List<BeanGetRealAbnormal.AbnormalDayListBean> abnormalDayList) {
        if (effectiveHolder != null) {//当前时间
            effectiveHolder.dataTitle.setText(DateUtil.dateFormat(new Date(),"HH:mm"));
            if (effectiveHolder != null)
                effectiveHolder.abnormalPrompt.setText(String.valueOf(abnormalDayList.size()));
        }
    }

    /**
     * With a report present, the chart gets the data. A non-empty hourly list shows the average in
     * 34-size text and a date title from hrTime, when that is not empty. An empty list shows a
     * no-data message in 24-size text. A missing report clears the chart and texts. Exceptions are
     * caught, which can leave the card half updated.
     */
    private void setHrateDraw() {
        if (hrateHolder != null) {
            if (App.getApp().beanGetHrateDrawReport != null) {
                try {
                    hrateHolder.more_graph_hear_rate.setData(App.getApp().beanGetHrateDrawReport);
                    hrateHolder.more_graph_hear_rate.notifyDataSetChanged();
                    if (App.getApp().beanGetHrateDrawReport.getVoHrateMlutis().size() != 0) {
                        hrateHolder.numericalValue.setTextSize(34.0f);
                        hrateHolder.units.setVisibility(View.VISIBLE);
                        hrateHolder.numericalValue.setText(String.valueOf(App.getApp().beanGetHrateDrawReport.getMaxMinAvg().getAvg()));
                        if (!App.getApp().beanGetHrateDrawReport.getMaxMinAvg().getHrTime().equals("")) {
                            hrateHolder.dataTitle.setText(LocaleUtils.getDateMonth(DateUtil.dateFormat(DateUtil.getDateByDateTimeFormat(App.getApp().beanGetHrateDrawReport.getMaxMinAvg().getHrTime()), DateUtil.getMonthAndDayAndMore())));
                        }
                    } else {
                        // Min/max labels are cleared here only when setMinMaxHrateDraw does not
                        // own them, that is, when the type is not 2.
                        if (SyConfig.beanHrateDrawType != 2) {
                            hrateHolder.minimum.setText(SyConfig.getNull());
                            hrateHolder.theHighest.setText(SyConfig.getNull());
                        }
                        hrateHolder.numericalValue.setText(getString(R.string.no_data));
                        hrateHolder.numericalValue.setTextSize(24.0f);
                        hrateHolder.dataTitle.setText("");
                        hrateHolder.units.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            } else {
                hrateHolder.more_graph_hear_rate.setData(null);
                hrateHolder.more_graph_hear_rate.notifyDataSetChanged();
                if (SyConfig.beanHrateDrawType != 2) {
                    hrateHolder.minimum.setText("");
                    hrateHolder.theHighest.setText("");
                }
                hrateHolder.numericalValue.setText("");
                hrateHolder.dataTitle.setText("");
            }
        }
    }

    /**
     * Used only with beanHrateDrawType 2. An hrMax of 0 counts as no data and shows placeholders
     * for both labels, even if hrMin is set.
     */
    private void setMinMaxHrateDraw() {
        if (hrateHolder != null && SyConfig.beanHrateDrawType == 2) {
            if (App.getApp().beanHrateDraw != null) {
                if (App.getApp().beanHrateDraw.getHrMax() != 0) {
                    hrateHolder.minimum.setText(String.valueOf(App.getApp().beanHrateDraw.getHrMin()));
                    hrateHolder.theHighest.setText(String.valueOf(App.getApp().beanHrateDraw.getHrMax()));
                } else {
                    hrateHolder.minimum.setText(SyConfig.getNull());
                    hrateHolder.theHighest.setText(SyConfig.getNull());
                }
            } else {
                hrateHolder.minimum.setText(SyConfig.getNull());
                hrateHolder.theHighest.setText(SyConfig.getNull());
            }
        }
    }

    /**
     * Splits validTime into number and unit using its last two characters as the unit. For
     * example, a five-character "abcde" shows "abc" with unit "de". Strings of two characters or
     * fewer, such as "8", show whole with the hour string as the unit. A missing report or time
     * shows a placeholder.
     */
    private void setEffective() {
        if (effectiveHolder != null) {
            if (App.getApp().beanGetMinuteReport != null &&App.getApp().beanGetMinuteReport.getValidTime() != null) {
                String effective = App.getApp().beanGetMinuteReport.getValidTime();
                if (effective.length() > 2) {
                    effectiveHolder.time.setText(effective.substring(0, effective.length() - 2));
                    effectiveHolder.timeUnit.setText(effective.substring(effective.length() - 2));
                } else {
                    effectiveHolder.time.setText(effective);
                    effectiveHolder.timeUnit.setText(getString(R.string.hour));
                }
            } else {
                effectiveHolder.time.setText(SyConfig.getNull());
                effectiveHolder.timeUnit.setText("");
            }
        }
    }

    private void setBeanHrateDraw(int hr) {
        if (effectiveHolder != null) {
            // The live value shows only while connected (state 2) with the module on (isFoll not
            // 0) and a non-zero reading. The value is read from App.hr.
            if (App.getApp().state == 2 && App.getApp().isFoll != 0) {
                if (App.getApp().hr != 0) {
                    effectiveHolder.numericalValue.setText("" + App.getApp().hr);
                } else {
                    effectiveHolder.numericalValue.setText("--");
                }

            } else {
                effectiveHolder.numericalValue.setText("--");
            }
        }
    }

    /**
     * 弹出帮助
     *
     * @param helpType 1、3未连接，2脱落
     */
    private void showBluetoothConnectHelpDialog(int helpType) {
        // Help types 1 and 3 show the not-connected help, with three entries and the hint visible.
        // Type 2 shows the fall-off help, with two entries and the hint hidden. Any other type,
        // such as 0 (normal), returns before any open dialog is touched.
        if (helpType != 1 && helpType != 2 && helpType != 3) {//不弹出
            return;
        }
        // Only one help dialog is kept: the one already open is dismissed before the new one
        // replaces the field.
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        dialogBluetoothConnectHelp = new UpDateModuleDialog(MainHrActivity.this, R.layout.dialog_bluetooth_connect_help, R.style.CenteredDialogStyle);
        dialogBluetoothConnectHelp.show();
        TextView tv_dialog_title = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_title);
        RecyclerView rv_help = dialogBluetoothConnectHelp.findViewById(R.id.rv_bluetooth_connect_help_context);
        TextView tv_help_hint = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_hint);
        TextView tv_confirm_btn = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_button);
        dialogBluetoothConnectHelp.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });
        List<BeanPersonalData> beanPersonalDataList = new ArrayList<>();
        switch (helpType) {
            case 1:
            case 3:
                tv_dialog_title.setText(getString(R.string.main_ununited_title));
                tv_help_hint.setVisibility(View.VISIBLE);
                BeanPersonalData beanPersonalData1 = new BeanPersonalData();
                beanPersonalData1.setName(getString(R.string.main_ununited_title1));
                beanPersonalData1.setValue(getString(R.string.main_ununited_text1));
                beanPersonalDataList.add(beanPersonalData1);
                BeanPersonalData beanPersonalData2 = new BeanPersonalData();
                beanPersonalData2.setName(getString(R.string.main_ununited_title2));
                beanPersonalData2.setValue(getString(R.string.main_ununited_text2));
                beanPersonalDataList.add(beanPersonalData2);
                BeanPersonalData beanPersonalData3 = new BeanPersonalData();
                beanPersonalData3.setName(getString(R.string.main_ununited_title3));
                beanPersonalData3.setValue(getString(R.string.main_ununited_text3));
                beanPersonalDataList.add(beanPersonalData3);
                break;
            case 2:
                tv_dialog_title.setText(getString(R.string.main_fall_off_title));
                tv_help_hint.setVisibility(View.GONE);
                BeanPersonalData beanPersonalData9 = new BeanPersonalData();
                beanPersonalData9.setName(getString(R.string.main_fall_off_title1));
                beanPersonalData9.setValue(getString(R.string.main_fall_off_text1));
                beanPersonalDataList.add(beanPersonalData9);
                BeanPersonalData beanPersonalData10 = new BeanPersonalData();
                beanPersonalData10.setName(getString(R.string.main_fall_off_title2));
                beanPersonalData10.setValue(getString(R.string.main_fall_off_text2));
                beanPersonalDataList.add(beanPersonalData10);
                break;
        }
        rv_help.setLayoutManager(new LinearLayoutManager(this));//给RecyclerView设置布局管理
        bluetoothConnectHelpAdapter = new BluetoothConnectHelpAdapter(this, beanPersonalDataList);
        rv_help.setAdapter(bluetoothConnectHelpAdapter);
        tv_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBluetoothConnectHelp != null) {
                    dialogBluetoothConnectHelp.dismiss();
                }
            }
        });

        // Clears the field when the dialog closes, so the confirm button and the next open see no
        // dialog.
        dialogBluetoothConnectHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogBluetoothConnectHelp = null;
            }
        });
    }

    @Override
    public void onNext(String next, Object data) {
        // Key "100" ends a refresh as successful. Other keys are ignored.
        switch (next) {
            case "100":
                refreshLayout.finishRefresh(true);
                break;
        }
    }


    @Override
    public void onDestroy() {
        Log.d("Application", "powerSavingModeTime onDestroy");
        Intent intent = new Intent(this, BodyCodeWebSocketClientService.class);
        stopService(intent);	// 停止服务
        stopAnimation();
        drawFlag = false;
        if (reportHolder != null)
            reportHolder.tvItemMainReportComparison.stopEffect();
        App.getApp().delecthrIntensityListeners(hrIntensityListener);
        App.getApp().delectBeanHrateDrawListener(beanHrateDrawListener);
        App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        App.getApp().delecthrateDrawOnChangeListener(hrateDrawOnChangeListener);
        App.getApp().delectEffectiveOnChangeListener(effectiveOnChangeListener);
        App.getApp().delectMspfRatioOnChangeListener(mspfRatioListener);
        if (maxMinhrateDrawOnChangeListener != null)
            App.getApp().delectMaxMinhrateDrawOnChangeListeners(maxMinhrateDrawOnChangeListener);
        App.getApp().delectGetDeviceOnChangeListener(getDeviceOnChangeListener);
        super.onDestroy();
    }


    /**
     * Shared result handler. Code 1 (add device) and code 2 (start) check location, open settings
     * under 10 or 3 if it is off, then open the equipment page or start the SDK. Codes 3, 5 and 10
     * ignore resultCode and check location again. Code 4 (reconnect) acts only when not connected.
     */
    public void activityResult(int requestCode, int resultCode) {
        if (requestCode == 1) {//添加设备
            if (resultCode == RESULT_OK) {
                if (!GpsUtil.isOPen(this)) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);
                } else {
                    DefaultUriRequest defaultUriRequest = new DefaultUriRequest(this, "/create_equipment");
                    defaultUriRequest.start();
                }
            } else {//未允许打开蓝牙
                Toast.makeText(this, (getString(R.string.not_bluetooth_connect)), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {//开服务
            if (resultCode == RESULT_OK) {
                if (!GpsUtil.isOPen(this)) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 3);
                } else {
                    App.getApp().startTorvoRoSDK(null, false);
                }
            } else {//未允许打开蓝牙
                Toast.makeText(this, (getString(R.string.not_bluetooth_connect)), Toast.LENGTH_SHORT).show();
                // A refusal to enable Bluetooth for the start flow shows the search-failed banner,
                // state 3, which the user can tap to retry.
                popupBluetoothConnectState(3);
            }
        } else if (requestCode == 3) {
            if (!GpsUtil.isOPen(this)) {
                Toast.makeText(this, (getString(R.string.please_open_gps)), Toast.LENGTH_SHORT).show();
                popupBluetoothConnectState(3);
            } else {
                App.getApp().startTorvoRoSDK(null, false);
            }
        } else if (requestCode == 4) {//重新启服务
            if (resultCode == RESULT_OK) {
                // Reconnect is skipped when App already reports a connection, so a late result
                // does not restart a working link.
                if (App.getApp().state != 2) {//未连接时才重连
                    if (!GpsUtil.isOPen(this)) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 5);
                    } else {
                        // Applies App's stored device again. The SDK is started only if
                        // InformService is not already running, which avoids a second start.
                        App.getApp().setMacBean(App.getApp().macBean);
                        if (!IsServiceExistedUtils.isServiceExisted(this, "com.belsaren.health.project.module.controller.service.InformService")) {
                            App.getApp().startTorvoRoSDK(null, false);
                        }
                    }
                }
            } else {//未允许打开蓝牙
                Toast.makeText(this, (getString(R.string.not_bluetooth_connect)), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 5) {
            if (!GpsUtil.isOPen(this)) {
                Toast.makeText(this, (getString(R.string.please_open_gps)), Toast.LENGTH_SHORT).show();
            } else {
                // After returning from location settings, follows the same steps as the code-4
                // reconnect: apply the stored device, then start the SDK unless InformService is
                // running.
                App.getApp().setMacBean(App.getApp().macBean);
                if (!IsServiceExistedUtils.isServiceExisted(this, "com.belsaren.health.project.module.controller.service.InformService")) {
                    App.getApp().startTorvoRoSDK(null, false);
                }
            }
        } else if (requestCode == 10) {
            if (!GpsUtil.isOPen(this)) {
                Toast.makeText(this, (getString(R.string.please_open_gps)), Toast.LENGTH_SHORT).show();
            } else {
                // Location is on after the add-device settings detour, so the equipment page
                // opens.
                DefaultUriRequest defaultUriRequest = new DefaultUriRequest(this, "/create_equipment");
                defaultUriRequest.start();
            }
        }
    }


}
