/*
 * Uploads a list of sleep-info entries under the single key setSleepInfos to the setSleepInfo
 * endpoint and relays the server reply to the view. work delegates to doWork, which builds the
 * body from ApiClient's builder and subscribes a BaseObserver through addSubscription. The
 * caller's tag is passed back with each result or error.
 */
package com.belsaren.health.project.module.business.item.setSleepInfo;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class RequestSetSleepInfo extends BaseBusiness {

    public RequestSetSleepInfo(IRequest iRequest) {
        super(iRequest);
    }

    /**
     * The list is raw-typed, so any element type is accepted and reaches the builder as given.
     */
    public void work(String tag, List setSleepInfos) {
        doWork(tag, setSleepInfos);
    }

    private void doWork(final String tag, List setSleepInfos) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("setSleepInfos", setSleepInfos)
                .toRequestBody();
        BaseObserver<Object> baseObserver = new BaseObserver<Object>() {
            @Override
            public void onNext(Object bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {
            }
        };
        addSubscription(apiStores.setSleepInfo(requestBody), baseObserver);
    }
}
