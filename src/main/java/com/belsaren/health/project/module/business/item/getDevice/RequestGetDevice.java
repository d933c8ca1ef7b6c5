/*
 * Fetches the device record through getDevice and reports either the BeanGetDevice result or a
 * ResponseException to the IRequest view, tagged with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.getDevice;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetDevice extends BaseBusiness {

    public RequestGetDevice(IRequest request) {
        super(request);
    }

    public void work(String tag) {
        doWork(tag);
    }

    private void doWork(final String tag) {

        // No parameters are added, so the body holds only what getBuilder(true) puts in.
        RequestBody body = ApiClient.getInstance().getBuilder(true).toRequestBody();

        addSubscription(apiStores.getDevice(body), new BaseObserver<BeanGetDevice>() {
            // Completion needs no action, because the view hears only onNext and onError.
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BeanGetDevice beanGetDevice) {
                mView.onNext(tag, beanGetDevice);
            }

            @Override
            public void onError(ResponseException e) {
                // The same tag goes back on failure, so the view can match errors to requests.
                mView.onError(tag, e);
            }
        });
    }
}
