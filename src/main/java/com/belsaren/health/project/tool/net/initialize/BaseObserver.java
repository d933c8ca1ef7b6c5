/*
 * Base for RxJava observers of network requests. onSubscribe stores the Disposable so the owner
 * can cancel the request through getDisposable. Any Throwable is converted by
 * ExceptionConvert.convert and passed to the abstract onError(ResponseException), so subclasses
 * handle only that form.
 */
package com.belsaren.health.project.tool.net.initialize;

import com.belsaren.health.project.tool.net.exception.ExceptionConvert;
import com.belsaren.health.project.tool.net.exception.ResponseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: keeps its Disposable and hands every error on as a ResponseException.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Null until onSubscribe has run.
     */
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        onError(ExceptionConvert.convert(e));
    }

    public abstract void onError(ResponseException e);

    @Override
    public abstract void onComplete();
}
