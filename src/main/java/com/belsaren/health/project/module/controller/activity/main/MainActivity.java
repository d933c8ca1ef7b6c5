/*
 * Hosts the app's four main tabs in one frame and runs the startup chain that decides what the
 * home tab shows and whether the Bluetooth SDK starts. Tabs change through the bottom bar, the
 * back key or a "pos" intent extra. Each tab's fragment is added once and afterwards only hidden
 * or shown. On start, on resume and on reconnect the activity sends the version ("200"), token
 * ("300") and device ("100") requests; onNext and onError receive their results by the same tags,
 * then update the home fragment and may call startSDK. startSDK and goToCreateEquipment walk
 * through location permission, the Bluetooth enable prompt and location settings, and each step
 * comes back through activityResult under its own request code. A main-thread Handler receives
 * delayed messages for the exit window, the reveal animation and a countdown driven by a
 * background thread, and onDestroy removes the callbacks this class registers with the singleton
 * receivers.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getDevice.BeanGetDevice;
import com.belsaren.health.project.module.business.item.getDevice.RequestGetDevice;
import com.belsaren.health.project.module.business.item.getProgramVersion.BeanGetProgramVersion;
import com.belsaren.health.project.module.business.item.getProgramVersion.RequestGetProgramVersion;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.ota.BeanOta;
import com.belsaren.health.project.module.business.item.uploadPhoneInfo.RequestUploadPhoneInfo;
import com.belsaren.health.project.module.business.item.whenOpen.BeanWhenOpen;
import com.belsaren.health.project.module.business.item.whenOpen.RequestWhenOpen;
import com.belsaren.health.project.module.controller.adapter.MainAdapter;
import com.belsaren.health.project.module.controller.bean.BeanPersonalInformation;
import com.belsaren.health.project.module.controller.broadcastReceiver.TorvoRoBroadcastReceiver;
import com.belsaren.health.project.module.controller.broadcastReceiver.NetworkChangeBroadcastReceiver;
import com.belsaren.health.project.module.controller.dialog.BluetoothDialog;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.main.ExerciseFragment;
import com.belsaren.health.project.module.controller.fragment.main.HistoryCalendarFragment;
import com.belsaren.health.project.module.controller.fragment.main.MainFragment;
import com.belsaren.health.project.module.controller.fragment.main.MineFragment;
import com.belsaren.health.project.module.controller.service.IsServiceExistedUtils;
import com.belsaren.health.project.module.controller.service.MacBean;
import com.belsaren.health.project.module.controller.socket.BodyCodeWebSocketClientService;
import com.belsaren.health.project.tool.FileUtils.FileUtils;
import com.belsaren.health.project.tool.appSetting.CommonUtils;
import com.belsaren.health.project.tool.appSetting.EquipmentUtil;
import com.belsaren.health.project.tool.cache.BeanHrateDraw;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.circular.CircularRevealView;
import com.belsaren.health.project.tool.control.bar.status.MainNavigationBarView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.httpUtils.HttpUtils;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.permission.permission.GpsUtil;
import com.belsaren.health.tool.permission.permission.OnPermissionCheckSuccess;
import com.belsaren.health.tool.permission.permission.PermissionPageUtils;

import java.util.Date;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * The router annotation registers this activity under the path constant, so DefaultUriRequest
 * calls elsewhere can open it by path.
 */
@RouterUri(path = ConstContext.create_main)
public class MainActivity extends BaseActivity<BaseRequest> implements MainAdapter.OnClickMainAdapter {

