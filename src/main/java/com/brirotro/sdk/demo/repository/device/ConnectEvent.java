/*
 * Value object for one connection step of a device. Each static factory sets event to a fixed
 * string. Only the disconnect and error factories fill msg, and only onError sets code. Fields
 * that a factory leaves alone keep their defaults: code 0 and msg null.
 */
package com.brirotro.sdk.demo.repository.device;

import com.brirotro.sdk.model.Device;

/**
 * A connection step of a device, posted on the event bus: event is ON_START, ON_CONNECTED,
 * ON_SERVICE_READY, ON_ENABLE_NOTIFY, ON_DISCONNECTED or ON_ERROR (with code and msg).
 */
public class ConnectEvent {

    public Device device;
    public String event;
    /**
     * Set only by onError; 0 for every other step.
     */
    public int code;
    public String msg;

    private static ConnectEvent of(Device device, String event) {
        ConnectEvent e = new ConnectEvent();
        e.device = device;
        e.event = event;
        return e;
    }

    public static ConnectEvent onStart(Device device) {
        return of(device, "ON_START");
    }

    public static ConnectEvent onConnected(Device device) {
        return of(device, "ON_CONNECTED");
    }

    public static ConnectEvent onServiceReady(Device device) {
        return of(device, "ON_SERVICE_READY");
    }

    public static ConnectEvent onEnableNotify(Device device) {
        return of(device, "ON_ENABLE_NOTIFY");
    }

    public static ConnectEvent onDisconnected(Device device, boolean isForce) {
        ConnectEvent e = of(device, "ON_DISCONNECTED");
        // msg is "force" for a forced disconnect and null otherwise, which is how the two cases
        // differ.
        e.msg = isForce ? "force" : null;
        return e;
    }

    public static ConnectEvent onError(Device device, int code, String msg) {
        ConnectEvent e = of(device, "ON_ERROR");
        e.code = code;
        e.msg = msg;
        return e;
    }
}
