package com.belsaren.health.project.tool.thirdParty.wx;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for sharing to WeChat: no WeChat app or SDK exists on this host, so every share
 * reports that WeChat is not available (false), and the caller shows its "upgrade WeChat" hint.
 */
public class WXShare {

    private final Context context;
    private OnResponseListener listener;

    public WXShare(Context context) {
        this.context = context;
    }

    public WXShare register() {
        return this;
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /** Shares a picture to a chat, or to the timeline when timeline is true. */
    public boolean share(Bitmap bitmap, boolean timeline) {
        return false;
    }

    /** Shares a link with a title and a description. */
    public boolean shareUrl(boolean timeline, Context context, String url, String title, String description) {
        return false;
    }
}
