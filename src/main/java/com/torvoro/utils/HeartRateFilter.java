package com.torvoro.utils;

/**
 * Heart-rate smoothing helper of the service (holds no state the service uses).
 */
public class HeartRateFilter {
}
