/*
 * Carries one upload item: type, device name, payload and time are fixed at construction, while
 * collect time, device battery and patch message are optional and set afterwards. The optional
 * fields are boxed, so an item that was never given them reports null.
 */
package com.brirotro.sdk.repository.model;

/**
 * One item of the upload: its type ("EcgRaw", "SpO2Raw", ...), the device, the payload and when it was recorded.
 */
public class EventData {

    private String type;
    private String deviceName;
    private Object data;
    private long time;
    private Long collectTime;
    private Integer deviceBattery;
    private String patchMessage;

    public EventData(String type, String deviceName, Object data, long time) {
        this.type = type;
        this.deviceName = deviceName;
        this.data = data;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Object getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public Long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Long collectTime) {
        this.collectTime = collectTime;
    }

    public Integer getDeviceBattery() {
        return deviceBattery;
    }

    /**
     * Takes a plain int and boxes it, so once set the battery cannot be put back to null through
     * this setter.
     */
    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public String getPatchMessage() {
        return patchMessage;
    }

    public void setPatchMessage(String patchMessage) {
        this.patchMessage = patchMessage;
    }
}
