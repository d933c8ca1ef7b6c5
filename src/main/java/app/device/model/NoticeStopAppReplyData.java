/*
 * Reply data for when app data exchange stops: an error code plus duration, calorie and distance
 * values.
 */
package app.device.model;

import java.io.Serializable;

/**
 * App交换数据停止时的回复数据
 */
public class NoticeStopAppReplyData implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int REPLY_SUCCESS = 0;
    public static final int REPLY_FAILURE = 1;

    /**
     * Compare this with REPLY_SUCCESS (0) or REPLY_FAILURE (1). A new instance starts at 0, which
     * reads as success until errCode is set.
     */
    public int errCode;
    public int duration;
    public int calories;
    public int distance;

    @Override
    public String toString() {
        return "DeviceNoticeAppExchangeDataStopAppReplyData{" +
                "err_code=" + errCode +
                ", duration=" + duration +
                ", calories=" + calories +
                ", distance=" + distance +
                '}';
    }
}
