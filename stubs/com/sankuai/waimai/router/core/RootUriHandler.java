package com.sankuai.waimai.router.core;

/**
 * Stand-in for the page router library's root handler (com.sankuai.waimai.router.core): the one
 * object {@link com.sankuai.waimai.router.Router} hands every request to.
 */
public abstract class RootUriHandler {

    public abstract void startUri(UriRequest request);
}
