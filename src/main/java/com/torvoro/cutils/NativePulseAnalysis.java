package com.torvoro.cutils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Plain-Java stand-in for the native pulse analyser (not in the tree; its method is unknown):
 * it hands out analyser ids and reports no heart rates. Methods are static (TorvoroFilter calls
 * them through a field it never assigns).
 */
public class NativePulseAnalysis {

    private static final AtomicLong ids = new AtomicLong();

    public static long init(int sampleRate, int windowSeconds, int stepSeconds) {
        return ids.incrementAndGet();
    }

    public static void deinit(long id) {
    }

    public static int[] getHR(long id) {
        return new int[0];
    }
}
