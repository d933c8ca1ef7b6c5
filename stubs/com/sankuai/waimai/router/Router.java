package com.sankuai.waimai.router;

import android.util.Log;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for the page router library (com.sankuai.waimai.router): holds the root handler the
 * application installs and hands every request to it. Only the members this app calls.
 */
public final class Router {

    private static RootUriHandler rootHandler;

    private Router() {
    }

    public static void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    public static RootUriHandler getRootHandler() {
        return rootHandler;
    }

    public static void startUri(UriRequest request) {
        if (rootHandler == null) {
            Log.w("Router", "Router.init was not called; ignoring " + request.getPath());
            return;
        }
        rootHandler.startUri(request);
    }
}
