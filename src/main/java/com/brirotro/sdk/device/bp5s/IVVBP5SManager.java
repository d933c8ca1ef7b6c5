/*
 * Declares the BP5S device operations as default methods with empty bodies, so an implementer
 * overrides only what it supports, and any other call does nothing and never invokes the callback.
 */
package com.brirotro.sdk.device.bp5s;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

public interface IVVBP5SManager {

    default void readDeviceInfo(Device device, Callback callback) {

    }

    default void readDeviceBattery(Device device, Callback callback) {

    }

    default void startMeasure(Device device, Callback callback) {

    }

    default void stopMeasure(Device device, Callback callback) {

    }

    default void setOfflineDetector(Device device, boolean enable, Callback callback) {

    }

    default void getOfflineDataNum(Device device, Callback callback) {

    }

    default void readHistory(Device device, Callback callback,boolean deleteAsReadData) {

    }

    default void deleteAllHistoryData(Device device, Callback callback) {

    }

    /**
     * The unit is one of BP5SManager.UnitName.
     */
    default void setUnit(Device device, BP5SManager.UnitName unit,Callback callback) {

    }

}
