package com.brirotro.sdk;

/**
 * A {@link Callback} that ignores every result.
 */
public class DefaultCallback implements Callback {
}
