package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/*
 * Stand-in for the pull-to-refresh library (com.scwang.smartrefresh.layout, 1.x API): only the
 * members this app calls, written from its callers.
 */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
