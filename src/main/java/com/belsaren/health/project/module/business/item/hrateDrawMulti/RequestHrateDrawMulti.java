/*
 * Requests heart-rate chart data for a dateTime and an int type. It then passes the
 * BeanHrateDrawMulti result or the error to the IRequest view with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.hrateDrawMulti;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestHrateDrawMulti extends BaseBusiness {

    public RequestHrateDrawMulti(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime, int type, String authToken) {
        doWork(tag, dateTime, type, authToken);
    }

    private void doWork(final String tag, String dateTime, int type, String authToken) {
        // type goes into the body as a raw int with no range check, so any value the caller picks
        // is sent unchanged; dateTime and authToken are likewise added as given.
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .addParams("type", type)
                .addParams("authToken", authToken)
                .toRequestBody();

        addSubscription(apiStores.hrateDrawMulti(body), new BaseObserver<BeanHrateDrawMulti>() {

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Left empty, so the view hears only onNext and onError.
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BeanHrateDrawMulti result) {
                mView.onNext(tag, result);
            }
        });
    }
}
