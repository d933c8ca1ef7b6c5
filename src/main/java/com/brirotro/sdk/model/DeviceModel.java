package com.brirotro.sdk.model;

/**
 * Device models, each with the number it is stored under.
 */
public enum DeviceModel {
    Unknown(0),
    VV200(1),
    VV310(2),
    VV310_1(3),
    VV330(4),
    VV330_1(5),
    VV340(6),
    VVBP(7),
    VVABPM(8),
    Checkme_O2(9),
    BP5S(10);

    public final int value;

    DeviceModel(int value) {
        this.value = value;
    }

    /**
     * @return the model stored under the number, or null for null; {@link #Unknown} for an unknown number
     */
    public static DeviceModel valueOf(Integer value) {
        if (value == null) return null;
        for (DeviceModel model : values()) {
            if (model.value == value) return model;
        }
        return Unknown;
    }
}
