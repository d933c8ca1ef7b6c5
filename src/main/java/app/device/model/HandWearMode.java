/*
 * Records which hand the device is worn on in the instance field hand, which is compared with LEFT
 * or RIGHT.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 佩戴手的模式，左/右手
 */
public class HandWearMode implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Static and not final, so the value is shared by the whole process. The default 1 equals
     * RIGHT, and lastHand's 0 equals LEFT.
     */
    public static int defaultHand = 1;//普通变量
    public static int lastHand = 0;//普通变量

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public int hand;

    @Override
    public String toString() {
        return "HandWearMode{" +
                "hand=" + hand +
                '}';
    }
}
