/*
 * Holds the data of one device row: a name, a title, an int state, an int vol and a BeanOta
 * object. Its plain accessors store and return the values as given.
 */
package com.belsaren.health.project.module.controller.bean;

import com.belsaren.health.project.module.business.item.ota.BeanOta;

/**
 * The device row of the profile tab: name, title, connection state, battery level and firmware info.
 */
public class BeanMineAddModule {
    private String name;
    private String title;
    /**
     * A primitive int that is 0 until set, so a fresh row cannot tell a sent 0 from an unset
     * value.
     */
    private int state;
    /**
     * Also a primitive int that starts at 0 until set.
     */
    private int vol;
    /**
     * Null until set, so readers must check it before using the firmware details.
     */
    private BeanOta beanOta;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public BeanOta getBeanOta() {
        return beanOta;
    }

    public void setBeanOta(BeanOta beanOta) {
        this.beanOta = beanOta;
    }
}
