/*
 * Carries the app's bind verification request: phone OS type and version, whether to wipe data or
 * only change the key, and a verification code with its length. A new instance describes Android,
 * OS version 2, and a full wipe before rebinding. Nothing here ties authLength to authCode.length,
 * so callers keep the two in step.
 */
package app.device.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * [Android]绑定验证
 */
public class BindAuth implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * [1]os_type:系统类型，1，Android，2，iOS
     * 默认 1
     */
    public int osType = 1;

    /**
     * [4]os_version:系统版本
     * 默认 2
     */
    public int osVersion = 2;

    /**
     * [1]is_clean_data: 是否清除数据：1:清除数据重新绑定，2:仅更换绑定密钥, 默认1 清除数据重新绑定
     */
    public int isCleanData = 1;

    /**
     * [1]auth_length:验证码长度
     */
    public int authLength;

    /**
     * []auth_code:验证码
     */
    public int[]  authCode;

    @Override
    public String toString() {
        return "BindAuth{" +
                "os_type=" + osType +
                ", os_version=" + osVersion +
                ", is_clean_data=" + isCleanData +
                ", auth_length=" + authLength +
                ", auth_code=" + Arrays.toString(authCode) +
                '}';
    }
}
