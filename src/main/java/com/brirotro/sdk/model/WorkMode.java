package com.brirotro.sdk.model;

/**
 * Sampling work modes of the patch: what it streams (ECG, RR intervals, acceleration).
 */
public enum WorkMode {
    ZERO_ECGACC,
    ONE_RRIACC,
    TWO_RRIECG,
    THREE_RRI
}
