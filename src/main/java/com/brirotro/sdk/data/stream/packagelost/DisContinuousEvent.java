package com.brirotro.sdk.data.stream.packagelost;

import com.brirotro.sdk.model.Device;

/**
 * Posted on the event bus when samples of a device are missing between two times.
 */
public class DisContinuousEvent {

    /** whether the events are posted at all */
    public static boolean sOpenEvent = false;

    public Device device;
    public boolean flash;
    public long preTime;
    public long curTime;
    public String message;

    public DisContinuousEvent(Device device, boolean flash, long preTime, long curTime, String message) {
        this.device = device;
        this.flash = flash;
        this.preTime = preTime;
        this.curTime = curTime;
        this.message = message;
    }
}
