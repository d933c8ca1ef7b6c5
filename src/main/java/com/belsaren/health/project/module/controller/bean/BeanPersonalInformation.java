/*
 * Stores three int flags and saves and loads them as one JSON string in the app's private
 * SharedPreferences. getBeanPersonalInformation parses the stored string and, if there is none,
 * falls back to a new object with all flags 0. updateBeanPersonalInformation writes a bean back,
 * so changes to a loaded bean stay in memory until the bean is passed to it.
 */
package com.belsaren.health.project.module.controller.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belsaren.health.project.local.application.App;
import com.belsaren.health.tool.json.ToolJson;

/**
 * The device's settings from the server (real-time ECG flag, strictness grade, transmit-cache
 * flag), kept as a persisted copy: getBeanPersonalInformation() never returns null,
 * updateBeanPersonalInformation(null) clears it.
 */
public class BeanPersonalInformation {
    /**
     * Used both as the preferences file name and as the key inside that file.
     */
    private static final String KEY = "breakpoint_continuing";

    private int realFlag;
    private int strictFlag;
    private int transmitFlag;

    private static SharedPreferences getSharedPreferences() {
        return App.getApp().getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public static BeanPersonalInformation getBeanPersonalInformation() {
        // The stored string is read and parsed again on every call.
        String value = getSharedPreferences().getString(KEY, "");
        BeanPersonalInformation bean = null;
        if (!TextUtils.isEmpty(value)) {
            bean = ToolJson.toBean(value, BeanPersonalInformation.class);
        }
        // Covers both an empty store and a null result from toBean. For example, before any update
        // all three flags read 0.
        return bean == null ? new BeanPersonalInformation() : bean;
    }

    public static void updateBeanPersonalInformation(BeanPersonalInformation bean) {
        // A null bean stores null, which removes the key, so the next read falls back to a default
        // bean. apply() writes to disk in the background, but the in-memory preferences change at
        // once, so a following get sees the new value.
        getSharedPreferences().edit().putString(KEY, bean == null ? null : ToolJson.toJson(bean)).apply();
    }

    public int getRealFlag() {
        return realFlag;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public int getStrictFlag() {
        return strictFlag;
    }

    public void setStrictFlag(int strictFlag) {
        this.strictFlag = strictFlag;
    }

    public int getTransmitFlag() {
        return transmitFlag;
    }

    public void setTransmitFlag(int transmitFlag) {
        this.transmitFlag = transmitFlag;
    }
}
