/*
 * Handles taps on the DFU notification by calling finish() straight after onCreate, so no screen
 * stays open while the service keeps running.
 */
package com.torvoro.service;

import android.app.Activity;
import android.os.Bundle;

/**
 * 点击进度通知时启动的活动，启动后立即关闭自身，
 * DFU继续在后台运行
 */
public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
