/*
 * Implements ServiceConnection with empty callbacks, so a binding made with it neither keeps the
 * service binder nor reacts to connection changes.
 */
package com.belsaren.health.project.module.controller.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class InformServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
