/*
 * Describes one trouble-shooting step as a string id, its text, an extra incident text and a
 * drawable image id, each with a plain getter and setter.
 */
package com.belsaren.health.project.module.controller.bean;

/**
 * One step of the bluetooth trouble-shooting help.
 */
public class BeanHelpBluetoothAbnormal {
    /**
     * Kept as a String, so any comparison of ids is textual: "10" sorts before "2".
     */
    private String id;
    private String text;
    private String incidentText;
    /**
     * A resource id that is 0 until set, and 0 is not a valid resource id.
     */
    private int imgId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIncidentText() {
        return incidentText;
    }

    public void setIncidentText(String incidentText) {
        this.incidentText = incidentText;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
