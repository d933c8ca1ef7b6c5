/*
 * Wraps the device's bind result as one code.
 */
package app.device.model;

import java.io.Serializable;

/**
 * [Android]绑定验证
 */
public class BindAuthDeviceReply implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * CODE_0 names the success value; results 1 and 2 have no named constants.
     */
    public static final int CODE_0=0;

    /**
     * [1]auth_ret_code:0：绑定密钥正确，绑定成功；1：绑定密钥错误；2：删除绑定关系成功，绑定失败
     */
    public int authRetCode;

    @Override
    public String toString() {
        return "BindAuthDeviceReply{" +
                "auth_ret_code=" + authRetCode +
                '}';
    }
}
