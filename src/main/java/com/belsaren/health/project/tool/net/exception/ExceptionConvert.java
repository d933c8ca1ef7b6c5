package com.belsaren.health.project.tool.net.exception;

import com.belsaren.health.project.local.entity.MsgResponse;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * Turns any failure of the request pipeline into a ResponseException; server codes pass through.
 */
public class ExceptionConvert implements Function<Throwable, ObservableSource<MsgResponse>> {

    /** No connection, timeout or unknown host. */
    public static final String REQUEST_ERROR_NETWORK = "1001";
    /** The server answered with an HTTP error status. */
    public static final String REQUEST_ERROR_HTTP = "1002";
    /** Anything else, e.g. a reply that cannot be parsed. */
    public static final String REQUEST_ERROR_UNKNOWN = "1003";

    @Override
    public ObservableSource<MsgResponse> apply(Throwable throwable) {
        return Observable.error(convert(throwable));
    }

    public static ResponseException convert(Throwable throwable) {
        if (throwable instanceof ResponseException) {
            return (ResponseException) throwable;
        }
        if (throwable instanceof HttpException) {
            return new ResponseException(throwable, REQUEST_ERROR_HTTP, throwable.getMessage());
        }
        if (throwable instanceof IOException) {
            return new ResponseException(throwable, REQUEST_ERROR_NETWORK, "网络连接错误");
        }
        return new ResponseException(throwable, REQUEST_ERROR_UNKNOWN, String.valueOf(throwable.getMessage()));
    }
}
