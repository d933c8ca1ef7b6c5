/*
 * Fetches the home page figures for one motion type through getHomePageInfo. It relays either the
 * BeanGetHomePageInfo result or a ResponseException to the IRequest view.
 */
package com.belsaren.health.project.module.business.item.getHomePageInfo;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetHomePageInfo extends BaseBusiness {

    public RequestGetHomePageInfo(IRequest request) {
        super(request);
    }

    public void work(String tag, String motionType) {
        doWork(tag, motionType);
    }

    private void doWork(final String tag, String motionType) {

        // motionType is added as the caller's String, with no check against a set of allowed
        // values.
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .addParams("motionType", motionType)
                .toRequestBody();

        addSubscription(apiStores.getHomePageInfo(body), new BaseObserver<BeanGetHomePageInfo>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BeanGetHomePageInfo beanGetHomePageInfo) {
                // The tag given to work comes back with the result, so a view running several
                // requests can route it.
                mView.onNext(tag, beanGetHomePageInfo);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }
        });
    }
}
