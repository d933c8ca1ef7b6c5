/*
 * Holds one result code that starts at 0, the MODE_0 normal value; MODE_1 marks an error.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 应答结果状态
 */
public class ReplyResultCodes implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 正常
     */
    public static final int MODE_0=0;

    /**
     * 错误
     */
    public static final int MODE_1=1;

    /**
     * [1]result_code:结果状态
     */
    public int resultCode;
}
