package com.brirotro.sdk.open.config;

/**
 * Whether the SDK sets the patch clock as soon as it connects.
 */
public class ClockSyncConfig {

    public boolean allow;

    public ClockSyncConfig() {
    }

    public ClockSyncConfig(boolean allow) {
        this.allow = allow;
    }

    public boolean isAllowClockSyncOnceConnected() {
        return allow;
    }
}
