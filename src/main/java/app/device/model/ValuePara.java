/*
 * Holds five one-byte values, each 0 until assigned and none range-checked, with the two flag
 * constants 0x55 and 0xAA.
 */
package app.device.model;

/**
 * 值参数
 */
public class ValuePara {

    public static final int FLAG_85=0X55;
    public static final int FLAG_170=0XAA;
    /**
     * [1]value1:值1
     */
    public int value1;

    /**
     * [1]value2:值2
     */
    public int value2;

    /**
     * [1]value3:值3
     */
    public int value3;

    /**
     * [1]value4:值4
     */
    public int value4;

    /**
     * [1]value5:值5
     */
    public int value5;
}
