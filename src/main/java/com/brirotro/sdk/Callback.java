package com.brirotro.sdk;

import java.util.Map;

/**
 * Result callback of a device command or SDK request. Every method is optional.
 */
public interface Callback {

    default void onStart() {
    }

    default void onComplete(Map<String, Object> result) {
    }

    default void onError(int code, String msg) {
    }

    default void onCancel() {
    }
}
