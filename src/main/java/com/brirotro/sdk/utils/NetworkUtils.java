/*
 * Holds the process-wide network grant; until initGrantConfig gets a non-null config, the default
 * config's allow is false, so the network is refused.
 */
package com.brirotro.sdk.utils;

import com.brirotro.sdk.open.config.NetworkGrantConfig;

/**
 * Holds whether the SDK may use the network.
 */
public class NetworkUtils {

    private static NetworkGrantConfig grantConfig = new NetworkGrantConfig();

    public static void initGrantConfig(NetworkGrantConfig config) {
        if (config != null) grantConfig = config;
    }

    public static boolean isNetworkAllowed() {
        return grantConfig.allow;
    }
}
