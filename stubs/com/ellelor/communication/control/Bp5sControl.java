package com.ellelor.communication.control;

/**
 * Stand-in for the blood-pressure cuff vendor SDK's control of one cuff (outside code no registry
 * serves; the cuff is a device that is not here): the commands are accepted and reach no cuff, so
 * no result follows.
 */
public class Bp5sControl {

    private final String mac;

    public Bp5sControl(String mac) {
        this.mac = mac;
    }

    public void startMeasure() {
    }

    public void interruptMeasure() {
    }

    public void getBattery() {
    }

    public void getFunctionInfo() {
    }

    public void getOfflineDataNum() {
    }

    public void getOfflineData() {
    }

    public void setMode(int mode) {
    }

    public void setUnitDisplay(int unit) {
    }

    public void deleteMemoryData() {
    }

    public void disconnect() {
    }
}
