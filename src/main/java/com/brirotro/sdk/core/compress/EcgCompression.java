package com.brirotro.sdk.core.compress;

/**
 * Stand-in for the patch's ECG decompression (a native codec not in the tree; its format is
 * unknown): hands the values back unchanged, so compressed ECG stays undecoded.
 */
public class EcgCompression {

    public static int[] decompression_data(int[] data) {
        return data == null ? null : data.clone();
    }
}
