/*
 * Sends a list of device serial numbers to the bluScanDevice endpoint and returns the server's
 * list of strings to the view under the caller's tag.
 */
package com.belsaren.health.project.module.business.item.bluScanDevice;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class RequestBluScanDevice extends BaseBusiness {
    public RequestBluScanDevice(IRequest view) {
        super(view);
    }

    /**
     * The public parameter is named deviceSn but carries the whole list, which doWork sends under
     * the key deviceSns.
     */
    public void work(final String tag, List<String> deviceSn) {
        doWork(tag, deviceSn);
    }

    private void doWork(final String tag, List<String> deviceSns) {
        RequestBody body = ApiClient
                .getInstance()
                .getBuilder(true)
                .addParams("deviceSns", deviceSns)
                .toRequestBody();

        addSubscription(apiStores.bluScanDevice(body), new BaseObserver<List<String>>() {

            @Override
            public void onNext(List<String> result) {
                // The list arrives on the main thread, since BaseBusiness observes on it, so the
                // view can update the UI directly.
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
