/*
 * Wraps the device's answer to a resume request as one errCode. CODE_0 means normal and CODE_1
 * means the activity was not stopped.
 */
package app.device.model;

import java.io.Serializable;

/**
 * exchange_data 恢复运动
 */
public class AppExchangeDataResumeDeviceReplyData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 该字段取值范围：0-1
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;

    /**
     * [2]err_code:恢复交换数据响应码，0：正常，1：运动未停止
     */
    public int errCode;

    @Override
    public String toString() {
        return "AppExchangeDataResumeDeviceReplyData{" +
                "err_code=" + errCode +
                '}';
    }
}
