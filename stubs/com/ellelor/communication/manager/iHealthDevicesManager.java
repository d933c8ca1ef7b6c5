package com.ellelor.communication.manager;

import android.content.Context;

import com.ellelor.communication.control.Bp5sControl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the blood-pressure cuff vendor SDK's device manager (outside code no registry
 * serves; the cuff itself is a device that is not here). It keeps the registered clients, and it
 * accepts no licence: {@link #sdkAuthWithLicense} always refuses, so nothing behind the licence
 * check runs. Connecting reaches no cuff: the client is told the connection failed.
 */
public class iHealthDevicesManager {

    public static final int DEVICE_STATE_CONNECTION_FAIL = 3;

    private static final iHealthDevicesManager INSTANCE = new iHealthDevicesManager();

    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, iHealthDevicesCallback> callbacks = new ConcurrentHashMap<>();
    private final Map<String, Bp5sControl> controls = new ConcurrentHashMap<>();

    public static iHealthDevicesManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int logLevel, int logFileLevel) {
    }

    /**
     * Always refuses: no licence is accepted by this stand-in.
     */
    public boolean sdkAuthWithLicense(byte[] licence) {
        return false;
    }

    public int registerClientCallback(iHealthDevicesCallback callback) {
        int id = ids.incrementAndGet();
        callbacks.put(id, callback);
        return id;
    }

    public void unRegisterClientCallback(int id) {
        callbacks.remove(id);
    }

    public void addCallbackFilterForAddress(int id, String... macs) {
    }

    /**
     * @return false: no cuff can be reached; every client hears that the connection failed
     */
    public boolean connectDevice(String userName, String mac, String type) {
        for (iHealthDevicesCallback callback : callbacks.values()) {
            callback.onDeviceConnectionStateChange(mac, type, DEVICE_STATE_CONNECTION_FAIL, 0, null);
        }
        return false;
    }

    public String getDevicesIDPS(String mac) {
        return null;
    }

    public Bp5sControl getBp5sControl(String mac) {
        Bp5sControl control = controls.get(mac);
        if (control == null) {
            control = new Bp5sControl(mac);
            controls.put(mac, control);
        }
        return control;
    }
}
