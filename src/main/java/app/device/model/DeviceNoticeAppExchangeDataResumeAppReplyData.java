/*
 * Wraps the app's answer to a device resume notice as errCode. CODE_0 and CODE_1 are its two named
 * results.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 运动状态
 */
public class DeviceNoticeAppExchangeDataResumeAppReplyData implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 应答结果
     */
    public static final int CODE_0=0;
    public static final int CODE_1=1;

    /**
     * [2]err_code:恢复交换数据响应码
     */
    public int errCode;

    @Override
    public String toString() {
        return "DeviceNoticeAppExchangeDataResumeAppReplyData{" +
                "err_code=" + errCode +
                '}';
    }
}
