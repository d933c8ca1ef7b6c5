/*
 * Every presenter gets the app context and a UrlManager Retrofit service, created from the shared
 * ApiClient when the presenter is built.
 */
package com.belsaren.health.project.common.base.request;

import android.content.Context;

import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.url.UrlManager;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter base: holds the view, the API and the subscriptions, which detachView clears.
 */
public class BaseRequest<V> {

    protected V mView;
    protected Context context;
    protected UrlManager apiStores;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseRequest(V view) {
        this.mView = view;
        this.context = App.getApp();
        this.apiStores = ApiClient.getInstance().retrofit().create(UrlManager.class);
    }

    /**
     * Work runs on the io scheduler and results arrive on the main thread; the observer's
     * disposable is kept so that detachView can cancel it.
     */
    protected void addSubscription(Observable observable, BaseObserver observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
    }

    public void detachView() {
        // clear() rather than dispose() leaves the container usable; mView is null from here on,
        // so late callbacks must not use it.
        compositeDisposable.clear();
        mView = null;
    }
}
