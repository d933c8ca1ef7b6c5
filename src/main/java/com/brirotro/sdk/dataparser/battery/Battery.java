package com.brirotro.sdk.dataparser.battery;

/**
 * The patch's lithium cell: the voltage range (volts) and the charge left at a voltage.
 */
public class Battery {

    public static final double VOLTAGE_MIN = 3.3;
    public static final double VOLTAGE_MAX = 4.2;

    /**
     * @return the charge left (0..1), linear over the voltage range and clamped to it
     */
    public static double getPercent(double volts) {
        double percent = (volts - VOLTAGE_MIN) / (VOLTAGE_MAX - VOLTAGE_MIN);
        return Math.max(0, Math.min(1, percent));
    }
}
