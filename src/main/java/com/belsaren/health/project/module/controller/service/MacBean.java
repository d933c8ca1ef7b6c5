package com.belsaren.health.project.module.controller.service;

/**
 * The bound module as cached in the preferences (moduleCache / InformServiceMAC) and handed to
 * InformService as the JSON extra "macBean". An unbound module has an empty mac.
 */
public class MacBean {
    public String mac = "";
    public String mac_name;
    public String mac_name_title;
    public String mac_name_address;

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

    public String getMac_name_title() {
        return mac_name_title;
    }

    public void setMac_name_title(String mac_name_title) {
        this.mac_name_title = mac_name_title;
    }

    public String getMac_name_address() {
        return mac_name_address;
    }

    public void setMac_name_address(String mac_name_address) {
        this.mac_name_address = mac_name_address;
    }
}
