/*
 * Carries anti-loss alert settings as public ints: an on/off mode, a low-battery threshold,
 * delays, battery status, an immediate-alert-on-disconnect choice and a repetition count. Nothing
 * here enforces the ranges in the field comments, such as at most 127 seconds of disconnect delay
 * or at most three repetitions.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 防丢提醒参数
 */
@Deprecated
public class AntiLostPara implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * Named values for repetitions, covering its documented range of 0 to 3.
     */
    public static final int REPETITIONS_0 = 0;
    public static final int REPETITIONS_1 = 1;
    public static final int REPETITIONS_2 = 2;
    public static final int REPETITIONS_3 = 3;

    /**
     * 模式值
     */
    public static final int MODE_ON = 1;
    /**
     * MODE_ON and MODE_OFF are the two documented values of mode.
     */
    public static final int MODE_OFF = 0;

    /**
     * [1]功能开关：0--关闭，1--开启
     */
    public int mode;

    /**
     * [1]低电量阀值：根据需求设置
     */
    public int rss;

    /**
     * [4]延迟时间
     */
    public int antiDelay;

    /**
     * [8]boot_low_power_save:电池状态：0--正常，1--低电量
     */
    public int battStatus;

    /**
     * [4]是否断开连接立即提醒：0--不提醒，1--提醒
     */
    public int isDisconnectAnti;

    /**
     * [4]断开延迟时间：0-127s范围内，最大127s，单位：s
     */
    public int antiDisconnectDelay;

    /**
     * [1]重复次数：至多重复3次。
     * 0：不提醒，1：提醒1次
     * 2：提醒2次，3：提醒3次
     */
    public int repetitions;

    @Override
    public String toString() {
        return "AntiLostPara{" +
                "mode=" + mode +
                ", rss=" + rss +
                ", anti_delay=" + antiDelay +
                ", battStatus=" + battStatus +
                ", is_disconnect_anti=" + isDisconnectAnti +
                ", anti_disconnect_delay=" + antiDisconnectDelay +
                ", repetitions=" + repetitions +
                '}';
    }
}
