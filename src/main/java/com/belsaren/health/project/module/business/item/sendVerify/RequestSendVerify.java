/*
 * Sends a phone number and an integer type to the sendVerify endpoint and reports the outcome to
 * the view held by BaseBusiness. work forwards to doWork, which builds the body, wraps the
 * callbacks in a BaseObserver and registers both through addSubscription. The caller's tag is
 * passed back unchanged, so one listener can tell this reply apart from others.
 */
package com.belsaren.health.project.module.business.item.sendVerify;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestSendVerify extends BaseBusiness {

    public RequestSendVerify(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String phoneNumber, int type) {
        doWork(tag, phoneNumber, type);
    }

    /**
     * The tag is final because the anonymous observer captures it.
     */
    private void doWork(final String tag, String phoneNumber, int type) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("phoneNumber", phoneNumber)
                .addParams("type", type)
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
        addSubscription(apiStores.sendVerify(requestBody), baseObserver);
    }
}
