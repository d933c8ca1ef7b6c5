/*
 * Requests the ECG collection summary for one dateTime and deviceType and passes it to the
 * IRequest view. work forwards to doWork, which builds the body from the ApiClient builder and
 * subscribes apiStores.ecgCollection through the inherited addSubscription. The observer forwards
 * the parsed BeanEcgCollection or the ResponseException to mView, tagged with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.ecgCollection;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 描述 ： 心电采集界面
 */

public class RequestEcgCollection extends BaseBusiness {

    public RequestEcgCollection(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime, int deviceType) {
        doWork(tag, dateTime, deviceType);
    }

    private void doWork(final String tag, String dateTime, int deviceType) {
        // deviceType goes into the body as an int and is not checked against any range here.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .addParams("deviceType", deviceType)
                .toRequestBody();
        addSubscription(apiStores.ecgCollection(requestBody), new BaseObserver<BeanEcgCollection>() {
            @Override
            public void onNext(BeanEcgCollection data) {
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
