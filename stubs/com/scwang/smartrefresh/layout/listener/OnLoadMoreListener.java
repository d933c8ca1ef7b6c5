package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/*
 * Stand-in for the pull-to-refresh library (com.scwang.smartrefresh.layout, 1.x API): only the
 * members this app calls, written from its callers.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
