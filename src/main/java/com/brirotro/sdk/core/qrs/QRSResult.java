package com.brirotro.sdk.core.qrs;

/**
 * QRS detection of one ECG block: code 0 when it worked, the RR intervals (ms), the R-wave
 * locations (sample index in the block; negative for beats of earlier blocks) and the heart rate.
 */
public class QRSResult {
    public int code;
    public int[] rri = new int[0];
    public int[] rwl = new int[0];
    public int HR;
}