    /**
     * Intent extra key read by startIntent; its value must be a decimal string such as "2", not an
     * int extra, because it is read with getStringExtra and parsed.
     */
    public static String POS = "pos";
    /**
     * Index of the visible tab: 0 home, 1 exercise, 2 daily report, 3 mine, matching the
     * navigation bar callbacks; switchFragment() reads it and the back key resets it to 0.
     */
    private int pos = 0;
    /**
     * Static one-shot flag: when onResume finds it true it clears it and calls operationShow.
     */
    public static boolean isOperation = false;
    @BindView(R.id.fragment_content)
    FrameLayout fragment_content;
    /**
     * Created by the first switchFragment() call in initDataAndEvent, where pos is still 0, so
     * onNext, onError and onResume can call initMain or initNoBinding on it without a null check.
     */
    public MainFragment mainFragment;
    /**
     * Self-reference set in initDataAndEvent and cleared in onDestroy.
     */
    MainActivity mainActivity;
    @BindView(R.id.crl_main_reveal)
    CircularRevealView crlMainReveal;
    public boolean getHomePageInfo = true;
    /**
     * No-network dialog; its dismiss listener sets this back to null, so non-null means it is
     * showing. noNetworkShow and operationShow both skip while it is set.
     */
    BluetoothDialog bluetoothDialog;
    /**
     * Dialog about a changed or removed module; also reset to null on dismiss, so
     * showBluetoothChangeDialog keeps at most one open.
     */
    UpDateModuleDialog dialogBluetoothConnectHelp;
    @BindView(R.id.mnb_main_bar)
    public MainNavigationBarView mnbMainBar;
    ExerciseFragment exerciseFragment;
    /**
     * Latest firmware info from the firmware callback; the tab 4 hint shows only when this is
     * non-null and has a URL.
     */
    public BeanOta beanOta;
    HistoryCalendarFragment historyCalendarFragment;
    MineFragment mineFragment;
    /**
     * Main-thread handler. Message 2 closes the double-back exit window, 3 collapses the reveal, 4
     * opens the outdoor running screen, and 10 is a countdown tick from the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent 2000 ms after the first back press; once handled, the next back press shows
                // the toast again instead of exiting.
                case 2:
                    isExit = false;
                    break;
                case 3:
                    // Collapses the reveal at the same px/py centre that launchPowerMenu stored,
                    // 370 ms after the reveal began.
                    crlMainReveal.hide(px, py, getResources().getColor(R.color.transparent), 0, 0, null);
                    break;
                case 4:
                    // Fires 150 ms after the reveal starts, so the new screen opens while the
                    // animation is still running; the empty transition keeps the reveal as the
                    // only visible effect.
                    new DefaultUriRequest(MainActivity.this, "/create_running_outside").start();
                    App.getApp().setBehavior(2);
                    overridePendingTransition(R.anim.no_effect, R.anim.no_effect);
                    break;
                case 10:
                    // Ticks that arrive after the operation dialog was dismissed are ignored,
                    // because the dismiss listener sets operationDialog to null.
                    if (operationDialog != null) {
                        // While seconds remain, the button shows them, e.g. "(3)"; at 0 it
                        // switches to the theme background with white text and the plain label,
                        // which is the state in which its click listener lets it dismiss.
                        if (timer > 0) {
                            tv_i_see.setText(getString(R.string.i_see) + "(" + timer + ")");
                        } else {
                            SharePreferenceUtil.putBoolean("allowBackgroundOperation", true);
                            tv_i_see.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_corners_theme_20));
                            tv_i_see.setTextColor(getResources().getColor(R.color.white));
                            tv_i_see.setText(getString(R.string.i_see));
                        }
                    }
                    break;
            }
        }
    };
    /**
     * True only during the 2-second window after the first back press on the home tab.
     */
    private boolean isExit = false;
    /**
     * Update-version dialog. getVersionSuccess does nothing while it is non-null; onDestroy
     * dismisses it.
     */
    UpDateModuleDialog dialog;
    private UpDateModuleDialog operationDialog;
    /**
     * Set to false when the user declines Bluetooth or location. After that startSDK no longer
     * asks to enable Bluetooth, result code 2 no longer opens location settings, and onResume
     * stops auto-starting the SDK.
     */
    boolean isStartBluetooth = true;
    /**
     * Registered in initAll and removed in onDestroy. The code treats statusType differing from
     * netType as "online".
     */
    NetworkChangeBroadcastReceiver.OnNetWorkChange onNetWorkChange = new NetworkChangeBroadcastReceiver.OnNetWorkChange() {
        @Override
        public void onChange(int wifiState, int gpsState, int netType, int status, int statusType) {
            if (statusType != netType) {
                Log.v("网络状态", "有网");
                // Repeats the same chain as onResume, so requests that could not run offline are
                // retried on reconnect: version until it succeeded once, token until verified,
                // then device or SDK start.
                if (!isVersionInfo) {
                    initVersionInfo();
                }
                if (!App.getApp().verifyToken) {
                    initVerifyToken();
                } else {
                    if (!isDevice) {
                        initDevice();
                    }
                    if (App.getApp().state == 0) {
                        startSDK();
                    }
                }

                // Closes the no-network dialog from noNetworkShow once the connection is back.
                if (bluetoothDialog != null) {
                    bluetoothDialog.dismiss();
                }

                // Refreshes the home page only when its page data was never loaded, so a reconnect
                // does not reload data that is already shown.
                if (mainFragment != null) {
                    if (mainFragment.beanGetMainPage == null) {
                        mainFragment.refresh();
                    }
                }

            } else {
                Log.v("网络状态", "没网");
            }

        }
    };
    private boolean isVersionInfo = false;
    public boolean isDevice = false;
    /**
     * Kept as a field so onDestroy can remove the same instance that was registered.
     */
    TorvoRoBroadcastReceiver.FirmVersion firmVersion;

    /**
     * Non-null while the countdown thread runs; the thread clears it when its loop ends, and
     * startTimer starts a new thread only when it is null.
     */
    Thread threadTimer;

