/*
 * Wraps the device's answer to a pause request as one errCode. CODE_0 means normal and CODE_1
 * means the activity had not started.
 */
package app.device.model;

import java.io.Serializable;

/**
 * exchange_data 暂停运动
 */
public class AppExchangeDataPauseDeviceReplyData implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 结果
     */
    public static final int CODE_0=0;
    public static final int CODE_1=1;

    /**
     * [2]err_code:暂停交换数据响应码，0：正常，1：运动未开始
     */
    public int errCode;

    @Override
    public String toString() {
        return "AppExchangeDataPauseDeviceReplyData{" +
                "err_code=" + errCode +
                '}';
    }
}
