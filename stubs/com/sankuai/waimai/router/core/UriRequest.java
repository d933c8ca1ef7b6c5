package com.sankuai.waimai.router.core;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the page router library's request (com.sankuai.waimai.router.core): the context,
 * the page path, the extras for the page and an optional request code.
 */
public class UriRequest {

    private final Context context;
    private final String path;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;

    public UriRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getRequestCode() {
        return requestCode;
    }

    protected void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
