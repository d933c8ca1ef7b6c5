/*
 * Runs the Nordic DFU library as an Android service; a tap on its progress notification opens
 * NotificationActivity.
 */
package com.torvoro.service;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 升级服务类
 */
public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // 点击升级通知时启动的活动
        return NotificationActivity.class;
    }
}
