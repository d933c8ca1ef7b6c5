/*
 * Carries the reply of the firmware update check made by RequestOta: the current firmware alias,
 * the new firmware alias and the firmware download address. Each is a String that stays null until
 * it is set.
 */
package com.belsaren.health.project.module.business.item.ota;

public class BeanOta {

    /**
     * 当前版本号
     */
    private String currentFirmwareAlias;

    /**
     * 新的版本号
     */
    private String newFirmwareAlias;

    /**
     * 固件下载地址
     */
    private String url;

    public String getCurrentFirmwareAlias() {
        return currentFirmwareAlias;
    }

    public void setCurrentFirmwareAlias(String currentFirmwareAlias) {
        this.currentFirmwareAlias = currentFirmwareAlias;
    }

    public String getNewFirmwareAlias() {
        return newFirmwareAlias;
    }

    public void setNewFirmwareAlias(String newFirmwareAlias) {
        this.newFirmwareAlias = newFirmwareAlias;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
