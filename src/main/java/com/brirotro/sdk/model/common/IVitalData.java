package com.brirotro.sdk.model.common;

/**
 * Marker of a vital data record ({@link com.brirotro.sdk.model.SampleData} and its stored forms).
 */
public interface IVitalData {
}
