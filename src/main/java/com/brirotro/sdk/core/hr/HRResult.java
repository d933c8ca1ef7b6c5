package com.brirotro.sdk.core.hr;

/**
 * RR intervals after correction, and whether any was corrected.
 */
public class HRResult {
    public int[] dest_rri;
    public boolean is_modified;
}
