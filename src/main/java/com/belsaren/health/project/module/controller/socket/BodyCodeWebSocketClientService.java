package com.belsaren.health.project.module.controller.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The socket service that MainActivity and MainHrActivity stop; nothing in the app starts it.
 */
public class BodyCodeWebSocketClientService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
