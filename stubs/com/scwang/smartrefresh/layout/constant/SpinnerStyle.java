package com.scwang.smartrefresh.layout.constant;

/*
 * Stand-in for the pull-to-refresh library (com.scwang.smartrefresh.layout, 1.x API): only the
 * members this app calls, written from its callers.
 */
public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
