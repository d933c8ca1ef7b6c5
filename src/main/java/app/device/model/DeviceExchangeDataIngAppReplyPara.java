/*
 * Holds the app's reply during a device-started exchange, which carries only the current distance,
 * two bytes wide.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 交换数据应答
 */
public class DeviceExchangeDataIngAppReplyPara implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * [2]当前型动距离
     */
    public int distance;

    @Override
    public String toString() {
        return "DeviceExchangeDataIngAppReplyPara{" +
                "distance=" + distance +
                '}';
    }
}
