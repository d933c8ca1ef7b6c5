package com.brirotro.sdk.model.common;

/**
 * Names of the entries of a sample's data map.
 */
public class DataType {

    public interface DataKey {
        String time = "time";
        String ecg = "ecg";
        String acc = "acc";
        String rri = "rri";
        String rwl = "rwl";
        String flash = "flash";
        String battery = "battery";
    }
}
