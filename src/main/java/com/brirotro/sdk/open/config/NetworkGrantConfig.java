package com.brirotro.sdk.open.config;

/**
 * Whether the SDK may use the network.
 */
public class NetworkGrantConfig {

    public boolean allow;

    public NetworkGrantConfig() {
    }

    public NetworkGrantConfig(boolean allow) {
        this.allow = allow;
    }
}