    /**
     * Reveal centre in crlMainReveal's coordinates, stored by launchPowerMenu so message 3
     * collapses at the same point.
     */
    int px = 0;
    int py = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initDataAndEvent() {

        // Startup order matters: the home fragment must exist before startIntent may switch tabs,
        // and the network callback is registered before the offline check.
        mainActivity = this;

        App.getApp().onRestart();

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏使用深色主题
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // Binds the push alias only when the cached user already has one; otherwise the token
        // result (tag "300") can fill it in and bind it later.
        BeanGetUser userInfo = CacheManager.getUserInfo();
        if (userInfo != null && userInfo.getAlias() != null) {
            PushManager.getInstance().bindAlias(this, userInfo.getAlias(), userInfo.getPhone());
        }

        // pos is 0 here, so this always creates and shows MainFragment first.
        switchFragment();

        // Passing false means that with no usable "pos" extra the home tab stays shown.
        startIntent(getIntent(), false);

        initAll();

        // Offline at launch shows a dialog; the network callback dismisses it when a connection
        // appears.
        if (!HttpUtils.isNetworkConnected(this)) {
            noNetworkShow();
        }

        // Each item sets pos and calls switchFragment() directly, so tapping the current tab
        // rebuilds the transaction again, unlike switchFragment(int).
        mnbMainBar.setListener(new MainNavigationBarView.OnClickItemListener() {
            @Override
            public void onHomePageClick() {
                pos = 0;
                switchFragment();
            }

            @Override
            public void onExerciseClick() {
                pos = 1;
                switchFragment();
            }

            @Override
            public void onDailyMonitoringReportClick() {
                pos = 2;
                switchFragment();
            }

            @Override
            public void onMineClick() {
                pos = 3;
                switchFragment();
            }
        });

        // Every branch refreshes the mine tab's hint, and hint 4 is VISIBLE only for a non-null
        // beanOta with a non-null URL.
        firmVersion = new TorvoRoBroadcastReceiver.FirmVersion() {
            @Override
            public void firmVersion(String firmVersion, BeanOta beanOta) {
                MainActivity.this.beanOta = beanOta;
                if (beanOta != null) {
                    if (beanOta.getUrl() != null) {
                        mnbMainBar.setIvHint4(View.VISIBLE);
                        if (mineFragment != null) {
                            mineFragment.setModuleHint();
                        }
                    } else {
                        mnbMainBar.setIvHint4(View.GONE);
                        if (mineFragment != null) {
                            mineFragment.setModuleHint();
                        }
                    }
                } else {
                    mnbMainBar.setIvHint4(View.GONE);
                    if (mineFragment != null) {
                        mineFragment.setModuleHint();
                    }
                }
            }
        };
        TorvoRoBroadcastReceiver.getInstance().setOnFirmwareChange(firmVersion);

        Boolean flag;
        String date;

        // Reopens an unfinished sleep session. A saved start time with the log flag set that is
        // under 20 whole hours old opens the sleep screen; in every other case both keys are
        // cleared, including a time saved while the flag is false.
        flag = SharePreferenceUtil.getBoolean("beganToSleepLog", false);
        date = SharePreferenceUtil.getString("beganToSleep", "");

        if (date != null && !date.equals("") ) {
            Date sleepStart = DateUtil.getDateByFormat(date, "yyyy-MM-dd HH:mm");
            Date now = new Date();

            // Elapsed milliseconds divided by 3,600,000 is truncated to whole hours. A start 19 h
            // 59 min ago gives 19, so the screen opens; exactly 20 h gives 20, so the keys are
            // cleared.
            if (flag && (now.getTime() - sleepStart.getTime()) / (1000 * 60 * 60) < 20) {
                new DefaultUriRequest(this, "/create_start_sleep").start();
            } else {
                SharePreferenceUtil.putBoolean("beganToSleepLog", false);
                SharePreferenceUtil.putString("beganToSleep", "");
            }
        }

        // Any non-empty saved meditation start reopens the meditation screen; the stored value is
        // only logged, not parsed.
        String meditationStart = SharePreferenceUtil.getString("beganToMeditation", "");
        Log.d("beganToMeditation","获取: " + meditationStart);
        if (!meditationStart.equals("") ) {
            new DefaultUriRequest(this, "/create_meditation").start();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an intent delivered to the running activity switch tabs through the same "pos"
        // parsing.
        startIntent(intent, false);
    }

    /**
     * Tab switch from an intent. Extra "2" parses to 2 and switchFragment(2) shows the report tab.
     * Extra "abc" throws, the labelled break skips the switch and noTabGiven stays true. When
     * isSwitch is true and no tab was taken from the extra, the current pos is re-shown.
     */
    private void startIntent(Intent intent, boolean isSwitch) {
        boolean noTabGiven = true;
        if (intent != null) {
            String stringExtra = intent.getStringExtra(POS);
            int indx = 0;
            // 无法解析时跳过切换, 继续往下执行
            parse:
            if (stringExtra != null) {
                try {
                    // A non-numeric value makes valueOf throw, and the labelled break leaves the
                    // block before the switch and before noTabGiven is cleared.
                    indx = Integer.valueOf(stringExtra);
                } catch (Exception e) {
                    break parse;
                }
                // Exceptions from the transaction are swallowed so a bad intent cannot crash the
                // activity; the extra still counts as given.
                try {
                    switchFragment(indx);
                } catch (Exception e) {
                }
                noTabGiven = false;
            }
            Log.d("1111111111", "onNewIntent: indx:" + indx);
        }
        if (noTabGiven && isSwitch) {
            switchFragment();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler after the base setup.
        ButterKnife.bind(this);

    }

    @Override
    public void onBindViewHolder(MainAdapter.MainAdapterHolder holder, String str) {

    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from any other tab returns to home; back on home goes through the double-press
        // exit. Back never reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pos != 0) {
                pos = 0;
                switchFragment();
            } else {
                exit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 对返回键进行监听
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            toastMessage(R.string.again_pass_logout_app);
            handler.sendEmptyMessageDelayed(2, 2000);
        } else {
            App.getApp().uploadingBluetooth(4);
            compelExit();
        }
    }

    private void compelExit() {
        // Only finishes this activity; the process and services are left running.
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the returned intent data is not used.
        activityResult(requestCode, resultCode);
    }

    /**
     * Also called directly with RESULT_OK when Bluetooth is already on. Code 1 (device binding)
     * checks GPS and may go through settings with 10, then opens the equipment screen. Code 2 (SDK
     * start) checks GPS, may go through settings with 3, then starts the SDK. Code 4 leads to 5 in
     * the same way. Codes 3, 5 and 10 are returns from location settings.
     */
    public void activityResult(int requestCode, int resultCode) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //去开启定位权限
                if (!GpsUtil.isOPen(MainActivity.this)) {
                    Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(locationSettingsIntent, 10);
                } else {
                    new DefaultUriRequest(MainActivity.this, "/create_equipment").start();
                }
            } else {
                isStartBluetooth = false;
                Toast.makeText(MainActivity.this, getString(R.string.not_bluetooth_connect), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (!GpsUtil.isOPen(MainActivity.this)) {
                    // After an earlier refusal, a disabled GPS here ends the flow with no further
                    // prompt.
                    if (isStartBluetooth) {
                        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(locationSettingsIntent, 3);
                    }
                } else {
                    App.getApp().startTorvoRoSDK(null, false);
                }
            } else {
                isStartBluetooth = false;
                Toast.makeText(MainActivity.this, getString(R.string.not_bluetooth_connect), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            // GPS is re-checked after settings: still off means the user declined, so the
            // auto-start is stopped and a hint is shown.
            if (!GpsUtil.isOPen(MainActivity.this)) {
                isStartBluetooth = false;
                Toast.makeText(MainActivity.this, getString(R.string.please_open_gps), Toast.LENGTH_SHORT).show();
            } else {
                App.getApp().startTorvoRoSDK(null, false);
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {

                // Nothing is started while App state equals 2.
                if (App.getApp().state != 2) {
                    if (!GpsUtil.isOPen(MainActivity.this)) {
                        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(locationSettingsIntent, 5);
                    } else {
                        App.getApp().setMacBean(App.getApp().macBean);
                        // The SDK is started only when that service is not already running, so
                        // returning from this flow does not start a second instance.
                        if (!IsServiceExistedUtils.isServiceExisted(this, "com.belsaren.health.project.module.controller.service.InformService")) {
                            App.getApp().startTorvoRoSDK(null, false);
                        }
                    }
                }
            } else {
                isStartBluetooth = false;
                Toast.makeText(MainActivity.this, getString(R.string.not_bluetooth_connect), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 5) {
            if (!GpsUtil.isOPen(MainActivity.this)) {
                isStartBluetooth = false;
                Toast.makeText(MainActivity.this, getString(R.string.please_open_gps), Toast.LENGTH_SHORT).show();
            } else {
                App.getApp().setMacBean(App.getApp().macBean);
                if (!IsServiceExistedUtils.isServiceExisted(this, "com.belsaren.health.project.module.controller.service.InformService")) {
                    App.getApp().startTorvoRoSDK(null, false);
                }
            }
        } else if (requestCode == 10) {
            if (!GpsUtil.isOPen(MainActivity.this)) {
                isStartBluetooth = false;
                Toast.makeText(MainActivity.this, getString(R.string.please_open_gps), Toast.LENGTH_SHORT).show();
            } else {
                new DefaultUriRequest(MainActivity.this, "/create_equipment").start();
            }
        }
    }

    /**
     * Does nothing for the tab already shown, so repeated intents or calls with the current index
     * do not rebuild the transaction.
     */
    public void switchFragment(int p) {
        if (pos != p) {
            pos = p;
            switchFragment();
        }
    }

    /**
     * Updates the bar, hides every existing fragment, lazily adds the chosen one once, sets the
     * status bar icon theme (light for tabs 0 and 1, dark for 2 and 3), shows it and commits.
     * Added fragments are only hidden later, so their state survives switches. For a pos outside 0
     * to 3 no case matches, so the transaction only hides fragments.
     */
    public void switchFragment() {

        mnbMainBar.setType(pos);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // A failure while hiding is logged and the switch still goes ahead.
        try {
            hideAllFragment(fragmentTransaction);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (pos) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    fragmentTransaction.add(R.id.fragment_content, mainFragment);
                }
                StatusBarUtil.setStatusBarDarkTheme(this, false);

                fragmentTransaction.show(mainFragment);
                break;
            case 1:
                if (exerciseFragment == null) {
                    exerciseFragment = new ExerciseFragment();
                    fragmentTransaction.add(R.id.fragment_content, exerciseFragment);
                }
                StatusBarUtil.setStatusBarDarkTheme(this, false);

                fragmentTransaction.show(exerciseFragment);
                break;
            case 2:
                if (historyCalendarFragment == null) {
                    historyCalendarFragment = new HistoryCalendarFragment();
                    fragmentTransaction.add(R.id.fragment_content, historyCalendarFragment);
                }
                StatusBarUtil.setStatusBarDarkTheme(this, true);

                fragmentTransaction.show(historyCalendarFragment);
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fragment_content, mineFragment);
                }
                StatusBarUtil.setStatusBarDarkTheme(this, true);

                fragmentTransaction.show(mineFragment);
                break;
        }
        // commit() runs asynchronously, and the support library throws if it runs after the
        // activity's state has been saved.
        fragmentTransaction.commit();
    }


    /**
     * Hides only fragments that have already been created; those never opened are still null and
     * are skipped.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (exerciseFragment != null) {
            transaction.hide(exerciseFragment);
        }

        if (historyCalendarFragment != null) {
            transaction.hide(historyCalendarFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }


    @Override
    public void onNext(String status, Object result) {
        switch (status) {
            case "100":
                //获取硬件信息成功
                isDevice = true;
                BeanGetDevice beanGetDevice = (BeanGetDevice) result;

                // Copies the three flags from the device reply into the shared personal
                // information, saves it, and mirrors membership end time and type into the cached
                // user when one exists.
                BeanPersonalInformation beanPersonalInformation = BeanPersonalInformation.getBeanPersonalInformation();
                beanPersonalInformation.setRealFlag(beanGetDevice.getRealFlag());
                beanPersonalInformation.setStrictFlag(beanGetDevice.getStrictFlag());
                beanPersonalInformation.setTransmitFlag(beanGetDevice.getTransmitFlag());

                BeanPersonalInformation.updateBeanPersonalInformation(beanPersonalInformation);

                BeanGetUser userInfo = CacheManager.getUserInfo();
                if (userInfo != null) {
                    userInfo.setMemberEndTime(beanGetDevice.getMemberEndTime());
                    userInfo.setMemberType(beanGetDevice.getMemberType());
                    CacheManager.saveUserInfo(userInfo);
                }

                App.getApp().setSdkBreakpointContinuinglyBean(beanPersonalInformation);

                // Reports the phone under tag "400" with the device serial, "brand/model/version"
                // (for example "brandA/modelB/10"), the app version name and "1".
                RequestUploadPhoneInfo requestUploadPhoneInfo = new RequestUploadPhoneInfo(this);
                String systemVersion = EquipmentUtil.getSystemVersion();
                String systemModel = EquipmentUtil.getSystemModel();
                String deviceBrand = EquipmentUtil.getDeviceBrand();
                String appVersionName = CommonUtils.getVersionName();
                requestUploadPhoneInfo.work("400", beanGetDevice.getDeviceSn(), deviceBrand + "/" + systemModel + "/" + systemVersion, appVersionName, "1");

                // Compares the server serial with the cached module. With none cached it stores
                // the new one and starts the SDK. With a different one it stores it and shows the
                // change dialog without starting the SDK. With the same one it starts the SDK.
                // Either way the home tab shows the bound layout.
                if (beanGetDevice.getDeviceSn() != null) {
                    MacBean macBean = new MacBean();
                    macBean.setMac(beanGetDevice.getDeviceSn());
                    macBean.setMac_name(beanGetDevice.getDeviceName());
                    macBean.setMac_name_title(beanGetDevice.getNickName());

                    if (App.getApp().macBean.getMac().equals("")) {
                        App.getApp().setMacBean(macBean);

                        startSDK();
                    } else if (!App.getApp().macBean.getMac().equals(macBean.mac)) {
                        App.getApp().setMacBean(macBean);

                        showBluetoothChangeDialog(1);
                    } else {
                        startSDK();
                    }
                    mainFragment.initMain();
                } else {
                    // A null serial means no module is bound: the home tab shows the unbound
                    // layout, the service is closed, and the unbind dialog appears only if a
                    // module was cached before.
                    mainFragment.initNoBinding();
                    App.getApp().CloseService();

                    if (!App.getApp().macBean.getMac().equals("")) {
                        showBluetoothChangeDialog(0);
                    }

                }
                break;
            case "200":
                //获取版本信息成功
                getVersionSuccess((BeanGetProgramVersion) result);
                break;
            case "300":
                //验证token成功
                App.getApp().verifyToken = true;
                BeanWhenOpen beanWhenOpen = (BeanWhenOpen) result;
                if (beanWhenOpen != null) {
                    if (beanWhenOpen.getToken() != null) {
                        CacheManager.saveToken(beanWhenOpen.getToken());
                        SharePreferenceUtil.putString("lodToken", beanWhenOpen.getToken());
                    }
                }
                BeanGetUser beanGetUser = CacheManager.getUserInfo();

                if (beanWhenOpen != null) {
                    if (beanWhenOpen.getAlias() != null) {
                        // The alias is filled in only when the cached user exists and has none, so
                        // an existing alias is never overwritten or bound twice.
                        if (beanGetUser != null && beanGetUser.getAlias() == null) {
                            beanGetUser.setAlias(beanWhenOpen.getAlias());
                            CacheManager.saveUserInfo(beanGetUser);
                            PushManager.getInstance().bindAlias(this, beanGetUser.getAlias(), beanGetUser.getPhone());
                        }
                    }
                }
                // The same tail as onError "300" and onResume: fetch the device if it is still
                // unknown, otherwise show the bound or unbound home state and start the SDK when
                // App state is 0.
                if (!isDevice) {
                    initDevice();
                } else {
                    if (!App.getApp().macBean.getMac().equals("")) {
                        mainFragment.initMain();
                        if (App.getApp().state == 0) {
                            startSDK();
                        }
                    } else {
                        mainFragment.initNoBinding();
                    }
                }
                break;
            default:
                FileUtils.deleteFile(status);
                break;
        }
    }

    /**
     * Replaces any open module dialog with a new one. Status 0 shows the unbind text and 1 the
     * change text; other values keep the layout's default. The button dismisses it, and the
     * dismiss listener clears the field.
     */
    private void showBluetoothChangeDialog(int status) {
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        dialogBluetoothConnectHelp = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
        dialogBluetoothConnectHelp.show();
        TextView tv_bluetooth_hint = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_hint);
        TextView tv_bluetooth_button = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_button);

