/*
 * Sends the platform string to the whenOpen endpoint and hands the parsed BeanWhenOpen, or a
 * ResponseException, back to the view under the caller's tag. work forwards to doWork, which
 * builds a one-param body through ApiClient and subscribes via the base class.
 */
package com.belsaren.health.project.module.business.item.whenOpen;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestWhenOpen extends BaseBusiness {

    public RequestWhenOpen(IRequest mView) {
        super(mView);
    }

    /**
     * @param tag   页面标识
     */
    public void work(String tag, String platform) {
        doWork(tag, platform);
    }

    private void doWork(final String tag, String platform) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("platform", platform)
                .toRequestBody();
        // The view is told only through onNext and onError, both tagged. Completion is not
        // reported because onComplete is empty.
        addSubscription(apiStores.whenOpen(requestBody), new BaseObserver<BeanWhenOpen>() {
            @Override
            public void onNext(BeanWhenOpen data) {
                mView.onNext(tag, data);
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
