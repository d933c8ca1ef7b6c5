/*
 * Holds one on/off state, 1 or 0 per the constants, which starts at 0 (STATE_OFF).
 */
package app.device.model;

/**
 * 开关标志位
 */
public class OnOffFlag {
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    /**
     * [Custom]开关状态
     */
    public int state;
}
