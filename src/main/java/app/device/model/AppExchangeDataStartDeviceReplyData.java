/*
 * Wraps the device's answer to a start request in retCode. CODE_0 means normal, CODE_1 a wrong
 * activity mode, and CODE_2 an activity that has already started.
 */
package app.device.model;

import java.io.Serializable;

/**
 * exchange_data 启动应答
 */
public class AppExchangeDataStartDeviceReplyData implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 应答
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    /**
     * [2]ret_code:启动交换数据响应码, 0:正常，1：运动模式错误 2：运动已开始
     */
    public int retCode;

    @Override
    public String toString() {
        return "AppExchangeDataStartDeviceReplyData{" +
                "ret_code=" + retCode +
                '}';
    }
}
