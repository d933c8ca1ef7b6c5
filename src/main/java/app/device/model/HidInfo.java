/*
 * Holds a single integer start flag. toString labels the class HIDInfo and the field is_start.
 */
package app.device.model;

import java.io.Serializable;

/**
 * hid信息
 */
public class HidInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int isStart;

    @Override
    public String toString() {
        return "HIDInfo{" +
                "is_start=" + isStart +
                '}';
    }
}
