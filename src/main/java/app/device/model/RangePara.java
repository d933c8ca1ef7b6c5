/*
 * Holds five generic int values, each 0 until set, next to the 0x55 and 0xAA flag constants.
 */
package app.device.model;

/**
 * 范围参数
 */
public class RangePara {
    public static final int FLAG_85=0x55;
    public static final int FLAG_170=0xAA;

    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
}
