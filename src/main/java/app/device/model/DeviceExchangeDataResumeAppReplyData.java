/*
 * Wraps the app's answer to a device resume request as retCode, where CODE_0 means normal and
 * CODE_1 means error.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 运动类
 */
public class DeviceExchangeDataResumeAppReplyData implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 应答结果
     */
    public static final int CODE_0=0;
    public static final int CODE_1=1;

    /**
     * [2]ret_code:0:正常，1：错误
     */
    public int retCode;

    @Override
    public String toString() {
        return "DeviceExchangeDataResumeAppReplyData{" +
                "ret_code=" + retCode +
                '}';
    }
}
