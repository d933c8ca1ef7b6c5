/*
 * Names three activity states as consecutive ints, 0 to 2, running from not started through active
 * to paused. Instances hold no data.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 状态
 */
public class StatusCodes implements Serializable{
    private static final long serialVersionUID=1L;
    /**
     * 未开始
     */
    public static final int STATUS_NONE=0;
    /**
     * 已开始
     */
    public static final int STATUS_ACTIVE=1;
    /**
     * 已暂停
     */
    public static final int STATUS_PAUSED=2;
}
