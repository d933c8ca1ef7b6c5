package com.brirotro.sdk.vital.ete;

/**
 * Result of the exercise heart-rate analysis.
 */
public class ETEResult {
    public int ETEcorrectedHr;
}
