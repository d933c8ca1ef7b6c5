package com.belsaren.health.project.module.business.base;

import android.widget.Toast;

import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.local.entity.MsgResponse;
import com.belsaren.health.project.tool.net.exception.ExceptionConvert;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;
import com.belsaren.health.project.tool.net.initialize.ResponseConvert;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base for all business requests. Every call goes through one pipeline that unwraps the
 * MsgResponse and checks its code before the caller sees it.
 */
public class BaseBusiness extends BaseRequest<IRequest<Object>> {

    public BaseBusiness(IRequest<Object> view) {
        super(view);
    }

    @Override
    protected void addSubscription(Observable observable, BaseObserver callback) {
        BaseObserver<MsgResponse> observer = new BaseObserver<MsgResponse>() {

            @Override
            public void onNext(MsgResponse result) {
                // Only code 200 reaches the caller's onNext, and it gets the unwrapped data. Any
                // other code has already been turned into a ResponseException by ResponseConvert,
                // so it reaches the caller's onError with the server's code; the toast branch
                // below is not reached.
                if (result.getCode() == 200) {
                    callback.onNext(result.getData());
                } else {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ResponseException e) {
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };
        // Errors are turned into ResponseException before the thread switch. The work runs on io,
        // and callbacks and toasts run on the main thread.
        observable.map(new ResponseConvert())
                .onErrorResumeNext(new ExceptionConvert())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer's disposable is added to compositeDisposable so it is cleared together with
        // this object's other subscriptions.
        compositeDisposable.add(observer.getDisposable());
    }
}
