/*
 * Requests share data from the share endpoint with a body that holds no parameters of its own, and
 * hands the parsed BeanShare to the view. doWork builds the body and subscribes a typed observer
 * via addSubscription. The success or error callback carries the caller's tag.
 */
package com.belsaren.health.project.module.business.item.share;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestShare extends BaseBusiness {

    public RequestShare(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag) {
        doWork(tag);
    }

    private void doWork(final String tag) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true).toRequestBody();
        BaseObserver<BeanShare> baseObserver = new BaseObserver<BeanShare>() {
            @Override
            public void onNext(BeanShare bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion is ignored, so the view learns the outcome only from onNext or onError.
            @Override
            public void onComplete() {
            }
        };
        addSubscription(apiStores.share(requestBody), baseObserver);
    }
}
