/*
 * Asks the unbindDevice endpoint to unbind the device identified by deviceSn and tells the view
 * how the call ended. work delegates to doWork, which puts deviceSn into the body and subscribes
 * an untyped observer through addSubscription. The caller's tag is passed back with the reply or
 * the ResponseException.
 */
package com.belsaren.health.project.module.business.item.unbindDevice;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestUnbindDevice extends BaseBusiness {

    public RequestUnbindDevice(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String deviceSn) {
        doWork(tag, deviceSn);
    }

    private void doWork(final String tag, String deviceSn) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("deviceSn", deviceSn)
                .toRequestBody();
        // The reply is typed as a plain Object, so the view receives it without a dedicated bean
        // class.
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
        addSubscription(apiStores.unbindDevice(requestBody), baseObserver);
    }
}
