package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for the page router library's request builder (com.sankuai.waimai.router.common):
 * collects extras for the page at a path and starts it through {@link Router}.
 */
public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(Context context, String path) {
        super(context, path);
    }

    public DefaultUriRequest putExtra(String key, String value) {
        getExtras().putString(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, int value) {
        getExtras().putInt(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, long value) {
        getExtras().putLong(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean value) {
        getExtras().putBoolean(key, value);
        return this;
    }

    /** The page is started for a result with this code (the context must be an Activity). */
    public DefaultUriRequest activityRequestCode(int requestCode) {
        setRequestCode(requestCode);
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
