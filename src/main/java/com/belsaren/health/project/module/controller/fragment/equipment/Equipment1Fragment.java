/*
 * Runs a Bluetooth LE scan for collection modules and lets the user bind one, either by picking it
 * from a list or by matching a given SN suffix. Scan results are kept as candidates, and every
 * five seconds a polling thread sends their device numbers to the server as a "300" request. The
 * online subset fills the list, and a tap sends a "100" bind request. With an SN set, the first
 * matching advertisement posts message 2, which sends a "200" bind instead. A bind answer in
 * onNext starts the SDK with the device, switches the host page and calls delect so this fragment
 * stops raising dialogs.
 */
package com.belsaren.health.project.module.controller.fragment.equipment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.bindDevice.BeanBindDevice;
import com.belsaren.health.project.module.business.item.bindDevice.RequestBindDevice;
import com.belsaren.health.project.module.business.item.bluScanDevice.RequestBluScanDevice;
import com.belsaren.health.project.module.controller.activity.bluetooth.SnBluetoothSearchActivity;
import com.belsaren.health.project.module.controller.activity.main.EquipmentActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.adapter.BluetoothConnectHelpAdapter;
import com.belsaren.health.project.module.controller.adapter.EquipmentAdapter;
import com.belsaren.health.project.module.controller.bean.BeanBluetooth;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;
import com.belsaren.health.project.module.controller.broadcastReceiver.BluetoothStateBroadcastReceive;
import com.belsaren.health.project.module.controller.broadcastReceiver.NetworkChangeBroadcastReceiver;
import com.belsaren.health.project.module.controller.dialog.BluetoothDialog;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.service.MacBean;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.radar.RadarView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.httpUtils.HttpUtils;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's item listener, and the bind and online checks report back through onNext
 * and onError, which appear to be the view side of the presenter created in getPresenter.
 */
public class Equipment1Fragment extends BaseFragment<RequestBindDevice> implements EquipmentAdapter.OnItemClickListener {

