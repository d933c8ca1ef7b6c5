package com.belsaren.health.project.module.controller.bean;

/**
 * A found collection module: device number (mac) and its name.
 */
public class BeanBluetooth {
    private String mac;
    private String mac_name;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac_name() {
        return mac_name;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }
}
