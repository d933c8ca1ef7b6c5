package com.brirotro.sdk.common.ble.connect.base;

/**
 * Both methods default to no-ops, so listeners override only what they need.
 */
public interface RequestCallback {

    /**
     * START
     */
    default void onStart() {

    }


    /**
     * error handler
     *
     * @param code   code
     * @param reason reason message
     */
    default void onError(int code, String reason) {

    }
}
