/*
 * Holds two one-byte values, each 0 until set. MODE_0 and MODE_1 name the values 0 and 1.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 模式状态
 */
public class PairStatus implements Serializable{
    private static final long serialVersionUID=1L;

    public static final int MODE_0=0;
    public static final int MODE_1=1;

    /**
     * [1]
     */
    public int primaryValue;

    /**
     * [1]
     */
    public int secondaryValue;
}
