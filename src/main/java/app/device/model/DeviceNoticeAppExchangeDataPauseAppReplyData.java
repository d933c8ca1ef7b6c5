/*
 * Wraps the app's answer to a device pause notice as errCode, where CODE_0 means normal and CODE_1
 * means the activity had not started.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 运动状态
 */
public class DeviceNoticeAppExchangeDataPauseAppReplyData implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 运动状态
     */
    public static final int CODE_0=0;
    public static final int CODE_1=1;

    /**
     * [2]err_code:暂停交换数据响应码，0：正常，1：运动未开始
     */
    public int errCode;

    @Override
    public String toString() {
        return "DeviceNoticeAppExchangeDataPauseAppReplyData{" +
                "err_code=" + errCode +
                '}';
    }
}
