package com.scwang.smartrefresh.layout.api;

/*
 * Stand-in for the pull-to-refresh library (com.scwang.smartrefresh.layout, 1.x API): only the
 * members this app calls, written from its callers.
 */
public interface RefreshFooter extends RefreshInternal {
    /** Shows or hides the "no more data" state; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
