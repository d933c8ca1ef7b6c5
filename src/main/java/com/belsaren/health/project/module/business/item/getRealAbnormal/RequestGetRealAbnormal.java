/*
 * Fetches real-time abnormalities from a given time onward and passes the BeanGetRealAbnormal
 * reply, or a ResponseException, to the inherited mView under the caller's tag. work forwards to
 * doWork, which builds the body and subscribes through the inherited addSubscription.
 */
package com.belsaren.health.project.module.business.item.getRealAbnormal;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 获取实时异常
 */

public class RequestGetRealAbnormal extends BaseBusiness {

    public RequestGetRealAbnormal(IRequest view) {
        super(view);
    }

    public void work(String tag,
                     String validTime,
                     String authToken) {
        doWork(tag, validTime, authToken);
    }

    private void doWork(final String tag,
                        String validTime,
                        String authToken) {
        // The builder comes from getBuilder(true) rather than getBuilder(). The validTime argument
        // is sent under the key startTime, and authToken travels in the body beside it.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("startTime", validTime)
                .addParams("authToken", authToken)
                .toRequestBody();
        addSubscription(apiStores.getRealAbnormal(requestBody), new BaseObserver<BeanGetRealAbnormal>() {
            @Override
            public void onNext(BeanGetRealAbnormal bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion is not passed to the view.
            @Override
            public void onComplete() {

            }
        });
    }
}
