package com.brirotro.sdk.common.utils;

/**
 * Text helpers (those of commons-lang3).
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
