/*
 * Sends one abnType value to the interpretation endpoint and passes the String reply to the
 * IRequest view given to the constructor. work only forwards to doWork. doWork builds the request
 * body with the ApiClient builder and registers the call through addSubscription, which comes from
 * BaseBusiness. The caller's tag is returned unchanged with the result or error, so one view can
 * tell several requests apart.
 */
package com.belsaren.health.project.module.business.item.interpretation;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestInterpretation extends BaseBusiness {

    public RequestInterpretation(IRequest view) {
        super(view);
    }

    public void work(String tag, int abnType) {
        doWork(tag, abnType);
    }

    private void doWork(String tag, int abnType) {
        RequestBody request = ApiClient.getInstance()
                .getBuilder(true)
                .addParams("abnType", abnType)
                .toRequestBody();
        // The observer turns the reply into a view callback. onComplete is empty, so the view
        // hears only onNext or onError.
        addSubscription(apiStores.interpretation(request), new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                mView.onNext(tag, s);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
