package com.brirotro.sdk.common.eventbus;

/**
 * Thread a subscriber method is called on.
 */
public enum ThreadMode {
    /** the posting thread */
    POSTING,
    /** the main thread */
    MAIN,
    /** a background thread when posted from the main thread, else the posting thread */
    BACKGROUND,
    /** always a pool thread */
    ASYNC
}
