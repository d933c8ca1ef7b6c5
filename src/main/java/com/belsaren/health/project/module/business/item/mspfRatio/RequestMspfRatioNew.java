/*
 * Requests the mental stress and physical fatigue ratios for one dateTime and delivers them to the
 * IRequest view as a BeanMspfRatio. work forwards to doWork. doWork puts dateTime into a body
 * built by the ApiClient builder and registers the call with the inherited addSubscription, and
 * the caller's tag travels back with the result or error.
 */
package com.belsaren.health.project.module.business.item.mspfRatio;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestMspfRatioNew extends BaseBusiness {

    public RequestMspfRatioNew(IRequest view) {
        super(view);
    }

    public void work(String tag, String dateTime) {
        doWork(tag, dateTime);
    }

    private void doWork(String tag, String dateTime) {
        RequestBody request = ApiClient.getInstance()
                .getBuilder(true)
                .addParams("dateTime", dateTime)
                .toRequestBody();
        // The reply is typed as BeanMspfRatio, so its int and String fields reach the view exactly
        // as the bean holds them.
        addSubscription(apiStores.mspfRatio(request), new BaseObserver<BeanMspfRatio>() {
            @Override
            public void onNext(BeanMspfRatio beanMspfRatio) {
                mView.onNext(tag, beanMspfRatio);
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