        dialogBluetoothConnectHelp.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });

        switch (status) {
            case 0:
                tv_bluetooth_hint.setText(getString(R.string.detection_unbind_module));
                break;
            case 1:
                tv_bluetooth_hint.setText(getString(R.string.detection_change_module));
                break;
        }

        tv_bluetooth_button.setOnClickListener(new View.OnClickListener() {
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

    public void startSDK() {
        // Proceeds only when ButtonUtils.isFastDoubleClick() returns true. Then, with location
        // permission, an enabled adapter goes straight to activityResult(2, RESULT_OK). A disabled
        // one asks to enable under code 2 unless the user already declined. A device with no
        // Bluetooth adapter does nothing.
        if (ButtonUtils.isFastDoubleClick()) {
            String[] permissionsNeeded = {Manifest.permission.ACCESS_COARSE_LOCATION};
            new PermissionPageUtils(this).checkPermission(permissionsNeeded, this, new OnPermissionCheckSuccess() {
                @Override
                public void checkSuccess() {
                    BluetoothAdapter mBluetoothAdapter = null;
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
//            蓝牙已打开
                        if (mBluetoothAdapter.isEnabled()) {
                            activityResult(2, RESULT_OK);
                        } else if (isStartBluetooth) {
                            //请求打开蓝牙
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, 2);
                        }
                    }
                }

                @Override
                public void checkFailed() {
                    Toast.makeText(MainActivity.this, getString(R.string.no_location_permission_hint), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onError(String status, ResponseException e) {
        switch (status) {
            case "100":
                cancelLoadingFragment();
                Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                // With module caching on and no module in memory, the JSON saved under
                // "moduleCache" is restored, so the home tab and SDK can still start after a
                // failed device request. Without a usable cache the unbound layout is shown.
                if (SyConfig.MODULE_CACHE) {
                    if (App.getApp().macBean.getMac().equals("")) {
                        String date = SharePreferenceUtil.getString("moduleCache", "");
                        if (date != null && !date.equals("")) {
                            App.getApp().macBean = ToolJson.toBean(date, MacBean.class);

                            if (!App.getApp().macBean.getMac().equals("")) {
                                startSDK();
                                mainFragment.initMain();
                            } else {
                                mainFragment.initNoBinding();
                            }
                        } else {
                            mainFragment.initNoBinding();
                        }
                    } else {
                        mainFragment.initMain();
                    }

                }
                break;
            case "300":
                // For the listed error codes the user is logged out through clearExit; the chain
                // below still runs afterwards.
                if (e.getErrorCode().equals("90021") || e.getErrorCode().equals("90009") || e.getErrorCode().equals("90004")) {
                    clearExit();
                }

                if (!isDevice) {
                    initDevice();
                } else {
                    if (!App.getApp().macBean.getMac().equals("")) {
                        mainFragment.initMain();
                        if (App.getApp().state == 0) {
                            startSDK();
                        }
                    } else {
                        mainFragment.initNoBinding();
                    }
                }
                break;
        }
    }

    public void clearExit() {
//        退出登录
        if (CacheManager.getUserInfo() != null) {
            App.getApp().uploadingBluetooth(4);
            CacheManager.saveUserInfo(null);
            CacheManager.saveToken("");
            CacheManager.savePhoneNumber("");

            SharePreferenceUtil.putString("beganToSleep", "");
            SharePreferenceUtil.putBoolean("beganToSleepLog", false);
            SharePreferenceUtil.putBoolean("is_login", false);

            App.getApp().beanHrateDraw = new BeanHrateDraw();
            SharePreferenceUtil.putString("beanHrateDraw", "");
            App.getApp().verifyToken = false;
            App.getApp().macBean = new MacBean();
            App.getApp().deinit();

            App.getApp().CloseService();
            App.getApp().quitApp();

            new DefaultUriRequest(this, "/create_login").start();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // isVersionInfo is set only in getVersionSuccess, so the version request repeats on every
        // resume until one succeeds.
        if (!isVersionInfo) {
            initVersionInfo();
        }

        if (!App.getApp().verifyToken) {
            initVerifyToken();
        } else {
            if (!isDevice) {
                initDevice();
            } else {
                // With everything already fetched, each resume refreshes the home tab again and
                // starts the SDK only when App state is 0 and the user has not declined Bluetooth
                // or location.
                if (!App.getApp().macBean.getMac().equals("")) {
                    mainFragment.initMain();
                    if (App.getApp().state == 0 && isStartBluetooth) {
                        startSDK();
                    }
                } else {
                    mainFragment.initNoBinding();
                }
            }
        }

        // Consumes the static flag so the operation dialog is offered once per request.
        if (isOperation) {
            isOperation = false;
            operationShow();
        }
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        mainActivity = null;
        // Setting timer to 0 ends the countdown thread's loop after its current sleep; it still
        // decrements once more and posts one final message 10.
        timer = 0;

        // Stops the web socket service and shuts the SDK down before unregistering the firmware
        // and network callbacks, so neither receiver keeps calling into a destroyed activity.
        Intent intent = new Intent(this, BodyCodeWebSocketClientService.class);
        stopService(intent);

        App.getApp().deinit();

        TorvoRoBroadcastReceiver.getInstance().delOnFirmwareChange(firmVersion);

        if (onNetWorkChange != null) {
            NetworkChangeBroadcastReceiver.getInstance().delOnNetWorkChange(onNetWorkChange);
        }
        super.onDestroy();
    }

    //    申请蓝牙权限
    public void goToCreateEquipment() {
        // Bluetooth setup for binding a new module. Unlike startSDK it has no isFastDoubleClick
        // gate and asks to enable Bluetooth even after an earlier refusal, using code 1, whose
        // path ends on the equipment screen.
        String[] permissionsNeeded = {Manifest.permission.ACCESS_COARSE_LOCATION};
        new PermissionPageUtils(this).checkPermission(permissionsNeeded, this, new OnPermissionCheckSuccess() {
            @Override
            public void checkSuccess() {
                BluetoothAdapter mBluetoothAdapter = null;
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
//            蓝牙已打开
                    if (mBluetoothAdapter.isEnabled()) {
                        activityResult(1, RESULT_OK);
                    } else {
                        //请求打开蓝牙
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 1);
                    }
                }
            }

            @Override
            public void checkFailed() {
                Toast.makeText(MainActivity.this, getString(R.string.no_location_permission_hint), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initAll() {
        // Registers the network callback with the singleton receiver; onDestroy removes it.
        NetworkChangeBroadcastReceiver.getInstance().setOnNetWorkChange(onNetWorkChange);
    }


    private void initVersionInfo() {
        // Tag "200" sends the reply to onNext, which calls getVersionSuccess.
        new RequestGetProgramVersion(this).work("200", "android");
    }

    private void initVerifyToken() {
        // Tag "300" sends the reply to the token branch of onNext or onError.
        new RequestWhenOpen(this).work("300", "android");
    }


    public void getVersionSuccess(BeanGetProgramVersion beanGetProgramVersion) {
        // Runs only while no update dialog exists. When contrastVersionName returns true, it shows
        // the server text, and closing the dialog calls UpDateVersionInfo with the renew type plus
        // 2 if the button was pressed. renewType 0 closed without a tap gives 0, nothing; 0 with a
        // tap gives 2, the link opens; 1 without a tap gives 1, the process exits; 1 with a tap
        // gives 3, the link opens and the process exits.
        isVersionInfo = true;
        if (dialog == null) {
            String versionName = CommonUtils.getVersionName();
            // One-element array so the anonymous click and dismiss listeners can change a value
            // that is captured as effectively final.
            final int pass[] = {beanGetProgramVersion.getRenewType()};
            if (CommonUtils.contrastVersionName(beanGetProgramVersion.getVersion(), versionName)) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new UpDateModuleDialog(this, R.layout.dialog_force_update, R.style.CenteredDialogStyle);
                dialog.show();
                dialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {

                    }
                });
                // Appends the current time in milliseconds as a timestamp query, giving a distinct
                // URL for each prompt.
                final String filePath = beanGetProgramVersion.getUrl() + "?timestamp=" + System.currentTimeMillis();
                TextView tv_force_update_text = dialog.findViewById(R.id.tv_force_update_text);
                TextView tv_update_bot = dialog.findViewById(R.id.tv_update_bot);
                tv_force_update_text.setText(beanGetProgramVersion.getInfo());
                tv_update_bot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pass[0] = pass[0] + 2;
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        UpDateVersionInfo(pass[0], filePath);
                    }
                });
            } else {
                UpDateVersionInfo(0, "");
            }
        }
    }

    //版本更新
    private void UpDateVersionInfo(int type, String filePath) {
        // Runs when the update dialog closes. 0 does nothing, 1 ends the process, 2 opens the link
        // in a viewer, and 3 opens it and then ends the process at once; other values do nothing.
        switch (type) {
            case 0:
                break;
            case 1:
                //强制更新
                System.exit(0);
                break;
            case 2:
                //不强制更新
                Uri uri = Uri.parse(filePath);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is required for the viewer to start in its own task, separate from this
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
                break;
            case 3:
                //重新更新
                Uri uri1 = Uri.parse(filePath);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent1, 0);
                System.exit(0);
                break;
        }
    }

    private void initDevice() {
//获取硬件ID
        if (SyConfig.MAC_LINE) {
            isDevice = true;
            if (!SharePreferenceUtil.getString("mac", "").equals("")) {
                MacBean macBean = new MacBean();
                macBean.setMac(SharePreferenceUtil.getString("mac", ""));
                macBean.setMac_name(SharePreferenceUtil.getString("mac", ""));
                App.getApp().setMacBean(macBean);
                startSDK();
            } else {
                goToCreateEquipment();
            }
        } else {
            RequestGetDevice requestGetDevice = new RequestGetDevice(this);
            // Without a cached user no request is sent and isDevice stays false, so the next
            // resume or reconnect tries again.
            if (CacheManager.getUserInfo() != null) {
                requestGetDevice.work("100");
            }
        }
    }

    /**
     * Acts only when App state equals 2. Position 0 plays the reveal and opens outdoor running,
     * position 1 opens meditation, and other positions do nothing. In any other state a centred
     * toast asks the user to connect the module.
     */
    public void enlarge(View view, int position) {

        Log.d("1111111111111111", "enlarge: ");
        if (App.getApp().state == 2) {
            switch (position) {
                case 0:
                    launchPowerMenu(view, position);
                    break;
                case 1:
                    new DefaultUriRequest(this, "/create_meditation").start();
                    break;
            }
        } else {
            Toast toast = Toast.makeText(this, getString(R.string.connect_module), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void launchPowerMenu(View tab, int position) {

        // Works out the tab's centre in the reveal view, clears any earlier reveal, and expands
        // from half the tab's height over 370 ms. The route opens at 150 ms and the collapse
        // follows at 370 ms, when the expansion ends.
        int backgroundColor = getResources().getColor(R.color.theme_6b57fe);
        Point revealCenter = getLocationInView(crlMainReveal, tab);
        px = revealCenter.x;
        py = revealCenter.y;
        crlMainReveal.hide(px, py, getResources().getColor(R.color.transparent), 0, 0, null);
        crlMainReveal.reveal(px, py, backgroundColor, tab.getHeight() / 2, 370, null);
        handler.sendEmptyMessageDelayed(3, 370);

        handler.sendEmptyMessageDelayed(4, 150);
    }

    /**
     * Gives target's centre relative to src's on-screen origin. With src at (0, 100) and a 120×80
     * target at (300, 1800): x = 300 − 0 + 60 = 360 and y = 1800 − 100 + 40 = 1740.
     */
    private Point getLocationInView(View src, View target) {
        final int[] srcLocation = new int[2];
        src.getLocationOnScreen(srcLocation);

        final int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);

        targetLocation[0] = targetLocation[0] - srcLocation[0] + target.getWidth() / 2;
        targetLocation[1] = targetLocation[1] - srcLocation[1] + target.getHeight() / 2;

        return new Point(targetLocation[0], targetLocation[1]);
    }

    private void noNetworkShow() {
        if (bluetoothDialog == null) {
            bluetoothDialog = new BluetoothDialog(this);
            bluetoothDialog.show();
            bluetoothDialog.ivBluetoothHint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_network));
            bluetoothDialog.tvBluetoothHintTitle.setText(getString(R.string.examine_network));
            bluetoothDialog.tvBluetoothHintText.setText(getString(R.string.please_open_the));
            bluetoothDialog.tvBluetoothHintLeft.setText(getString(R.string.i_see));
            bluetoothDialog.tvBluetoothHintRight.setText(getString(R.string.no_binding));
            bluetoothDialog.tvBluetoothHintRight.setVisibility(View.GONE);
            bluetoothDialog.setOnCreate(new BluetoothDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    bluetoothDialog.setCanceledOnTouchOutside(false);
                }
            });
            bluetoothDialog.tvBluetoothHintLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bluetoothDialog != null) {
                        bluetoothDialog.dismiss();
                    }
                }
            });
            bluetoothDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    bluetoothDialog = null;
                }
            });
        }
    }

    private void operationShow() {
        // Shown only while the preference is false and no network dialog is open. The preference
        // is set before showing, so later calls skip it even if the dialog is closed early.
        if (!SharePreferenceUtil.getBoolean("allowBackgroundOperation", false)) {
            if (bluetoothDialog == null) {
                SharePreferenceUtil.putBoolean("allowBackgroundOperation", true);
                operationDialog = new UpDateModuleDialog(this, R.layout.dialog_operation, R.style.CenteredDialogStyle);
                operationDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                        operationDialog.setCanceledOnTouchOutside(false);
                    }
                });
                operationDialog.show();
                // Starts a 5-second countdown. The first tick arrives one second later, after
                // tv_i_see below has been assigned.
                startTimer(5);
                tv_i_see = operationDialog.findViewById(R.id.tv_i_see);

                tv_i_see.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shadow_f6f6f6_20));
                tv_i_see.setTextColor(getResources().getColor(R.color.color_999999));
                tv_i_see.setText(getString(R.string.i_see) + "(" + timer + ")");

                tv_i_see.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored until the countdown reaches 0.
                        if (timer > 0) {
                            return;
                        }
                        if (operationDialog != null) {
                            operationDialog.dismiss();
                        }
                    }
                });
                operationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        operationDialog = null;
                    }
                });
            }
        }

    }

    /**
     * Seconds left in the countdown. The timer thread decrements it; handler case 10 and the
     * button's click listener read it.
     */
    int timer = 5;

    /**
     * Always resets the remaining seconds, but starts a thread only if none is running, so a
     * second call restarts the count on the existing thread. startTimer(5) posts ticks about 1 s
     * apart with timer at 4, 3, 2, 1 and 0, and the 0 tick enables the button.
     */
    private void startTimer(int second) {
        timer = second;
        if (threadTimer == null) {
            threadTimer = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (timer > 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        timer--;
                        // The UI is updated through the handler because this loop runs off the
                        // main thread.
                        Message message = new Message();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                    // Clears the reference when the loop ends so the next startTimer can start a
                    // new thread.
                    threadTimer = null;
                }
            });
            threadTimer.start();
        }
    }

    /**
     * Button of the operation dialog; assigned in operationShow and updated by handler case 10.
     */
    TextView tv_i_see;

    @OnClick({R.id.tv_main_signal, R.id.ll_main_signal})
    public void onViewClicked(View view) {
        // Only the tv_main_signal case acts, hiding the signal bar; taps on ll_main_signal match
        // no case.
        switch (view.getId()) {
            case R.id.tv_main_signal:
                llMainSignal.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission request code 1 is separate from activityResult's code 1. A denial, or an
        // empty grant array from a cancelled request, shows the storage hint.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainActivity.this, getString(R.string.read_internal_storage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @BindView(R.id.ll_main_signal)
    LinearLayout llMainSignal;

    /**
     * Gives other classes access to the signal bar view that onViewClicked hides.
     */
    public View getllMainSignal() {
        return llMainSignal;
    }

}
