package com.brirotro.sdk.core.compress;

/**
 * Stand-in for the patch's acceleration decompression (a native codec not in the tree; its
 * format is unknown): hands the values back unchanged, so compressed acceleration stays undecoded.
 */
public class AccCompression {

    public static int[] decompression_ACC_data(int[] data) {
        return data == null ? null : data.clone();
    }
}
