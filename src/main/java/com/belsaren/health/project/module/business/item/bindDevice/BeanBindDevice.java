/*
 * Holds a single boolean, isDelDeviceData, read through isIsDelDeviceData and written through its
 * setter.
 */
package com.belsaren.health.project.module.business.item.bindDevice;

public class BeanBindDevice {

    private boolean isDelDeviceData;

    public boolean isIsDelDeviceData() {
        return isDelDeviceData;
    }

    public void setIsDelDeviceData(boolean isDelDeviceData) {
        this.isDelDeviceData = isDelDeviceData;
    }
}
