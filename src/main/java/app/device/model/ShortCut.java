/*
 * Chooses the function a device shortcut triggers. func1 starts at FUNC_1, the documented default.
 * Only the values 1 to 3 have names, and nothing rejects other values.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 快捷调用功能选择
 */
public class ShortCut implements Serializable{
    private static final long serialVersionUID=1L;


    /**
     * FUNC_1 = 1; // 紧急定位
     * FUNC_2 = 2; // 防丢器
     * FUNC_3 = 3; // 手机查找
     * 默认0x01
     */
    public static final int FUNC_1=1;
    public static final int FUNC_2=2;
    public static final int FUNC_3=3;

    /**
     * [1]func1: 功能模式选择
     */
    public int func1=FUNC_1;

    @Override
    public String toString() {
        return "ShortCut{" +
                "func1=" + func1 +
                '}';
    }
}
