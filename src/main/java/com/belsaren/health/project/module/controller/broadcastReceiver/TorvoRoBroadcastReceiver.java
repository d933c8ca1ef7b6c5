/*
 * Tracks the connected device's firmware version, looks up an OTA package for it and relays
 * firmware-upgrade and offline-history broadcasts to listeners. Requests go out as broadcasts with
 * action "com.electro.clothes.control" and a controlType: 11 queries the version and 12 starts an
 * upgrade. Replies come back through onReceive, keyed by controlType 0 to 5. A version reply
 * stores firmVersion and mac_name and calls firmVersion(), which runs at most one OTA lookup at a
 * time and sends the result to FirmVersion listeners. setState, driven by the app's state value,
 * sends the query at state 2 and clears cached data otherwise.
 */
package com.belsaren.health.project.module.controller.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.module.business.item.ota.BeanOta;
import com.belsaren.health.project.module.business.item.ota.RequestOta;
import com.belsaren.health.project.tool.net.exception.ResponseException;

import java.util.ArrayList;
import java.util.List;

public class TorvoRoBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "UpgradeBroadcastReceiver";
    private List<OnUpgrade> onFirmwareChange = new ArrayList<>();
    private List<FirmVersion> onFirmVersion = new ArrayList<>();
    private List<OnHistory> onHistory = new ArrayList<>();
    private static volatile TorvoRoBroadcastReceiver instance;
    /**
     * isFirmRequest becomes true once a lookup succeeds for the current version and stops network
     * retries; isRequest is true while a lookup is in flight.
     */
    public boolean isFirmRequest = false, isRequest = false;
    /**
     * firmVersion is the last reported version, or null when none has arrived or setState has
     * cleared it.
     */
    String firmVersion, mac_name;
    BeanOta beanOta;

    /**
     * Three overloads share this name; the argument type chooses the list: OnUpgrade, OnHistory or
     * FirmVersion.
     */
    public void setOnFirmwareChange(OnUpgrade onFirmwareChange) {
        if (this.onFirmwareChange.contains(onFirmwareChange))
            return;

        this.onFirmwareChange.add(onFirmwareChange);
    }

    public void delOnFirmwareChange(OnUpgrade onFirmwareChange) {
        if (this.onFirmwareChange.contains(onFirmwareChange))
            this.onFirmwareChange.remove(onFirmwareChange);
    }

    public void setOnFirmwareChange(OnHistory onHistory) {
        if (this.onHistory.contains(onHistory))
            return;

        this.onHistory.add(onHistory);
    }

    public void delOnFirmwareChange(OnHistory onHistory) {
        if (this.onHistory.contains(onHistory))
            this.onHistory.remove(onHistory);
    }

    public void setOnFirmwareChange(FirmVersion firmVersion) {
        if (onFirmVersion.contains(firmVersion))
            return;

        // A late subscriber at once gets the cached version and package before it is added;
        // beanOta may still be null if no lookup has finished.
        if (this.firmVersion != null)
            firmVersion.firmVersion(this.firmVersion, this.beanOta);
        this.onFirmVersion.add(firmVersion);
    }

    public void delOnFirmwareChange(FirmVersion firmVersion) {
        if (onFirmVersion.contains(firmVersion))
            onFirmVersion.remove(firmVersion);
    }

    /**
     * The first call runs the constructor, which reads App state and registers listeners with App
     * and NetworkChangeBroadcastReceiver, so App must already be set up.
     */
    public static TorvoRoBroadcastReceiver getInstance() {
        if (instance == null) {
            synchronized (TorvoRoBroadcastReceiver.class) {
                if (instance == null) {
                    instance = new TorvoRoBroadcastReceiver();
                }
            }
        }
        return instance;
    }

    private TorvoRoBroadcastReceiver() {
        // Applies the current state right away, so a state of 2 sends the version query during
        // construction.
        setState(App.getApp().state);
        App.getApp().setStateOnChangeListener(stateOnChangeListener);
        NetworkChangeBroadcastReceiver.getInstance().setOnNetWorkChange(onNetWorkChange);
    }


    NetworkChangeBroadcastReceiver.OnNetWorkChange onNetWorkChange = new NetworkChangeBroadcastReceiver.OnNetWorkChange() {
        @Override
        public void onChange(int netType, int wifiState, int noNetType, int beforeType, int state) {
            // Any state other than noNetType counts as online. The lookup is retried only when a
            // version is known and no lookup has succeeded yet, for example when the version
            // arrived while offline and the first request failed.
            if (state != noNetType) {
                Log.v("网络状态", "有网");
                if (!isFirmRequest && firmVersion != null) {
                    firmVersion();
                }
            } else {
                Log.v("网络状态", "没网");
            }
        }
    };

    OnChangeListener stateOnChangeListener = new OnChangeListener() {
        @Override
        public void ChangeListener(Object data) {
            setState(App.getApp().state);
        }
    };

    /**
     * Only "2.1" maps to a request; any other string leaves index at -1 and sends nothing.
     */
    public void getVersions(Context context, String versions) {
        int index = -1;
        switch (versions) {
            case "2.1":
                index = 0;
                break;
        }
        switch (index) {
            case 0:
                Intent intent = new Intent();
                //发送广播
                intent.setAction("com.electro.clothes.control");
                intent.putExtra("controlType", 11);
                intent.putExtra("setFirmVersion", 1);
                context.sendBroadcast(intent);
                break;
        }
    }

    public void upgrade(Context context, String path) {
        Intent intent = new Intent();

        // 发送广播
        intent.setAction("com.electro.clothes.control");
        intent.putExtra("controlType", 12);
        intent.putExtra("upgrade_path", path);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without controlType defaults to 0 and is treated as a version reply.
        int controlType = intent.getIntExtra("controlType", 0);
        switch (controlType) {
            case 0://回调查询固件版本
                firmVersion = intent.getStringExtra("getFirmVersion");
                mac_name = intent.getStringExtra("MAC_NAME");
                Log.d(TAG, "onReceive: 查詢固件版本 " + firmVersion + " mac_name:" + mac_name + " App:" + App.getApp().macBean.mac_name);
                firmVersion();
                break;
            case 1://升级版本开始
                Log.d(TAG, "onReceive: 升级固件版本开始");
                dfuStarting();
                break;
            case 2://下载（固件升级）进度
                int progress = intent.getIntExtra("progress", 0);
                Log.d(TAG, "onReceive: 升级固件进度 " + progress);
                dfuProgress(progress);
                break;
            case 3://升级失败
                Log.d(TAG, "onReceive: 升级失败 " + intent.getStringExtra("error"));
                dfuError(intent.getStringExtra("error"));
                break;
            case 4://升级完成
                Log.d(TAG, "onReceive: 升级成功");
                dfuComplete();
                break;
            case 5://离线传输
                Log.d(TAG, "onReceive: 离线传输");
                long historySum = intent.getLongExtra("historySum", 0);
                long historyAlready = intent.getLongExtra("historyAlready", 0);
                history(historySum, historyAlready);
                break;
        }
    }

    void dfuStarting() {
        for (int i = 0; i < onFirmwareChange.size(); i++) {
            onFirmwareChange.get(i).dfuStarting();
        }
    }

    void dfuError(String error) {
        for (int i = 0; i < onFirmwareChange.size(); i++) {
            onFirmwareChange.get(i).dfuError(error);
        }
    }

    void dfuProgress(int progress) {
        for (int i = 0; i < onFirmwareChange.size(); i++) {
            onFirmwareChange.get(i).dfuProgress(progress);
        }
    }

    void dfuComplete() {
        for (int i = 0; i < onFirmwareChange.size(); i++) {
            onFirmwareChange.get(i).dfuComplete();
        }
    }

    void firmVersion() {
        // While a lookup is in flight, later version replies only update the stored fields; onNext
        // reports whatever firmVersion holds when the response arrives.
        if (!isRequest) {
            isRequest = true;
            RequestOta requestOta = new RequestOta(new IRequest() {
                @Override
                public void onNext(String path, Object data) {
                    isFirmRequest = true;
                    isRequest = false;
                    // If setState cleared the version while the request was running, the response
                    // is dropped so listeners do not get a package for a device that has gone.
                    if (firmVersion != null) {
                        beanOta = (BeanOta) data;
                        // Both branches notify the same way, so listeners receive a null beanOta
                        // when the response data is null.
                        if (beanOta != null) {
                            for (int i = 0; i < onFirmVersion.size(); i++) {
                                onFirmVersion.get(i).firmVersion(firmVersion, beanOta);
                            }
                        } else {
                            for (int i = 0; i < onFirmVersion.size(); i++) {
                                onFirmVersion.get(i).firmVersion(firmVersion, beanOta);
                            }
                        }
                    }
                }

                @Override
                public void onError(String path, ResponseException responseException) {
                    // Only the in-flight flag is reset; isFirmRequest stays false, so the next
                    // network-up event retries.
                    isRequest = false;
                }

                @Override
                public void toastMessage(int strId) {

                }
            });
            // For device type 3, only the text after the first space is kept: "V 1.2.3" becomes
            // "1.2.3". Without a space, indexOf returns -1 and the whole string is kept. The
            // stored field is overwritten, so listeners see the trimmed value.
            switch (CompareConstant.getDeviceType(App.getApp().macBean.mac_name)) {
                case 3:
                    firmVersion = firmVersion.substring(firmVersion.indexOf(" ") + 1, firmVersion.length());
                    break;
            }
            requestOta.work("300", mac_name, firmVersion);
        }
    }

    /**
     * State 2 queries only when nothing is cached, so repeated state 2 events do not requery. Any
     * other state, when a version is cached, clears it along with beanOta and isFirmRequest and
     * notifies listeners with (null, null).
     */
    public void setState(int state) {
        switch (state) {
            case 2:
                if (firmVersion == null && beanOta == null) {
                    // called on this object so that use from the constructor does not re-enter getInstance()
                    getVersions(App.getApp(), "2.1");
                }
                break;
            default:
                if (firmVersion != null) {
                    firmVersion = null;
                    beanOta = null;
                    isFirmRequest = false;
                    for (int i = 0; i < onFirmVersion.size(); i++) {
                        onFirmVersion.get(i).firmVersion(null, null);
                    }
                }
                break;
        }

    }

    /**
     * Passes on the historySum and historyAlready extras, both 0 when missing, to every OnHistory
     * listener.
     */
    void history(long sum, long already) {
        for (int i = 0; i < onHistory.size(); i++) {
            onHistory.get(i).history(sum, already);
        }
    }


    public interface OnHistory {
        void history(long sum, long already);
    }

    public interface FirmVersion {
        void firmVersion(String firmVersion, BeanOta beanOta);
    }

    public interface OnUpgrade {
        void dfuStarting();

        void dfuProgress(int progress);

        void dfuError(String error);

        void dfuComplete();
    }
}
