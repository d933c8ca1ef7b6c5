/*
 * Asks for heart-health data for one dateTime string. It forwards the decoded BeanHeartHealth, or
 * the error, to the IRequest view with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.heartHealth;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestHeartHealth extends BaseBusiness {

    public RequestHeartHealth(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime) {
        doWork(tag, dateTime);
    }

    private void doWork(final String tag, String dateTime) {
        // dateTime is added unchanged, so its format is whatever the caller passes. It is read
        // only here, before the observer exists, which is why only tag needs to be final.
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .toRequestBody();

        addSubscription(apiStores.heartHealth(body), new BaseObserver<BeanHeartHealth>() {

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BeanHeartHealth result) {
                mView.onNext(tag, result);
            }
        });
    }
}
