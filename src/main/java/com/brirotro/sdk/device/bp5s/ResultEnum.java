package com.brirotro.sdk.device.bp5s;

/**
 * Error results of the blood-pressure cuff.
 */
public enum ResultEnum {
    INIT_ERROR(4101, "init error, licence not accepted"),
    DATA_JSON_ERROR(4102, "data json error"),
    OTHER_COMMAND_IS_PROCESSING(4103, "other command is processing"),
    action_timeout(4104, "action timeout"),
    BP_ERROR(4100, "blood pressure measure error");

    public final int code;
    public final String msg;

    ResultEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * @param error the cuff's error number
     * @return the result with that code, else {@link #BP_ERROR}
     */
    public static ResultEnum valueOf(int error) {
        for (ResultEnum e : values()) {
            if (e.code == error) return e;
        }
        return BP_ERROR;
    }
}
