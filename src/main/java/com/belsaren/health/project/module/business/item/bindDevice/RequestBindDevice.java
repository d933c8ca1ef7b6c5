/*
 * Sends a device serial number, a forced flag and a device name to the bindDevice endpoint and
 * passes the untyped reply or the error to the view under the caller's tag.
 */
package com.belsaren.health.project.module.business.item.bindDevice;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestBindDevice extends BaseBusiness {
    public RequestBindDevice(IRequest view) {
        super(view);
    }

    public void work(final String tag, String deviceSn, boolean forced, String deviceName) {
        doWork(tag, deviceSn, forced, deviceName);
    }

    /**
     * No value is checked here; each parameter goes to the builder exactly as the caller passed
     * it.
     */
    private void doWork(final String tag, String deviceSn, boolean forced, String deviceName) {
        RequestBody body = ApiClient
                .getInstance()
                .getBuilder(true)
                .addParams("deviceSn", deviceSn)
                .addParams("forced", forced)
                .addParams("deviceName", deviceName)
                .toRequestBody();

        // The observer is raw, so the view receives whatever object the response data was parsed
        // into, and only after a code-200 response.
        addSubscription(apiStores.bindDevice(body), new BaseObserver() {

            @Override
            public void onNext(Object result) {
                mView.onNext(tag, result);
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
