package com.brirotro.sdk.open.config;

/**
 * Whether the SDK may use the location.
 */
public class LocationGrantConfig {

    public boolean allow;

    public LocationGrantConfig() {
    }

    public LocationGrantConfig(boolean allow) {
        this.allow = allow;
    }
}
