/*
 * Carries one integer flag that asks for a blood pressure measurement to start, stop or be
 * cancelled.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 测量血压参数
 */
public class BloodPressureMeasurePara implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int FLAG_START = 1;
    public static final int FLAG_STOP = 2;
    public static final int FLAG_CANCEL = 3;

    /**
     * Expected to hold FLAG_START, FLAG_STOP or FLAG_CANCEL. Nothing here checks it, and the
     * default 0 matches none of them.
     */
    public int flag;

    @Override
    public String toString() {
        return "BloodPressureMeasurePara{" +
                "flag=" + flag +
                '}';
    }
}