    @BindView(R.id.iv_equipment1)
    ImageView ivEquipment1;
    @BindView(R.id.tv_equipment_help)
    TextView tvEquipmentHelp;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_equipment_else_module)
    TextView tvEquipmentElseModule;
    @BindView(R.id.radar_view)
    RadarView radarView;

    @BindView(R.id.rv_equip)
    RecyclerView rvEquip;
    @BindView(R.id.lly_equipment_search)
    RelativeLayout llyEquipmentSearch;
    @BindView(R.id.tv_equipment_have_module_state)
    TextView tvEquipmentHaveModuleState;
    @BindView(R.id.tv_equipment_have_module_state_text)
    TextView tvEquipmentHaveModuleStateText;
    @BindView(R.id.lly_equipment_have_module)
    LinearLayout llyEquipmentHaveModule;
    @BindView(R.id.ll_equipment_scan)
    LinearLayout llEquipmentScan;
    @BindView(R.id.rl_equipment_starting)
    RelativeLayout rlEquipmentStarting;
    /**
     * Lists macBeanList, so it must be notified after that list is rebuilt.
     */
    EquipmentAdapter adapter;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothManager mBluetoothManager;
    BluetoothLeScanner bleScanner;
    /**
     * Candidate modules seen by the scan, deduplicated by advertised name. The scan threads, the
     * polling thread and the UI read or write it, so compound access takes its lock.
     */
    List<BeanBluetooth> beanBluetoothList = Collections.synchronizedList(new ArrayList<BeanBluetooth>());
    /**
     * Device numbers the server reported online, in the server's order; this is the adapter's
     * backing list.
     */
    List<String> macBeanList = new ArrayList<>();
    BluetoothDialog bluetoothDialog;//蓝牙弹出提示
    /**
     * Comes from the bind response's isIsDelDeviceData and is passed to startTorvoRoSDK.
     */
    boolean eraseFlash = true;//是否删除缓存

    //网络监听
    NetworkChangeBroadcastReceiver.OnNetWorkChange onNetWorkChange = new NetworkChangeBroadcastReceiver.OnNetWorkChange() {
        @Override
        public void onChange(int networkType, int netState, int pkgType, int hasNetType, int hasNet) {
            // Network is treated as present whenever hasNet differs from pkgType.
            if (hasNet != pkgType) {
                //有网
                Log.v("网络状态", "有网");
                // drawFlagOvertime > 0 means a scan is still running. Dismissing the dialog runs
                // the listener set in noNetworkShow, which finishes the host activity and clears
                // the field.
                if (drawFlagOvertime > 0 && bluetoothDialog != null) {
                    bluetoothDialog.dismiss();
                }
            } else {
                //没网
                noNetworkShow();
                // noNetworkShow does nothing once isShow is false or a network dialog is already
                // up, so repeated offline events do not stack dialogs.
                Log.v("网络状态", "没网");
            }
        }
    };
    /**
     * Filled by the Glide listener so StartSearch can stop the long-press animation.
     */
    GifDrawable drawable;

    //蓝牙连接广播
    private int bluetoothType = 1;

    /**
     * 这里用来接受蓝牙广播处理
     */
    BluetoothStateBroadcastReceive.OnBluetoothState onBluetoothState = new BluetoothStateBroadcastReceive.OnBluetoothState() {
        @Override
        public void onChange(String action, BluetoothDevice device, int code) {
            // Only ACTION_STATE_CHANGED is acted on. The ACL connect and disconnect cases are
            // no-ops.
            Log.d("11111", "收到广播: ");
                switch (action) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED://连接成功
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED://连接断开
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙状态改变
                        switch (code) {
                            case BluetoothAdapter.STATE_ON: //开启状态
                                Log.d("11111", "蓝牙已开启: ");
                                if (bluetoothType == 2) {
                                    // Passing null with false leaves startTorvoRoSDK to pick the
                                    // device itself.
                                    App.getApp().startTorvoRoSDK(null, false);
                                } else if (bluetoothType == 1) {
                                    startScan();
                                }
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON://正在开启
                                break;
                            case BluetoothAdapter.STATE_OFF://关闭状态
                                Log.d("11111", "蓝牙已关闭: ");
                                // stopScan also sets the countdown to -1, so the polling loop ends
                                // without posting the "not found" message.
                                stopScan();
                                // The enable prompt is raised again only while the app is in the
                                // foreground, and bluetoothType is reset so the next STATE_ON
                                // resumes scanning.
                                if (!HttpUtils.isBackground(getContext())) {
                                    bluetoothType = 1;
                                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    getActivity().startActivityForResult(mIntent, 1);
                                }
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF://正在关闭
                                break;
                        }
                }
        }
    };

    /**
     * Receives every advertisement while the scan runs and sends each module-type result down one
     * of two paths: with no SN it collects candidates, and with an SN it looks for a match.
     */
    ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            super.onScanResult(callbackType, result);
            // Each scan result runs on its own thread, so beanBluetoothList is changed here under
            // its lock while the polling thread reads it. Any exception drops that result without
            // a trace.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BluetoothDevice device = result.getDevice();
                        if (device != null && device.getName() != null)
                            Log.i("====device====", "device.getName:" + device.getName() + " devicesn:" + device.getAddress());
                        if (device != null && device.getName() != null) {
                            // Advertisements whose name SyConfig does not accept as a module type
                            // are ignored.
                            if (SyConfig.isModule_type(device.getName())) {
                                MacBean bean = new MacBean();
                                bean.setMac_name(device.getName());
                                bean.setMac(device.getAddress());
                                // An empty snMac means list mode, where candidates are collected
                                // for the polling thread to check online.
                                if (snMac.equals("")) {
                                    synchronized (beanBluetoothList) {
                                    if (beanBluetoothList.size() > 0) {
                                        boolean isNew = true;
                                        // The loop does not stop at the first name match, but any
                                        // match keeps isNew false, so a name seen again adds
                                        // nothing.
                                        for (int i = 0; i < beanBluetoothList.size(); i++) {
                                            if (bean.getMac() == null) {
                                                isNew = false;
                                                break;
                                            }
                                            if (bean.getMac_name().equals(beanBluetoothList.get(i).getMac_name())) {
                                                isNew = false;
                                            }
                                        }
                                        if (isNew) {
                                            BeanBluetooth beanBluetooth = new BeanBluetooth();
                                            // The stored mac is the device number taken from the
                                            // advertised name, not the Bluetooth address. The
                                            // online check and the list both key on this number.
                                            beanBluetooth.setMac(CompareConstant.getDeviceNo(bean.getMac_name()));
                                            beanBluetooth.setMac_name(bean.getMac_name());
                                            beanBluetoothList.add(beanBluetooth);
                                        }
                                    } else {
                                        BeanBluetooth beanBluetooth = new BeanBluetooth();
                                        beanBluetooth.setMac(CompareConstant.getDeviceNo(bean.getMac_name()));
                                        beanBluetooth.setMac_name(bean.getMac_name());
                                        beanBluetoothList.add(beanBluetooth);
                                    }
                                    }
                                } else {
                                    Log.d("11111111111111", "run: " + device.getName() + " snMac: " + snMac);
                                    String deviceNo = CompareConstant.getDeviceNo(device.getName());
                                    // The SN is trimmed and upper-cased before the suffix test.
                                    // For example, an snMac of " ab12 " matches any device number
                                    // ending in "AB12".
                                    if (deviceNo.endsWith(snMac.trim().toUpperCase())) {
                                        bean.setMac_name(device.getName());
                                        bean.setMac(device.getAddress());
                                        Message message = new Message();
                                        message.what = 2;
                                        message.obj = bean;
                                        // Binding is handed to the main thread, where
                                        // isSatrtBinding lets only the first matching result go
                                        // through.
                                        handler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }).start();
        }
    };
    //蓝牙计时

    Thread threadOvertime;
    /**
     * Above 0 means a scan is running, and startScan resets it to 5. Each poll counts it down by
     * one. stopScan sets it to -1, which ends the polling loop. Only a value of exactly 0 makes
     * the loop post message 0.
     */
    int drawFlagOvertime = 5;//扫描线程中的条件

    private int type = 0;
    /**
     * Empty in list mode and the target SN suffix in SN mode. startScan, StartSearch and the scan
     * callback call equals on it, so it needs a value before scanning starts.
     */
    private String snMac;
    /**
     * Set once the first SN match arrives. Later matches from other scan threads are dropped.
     */
    private boolean isSatrtBinding = false;
    /**
     * Cleared by delect after a bind hands off to the SDK, which stops both the network dialog and
     * the "not found" dialog.
     */
    private boolean isShow = true;
    /**
     * Main-thread end point for the background threads. Message 0 is the timeout from the polling
     * thread, 1 refreshes the list, and 2 carries an SN match.
     */
    private Handler handler = new Handler() {
        @Override  //执行回调函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopScan();
                    // The "not found" dialog appears only if no candidate was reported online
                    // during the whole countdown.
                    if (macBeanList.size() == 0) {
                        showUpDateModuleDialog();
                    }
                    break;
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (!isSatrtBinding) {
                        isSatrtBinding = true;
                        bluetoothNamedevice = (MacBean) msg.obj;
                        List<Activity> activities = App.getApp().getActivities();
                        // Walks the activity stack from the top and closes any SN search screen
                        // before the bind starts.
                        for (int index = activities.size() - 1; index >= 0; index--) {
                            if (activities.get(index) instanceof SnBluetoothSearchActivity) {
                                activities.get(index).finish();
                            }
                        }
                        satrtBinding(bluetoothNamedevice);
                        stopScan();
                    }
                    break;
            }
        }
    };


    MacBean bluetoothNamedevice;
    private static final String ARG_SN_MAC = "snMac";

    /**
     * Used when the system recreates the fragment. onCreate then restores snMac from the
     * arguments.
     */
    public Equipment1Fragment() {
    }

    /**
     * A null SN becomes "", which selects list mode.
     */
    public Equipment1Fragment(String snMac) {
        isShow = true;
        if (snMac == null) {
            this.snMac = "";
        } else {
            this.snMac = snMac;
        }
        // Kept in the arguments for a fragment the system recreates.
        Bundle args = new Bundle();
        args.putString(ARG_SN_MAC, this.snMac);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            snMac = getArguments().getString(ARG_SN_MAC);
        }
    }

    /**
     * Checks the network first, then whether Bluetooth is on, and starts a scan only if the radar
     * is not already animating, so a second call does not start a second scan. With Bluetooth off
     * it asks the user to enable it, and STATE_ON then resumes the scan because bluetoothType is
     * 1.
     */
    private void satrt() {
        if (HttpUtils.isNetworkConnected(getContext())) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                if (!radarView.isRippleAnimationRunning()) {
                    startScan();
                }
            } else {
                bluetoothType = 1;
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                getActivity().startActivityForResult(mIntent, 1);
            }
        } else {
            noNetworkShow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows a single network-missing dialog whose only visible button dismisses it. Any dismissal
     * finishes the host activity and clears the field, so a later offline event can build a fresh
     * dialog.
     */
    private void noNetworkShow() {
        if (isShow) {
            if (bluetoothDialog == null) {
                bluetoothDialog = new BluetoothDialog(getContext());
                bluetoothDialog.show();
                bluetoothDialog.ivBluetoothHint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_network));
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
                        if (getActivity() != null)
                            getActivity().finish();
                        bluetoothDialog = null;
                    }
                });
            }
        }
    }

    @Override
    protected void initEventAndData() {

        // The default layout set up here is replaced straight away, because StartSearch runs below
        // and swaps in the search layout.
        rvEquip.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EquipmentAdapter(getActivity(), macBeanList);
        rvEquip.setAdapter(adapter);
        mBluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        adapter.setListener(this);
        bleScanner = mBluetoothAdapter.getBluetoothLeScanner();
        llEquipmentScan.setVisibility(View.GONE);
        rlEquipmentStarting.setVisibility(View.VISIBLE);
        tvEquipmentHelp.setVisibility(View.GONE);
        nextStep.setVisibility(View.VISIBLE);


        llyEquipmentSearch.setVisibility(View.VISIBLE);
        tvEquipmentHaveModuleState.setText(getString(R.string.searching_device1));
        tvEquipmentHaveModuleStateText.setText(getString(R.string.searching_device1_hint));
        tvEquipmentHaveModuleStateText.setVisibility(View.VISIBLE);

        Glide.with(getContext()).asGif().load(R.mipmap.gif_long_press_on)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false from both callbacks lets Glide go on and put the GIF
                        // into the image view itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        drawable = resource;
                        return false;
                    }
                }).into(ivEquipment1);

        StartSearch();

        // The two listeners are registered with shared receivers and removed in onDestroy; delect
        // removes the Bluetooth one earlier.
        NetworkChangeBroadcastReceiver.getInstance().setOnNetWorkChange(onNetWorkChange);
        BluetoothStateBroadcastReceive.getInstance().setOnBluetoothState(onBluetoothState);
    }

    /**
     * Starts at most one polling thread, and the thread clears the field when it ends. A startScan
     * while it runs only resets the counter to 5, which extends the same loop instead of starting
     * another.
     */
    private void startOvertime() {
        if (threadOvertime == null) {
            threadOvertime = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Starting from 5, there are five polls about five seconds apart, and the
                    // counter reaches 0 after roughly 25 seconds. If stopScan sets -1 during a
                    // sleep, the decrement gives -2 and no timeout is posted.
                    while (drawFlagOvertime > 0) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.d("111111111", "run: " + drawFlagOvertime);
                        // Device numbers are copied under the lock so the network request runs
                        // without holding it.
                        List<String> list = new ArrayList<>();
                        synchronized (beanBluetoothList) {
                            for (int i = 0; i < beanBluetoothList.size(); i++) {
                                list.add(beanBluetoothList.get(i).getMac());
                            }
                        }
                        if (list.size() != 0) {
                            // Its answer arrives in onNext under action "300".
                            new RequestBluScanDevice(Equipment1Fragment.this).work("300", list);
                        }
                        drawFlagOvertime--;
                    }
                    threadOvertime = null;
                    if (drawFlagOvertime == 0) {
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                }
            });
            threadOvertime.start();
        }
    }

    /**
     * 开始绑定
     */
    private void satrtBinding(MacBean bluetoothNamedevice) {
        // Without a logged-in user, nothing is bound.
        if (CacheManager.getUserInfo() == null) {
            return;
        }
        Tag tag = new Tag();
        BeanBluetooth mac = new BeanBluetooth();
        mac.setMac(CompareConstant.getDeviceNo(bluetoothNamedevice.getMac_name()));
        mac.setMac_name(bluetoothNamedevice.getMac_name());
        tag.setMac(mac);
        // "200" marks an SN bind, so the bind answer takes the SN branch of onNext.
        tag.setTag("200");
        // The Tag JSON goes in as the first argument; onNext parses any action other than "300"
        // back into a Tag.
        new RequestBindDevice(this).work(ToolJson.toJson(tag), mac.getMac(), true, mac.getMac_name());
    }

    /**
     * Does nothing until StartSearch has set type to 1. It always resets the countdown, but
     * polling runs only in list mode, because SN mode waits on the scan callback.
     */
    public void startScan() {
        if (type == 1) {
            radarView.startRippleAnimation();//雷达扫描开启
            bleScanner.startScan(scanCallback);
            drawFlagOvertime = 5;
            if (snMac.equals(""))
                startOvertime();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equipment1;
    }

    @Override
    protected RequestBindDevice getPresenter() {
        return new RequestBindDevice(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Safe to call more than once and after the view is gone: the radar is null-checked, and any
     * exception from stopping the scanner is dropped.
     */
    public void stopScan() {
        Log.d("okhttp", "蓝牙搜索关闭: ");
        if (radarView != null)
            radarView.stopRippleAnimation();//雷达扫描关闭
        // Setting -1 (not 0) stops the polling loop without triggering the "not found" message.
        drawFlagOvertime = -1;
        try {
            bleScanner.stopScan(scanCallback);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // Stops the scan and the polling countdown, then unregisters both listeners so the shared
        // receivers no longer call back into this fragment.
        stopScan();

        if (onNetWorkChange != null) {
            NetworkChangeBroadcastReceiver.getInstance().delOnNetWorkChange(onNetWorkChange);
        }
        if (onBluetoothState != null) {
            BluetoothStateBroadcastReceive.getInstance().delOnBluetoothState(onBluetoothState);
        }


        // Dismissing runs each dialog's dismiss listener, so the network dialog also finishes the
        // host activity here.
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
        }
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void OnClickItemListener(Object o, int position) {
        // With SyConfig.MAC_LINE the clicked item goes to the SDK directly, with no server bind.
        if (SyConfig.MAC_LINE) {
            MacBean bean = (MacBean) o;
            MacBean beanMac = new MacBean();
            beanMac.setMac(bean.getMac());
            beanMac.setMac_name(bean.getMac_name());
            App.getApp().startTorvoRoSDK(beanMac, eraseFlash);
            ((EquipmentActivity) getActivity()).setCurrentPage(1);
            delect();
        } else {
            if (CacheManager.getUserInfo() == null) {
                return;
            }
            //绑定设备
            String mac = macBeanList.get(position);
            BeanBluetooth bean = new BeanBluetooth();
            for (int index = 0; index < beanBluetoothList.size(); index++) {
                if (beanBluetoothList.get(index).getMac().equals(mac)) {
                    bean = beanBluetoothList.get(index);
                }
            }
            Tag tag = new Tag();
            tag.setMac(bean);
            // "100" marks a bind picked from the list.
            tag.setTag("100");
            mPresenter.work(ToolJson.toJson(tag), bean.getMac(), false, bean.getMac_name());
        }
    }

    /**
     * 查询模块是否在线及绑定设备的回调
     */
    @Override
    public void onNext(String action, Object result) {
        switch (action) {
            case "300":
                // Rebuilds the list from scratch on each poll, so a module that drops offline
                // vanishes from the list on the next answer.
                final List<String> listOnline = (List<String>) result;
                macBeanList.clear();
                synchronized (beanBluetoothList) {
                for (int index = 0; index < listOnline.size(); index++) {
                    for (int i = 0; i < beanBluetoothList.size(); i++) {
                        if (listOnline.get(index).equals(beanBluetoothList.get(i).getMac())) {
                            macBeanList.add(beanBluetoothList.get(i).getMac());
                        }
                    }
                }
                }
                // The list is shown only when the "not found" dialog is not open and Bluetooth is
                // on.
                if (upDateModuleDialog == null && macBeanList.size() != 0)
                    if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        showRecyclerView();
                    }
                break;
            default:
                Log.d("1111111", "onNext: " + action);
                // Here the action is the Tag JSON passed to work, and its tag field picks the
                // branch.
                Tag tag = ToolJson.toBean(action, Tag.class);
                switch (tag.getTag()) {
                    case "100":
                        if (true) {
                            MacBean bean1 = new MacBean();
                            bean1.setMac_name(tag.getMac().getMac_name());
                            bean1.setMac(tag.getMac().getMac());
                            // The server decides whether the device's stored data is erased when
                            // the SDK connects.
                            eraseFlash = ((BeanBindDevice) result).isIsDelDeviceData();
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (mBluetoothAdapter != null) {
                                if (mBluetoothAdapter.isEnabled()) {
                                    App.getApp().startTorvoRoSDK(bean1, eraseFlash);
                                    // After the SDK starts, the host moves to page 1 and delect
                                    // stops this fragment's dialogs and Bluetooth listener.
                                    MainActivity.isOperation = true;
                                    ((EquipmentActivity) getActivity()).setCurrentPage(1);
                                    delect();
                                } else {//弹出蓝牙开启选界面
                                    // The bind already succeeded, so once Bluetooth comes on the
                                    // STATE_ON branch starts the SDK instead of rescanning.
                                    bluetoothType = 2;
                                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    getActivity().startActivityForResult(mIntent, 2);
                                }
                            }
                            break;
                        }
                    case "200":
                        //绑定设备
                        if (getActivity() == null) {
                            return;
                        } else {
                            MacBean bean1 = new MacBean();
                            bean1.setMac_name(tag.getMac().getMac_name());
                            bean1.setMac(tag.getMac().getMac());
                            eraseFlash = ((BeanBindDevice) result).isIsDelDeviceData();
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (mBluetoothAdapter != null) {
                                if (mBluetoothAdapter.isEnabled()) {
                                    App.getApp().startTorvoRoSDK(bean1, eraseFlash);
                                    MainActivity.isOperation = true;
                                    ((EquipmentActivity) getActivity()).setCurrentPage(1);
                                    delect();
                                } else {//弹出蓝牙开启选界面
                                    bluetoothType = 2;
                                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    getActivity().startActivityForResult(mIntent, 2);
                                }
                            }
                            break;
                        }
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Switches to the "confirm connection" layout when the server has reported at least one device
     * online. With an empty list it restarts the scan, which is also what happens when the "not
     * found" dialog closes with nothing found.
     */
    private void showRecyclerView() {
        if (getActivity() == null) {
            return;
        }
        if (macBeanList.size() != 0) {
            // A network dialog still open at this point is dismissed, and its listener finishes
            // the activity.
            if (bluetoothDialog != null) {
                bluetoothDialog.dismiss();
            }
            llyEquipmentSearch.setVisibility(View.GONE);
            tvEquipmentHaveModuleState.setText(getString(R.string.confirm_the_connection));
            tvEquipmentHaveModuleStateText.setText(getString(R.string.please_check_the_device_number));
            tvEquipmentHaveModuleStateText.setVisibility(View.VISIBLE);
            tvEquipmentElseModule.setVisibility(View.GONE);
            llyEquipmentHaveModule.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            startScan();
        }
    }

    @Override
    public void onError(String action, ResponseException result) {
        // The polling thread's last check can answer after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        // The server's error message is shown as a toast.
        Toast.makeText(getContext(), result.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 采集模块tag说明
     * tag：一级标签   100：选择列表中的设备绑定   200：按SN码绑定设备
     */
    public static class Tag {
        String tag;
        BeanBluetooth mac;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public BeanBluetooth getMac() {
            return mac;
        }

        public void setMac(BeanBluetooth mac) {
            this.mac = mac;
        }
    }

    @OnClick({R.id.next_step, R.id.tv_equipment_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                StartSearch();
                break;
            case R.id.tv_equipment_help:
                // Opening the help dialog stops the current scan first, so the countdown cannot
                // later raise another copy on top of it.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_equipment_help)) {
                    stopScan();
                    showUpDateModuleDialog();
                }
                break;
        }
    }

    /**
     * Enables scanning by setting type to 1, shows the scan layout and stops the long-press GIF,
     * then calls satrt for the network and Bluetooth checks.
     */
    private void StartSearch() {
        type = 1;
        llEquipmentScan.setVisibility(View.VISIBLE);
        rlEquipmentStarting.setVisibility(View.GONE);
        tvEquipmentHelp.setVisibility(View.INVISIBLE);
        nextStep.setVisibility(View.GONE);
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        llyEquipmentSearch.setVisibility(View.VISIBLE);
        tvEquipmentHaveModuleState.setText(getString(R.string.searching_device));
        tvEquipmentHaveModuleStateText.setText(getString(R.string.please_put_ecg_cell_phone));
        tvEquipmentHaveModuleStateText.setVisibility(View.VISIBLE);
        // The help link stays invisible in both modes but can be tapped only in list mode, where
        // an SN search is offered as a fallback.
        if (snMac.equals("")) {
            tvEquipmentHelp.setVisibility(View.INVISIBLE);
            tvEquipmentHelp.setClickable(true);
        } else {
            tvEquipmentHelp.setVisibility(View.INVISIBLE);
            tvEquipmentHelp.setClickable(false);
        }
        satrt();
    }

    UpDateModuleDialog upDateModuleDialog;
    BluetoothConnectHelpAdapter bluetoothConnectHelpAdapter;

    /**
     * 未搜到设备的弹窗
     */
    private void showUpDateModuleDialog() {
        if (!isShow) {
            return;
        }
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
        upDateModuleDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_not_search_module, R.style.CenteredDialogStyle);
        upDateModuleDialog.show();
        TextView tvBluetoothConnectHelpTitle = upDateModuleDialog.findViewById(R.id.tv_bluetooth_connect_help_title);
        RecyclerView rvBluetoothConnectHelpContext = upDateModuleDialog.findViewById(R.id.rv_bluetooth_connect_help_context);
        TextView tvBluetoothConnectHelpHint = upDateModuleDialog.findViewById(R.id.tv_bluetooth_connect_help_hint);
        TextView tvBluetoothConnectHelpButton = upDateModuleDialog.findViewById(R.id.tv_bluetooth_connect_help_button);

        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
            }
        });

        List<BeanPersonalData> strings = new ArrayList<>();
        tvBluetoothConnectHelpTitle.setText(getString(R.string.unable_to_find_device));
        tvBluetoothConnectHelpHint.setVisibility(View.VISIBLE);

        // Three help entries of title and text are built from string resources for the dialog's
        // list.
        BeanPersonalData personal = new BeanPersonalData();
        //一
        personal.setName(getString(R.string.main_ununited_title1));
        personal.setValue(getString(R.string.main_ununited_text1));
        strings.add(personal);
        //二
        personal = new BeanPersonalData();
        personal.setName(getString(R.string.main_ununited_title2));
        personal.setValue(getString(R.string.main_ununited_text2));
        strings.add(personal);
        //三
        personal = new BeanPersonalData();
        personal.setName(getString(R.string.main_ununited_title3));
        personal.setValue(getString(R.string.main_ununited_text3));
        strings.add(personal);

        tvBluetoothConnectHelpHint.setText(getString(R.string.main_ununited_text5));

        rvBluetoothConnectHelpContext.setLayoutManager(new LinearLayoutManager(getContext()));
        bluetoothConnectHelpAdapter = new BluetoothConnectHelpAdapter(getContext(), strings);
        rvBluetoothConnectHelpContext.setAdapter(bluetoothConnectHelpAdapter);
        TextView viewById = upDateModuleDialog.findViewById(R.id.tv_bluetooth_hint_left);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_hint_left)) {
                    // Switching to SN search drops the collected candidates, opens the SN search
                    // route, stops the scan and finishes this activity.
                    beanBluetoothList.clear();
                    new DefaultUriRequest(getContext(), "/create_sn_bluetooth_search").start();
                    stopScan();
                    upDateModuleDialog.dismiss();
                    getActivity().finish();
                }
            }
        });
        TextView viewById1 = upDateModuleDialog.findViewById(R.id.tv_bluetooth_hint_right);
        viewById1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_hint_right)) {
                    // Retries the scan, which resets the countdown to 5, before closing the
                    // dialog.
                    startScan();
                    upDateModuleDialog.dismiss();
                }
            }
        });
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the dialog closes, the list is shown if any device is online, and otherwise
                // scanning restarts.
                showRecyclerView();
                upDateModuleDialog = null;
            }
        });
    }

    /**
     * Called once a bind has been handed to the SDK. It suppresses further dialogs and removes the
     * Bluetooth listener so later state changes do not restart the scan or the SDK from here.
     */
    public void delect() {
        isShow = false;
        if (onBluetoothState != null) {
            BluetoothStateBroadcastReceive.getInstance().delOnBluetoothState(onBluetoothState);
        }
    }


}
