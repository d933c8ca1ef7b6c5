package com.belsaren.health.stubserver;

import android.content.Context;

import com.belsaren.health.project.tool.net.initialize.ApiClient;

import java.io.IOException;

/**
 * Starts the cloud stand-in ({@link CloudServer}) for the app running in this process: the
 * version endpoint reports the installed version, and the app's ApiClient (BASE_URL entry 0, its
 * one server setting) points at the server. Used by the tests and the start example.
 */
public final class CloudServerForApp {

    private CloudServerForApp() {
    }

    public static CloudServer start(Context context) throws IOException {
        CloudServer server = CloudServer.start();
        try {
            server.data().publishedVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // no package info: the version endpoint reports no version
        }
        ApiClient.setServerUrl(server.getBaseUrl());
        return server;
    }
}
