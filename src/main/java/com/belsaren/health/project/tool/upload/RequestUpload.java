/*
 * Callbacks receiving an upload's result or error text, keyed by tag.
 */
package com.belsaren.health.project.tool.upload;

/**
 * 请求上传文件时的回调，由调用者自己实现
 *
 */

public interface RequestUpload {
    public void onNext(String tag, String response);
    public void onError(String tag, String e);
}
