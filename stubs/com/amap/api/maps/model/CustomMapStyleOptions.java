package com.amap.api.maps.model;

/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps), which is a map renderer and is not
 * rebuilt: it keeps what the app sets and draws no map. Only the members this app calls.
 */
public class CustomMapStyleOptions {
    private byte[] styleData;
    private byte[] styleExtraData;

    public CustomMapStyleOptions setStyleData(byte[] data) {
        this.styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        this.styleExtraData = data;
        return this;
    }

    public byte[] getStyleData() {
        return styleData;
    }

    public byte[] getStyleExtraData() {
        return styleExtraData;
    }
}
