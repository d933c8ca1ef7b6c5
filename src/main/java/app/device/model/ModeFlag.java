/*
 * Pairs an on/off flag, which starts at 0, with a mode that starts at MODE_1.
 */
package app.device.model;

/**
 * 模式标志
 */
public class ModeFlag {

    public static final int MODE_0 = 0;
    /**
     * 默认模式
     */
    public static final int MODE_1 = 1;

    /**
     * [1]flag:开关状态
     */
    public int flag;

    /**
     * [1]mode:开关模式
     */
    public int mode=MODE_1;
}
