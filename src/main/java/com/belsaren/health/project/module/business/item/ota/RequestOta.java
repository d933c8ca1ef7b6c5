/*
 * Checks for a firmware update by sending a deviceName and firmwareVersion to the ota endpoint,
 * and hands the resulting BeanOta to the IRequest view. work forwards to doWork, which adds both
 * values to a body from the ApiClient builder and registers the call with the inherited
 * addSubscription. The caller's tag is echoed with the reply or error.
 */
package com.belsaren.health.project.module.business.item.ota;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestOta extends BaseBusiness {

    public RequestOta(IRequest view) {
        super(view);
    }

    public void work(String tag, String deviceName, String firmwareVersion) {
        doWork(tag, deviceName, firmwareVersion);
    }

    private void doWork(String tag, String deviceName, String firmwareVersion) {
        RequestBody request = ApiClient.getInstance()
                .getBuilder(true)
                .addParams("deviceName", deviceName)
                .addParams("firmwareVersion", firmwareVersion)
                .toRequestBody();
        // The view receives the BeanOta unchanged. Comparing the current alias with the new one,
        // and fetching the url, are left to the view.
        addSubscription(apiStores.ota(request), new BaseObserver<BeanOta>() {
            @Override
            public void onNext(BeanOta beanOta) {
                mView.onNext(tag, beanOta);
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
