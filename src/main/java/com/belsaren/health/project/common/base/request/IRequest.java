package com.belsaren.health.project.common.base.request;

import com.belsaren.health.project.tool.net.exception.ResponseException;

/**
 * The view side of a request: results and errors come back under the tag the caller gave.
 */
public interface IRequest<T> {

    void onNext(String tag, T data);

    void onError(String tag, ResponseException e);

    void toastMessage(int resId);
}
