/*
 * Sends device and app details (device serial, phone model, app model, phone type) to the
 * uploadPhoneInfo endpoint through the shared API client, and passes the reply to the view under
 * the caller's tag. work only forwards to doWork, which builds the request body and subscribes
 * through the base class.
 */
package com.belsaren.health.project.module.business.item.uploadPhoneInfo;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.module.business.item.getDevice.BeanGetDevice;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestUploadPhoneInfo extends BaseBusiness {

    public RequestUploadPhoneInfo(IRequest mView) {
        super(mView);
    }

    /**
     * @param tag   页面标识
     */
    public void work(String tag, String deviceSn, String phoneModel, String appModel, String phoneType) {
        doWork(tag, deviceSn, phoneModel, appModel, phoneType);
    }

    private void doWork(final String tag, String deviceSn, String phoneModel, String appModel, String phoneType) {
        // The values go to ApiClient's builder as given, with no null or format checks here, each
        // as a named param.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("deviceSn", deviceSn)
                .addParams("phoneModel", phoneModel)
                .addParams("appModel", appModel)
                .addParams("phoneType", phoneType)
                .toRequestBody();
        // Success delivers the parsed BeanGetDevice object and failure delivers BaseObserver's
        // ResponseException, both tagged. onComplete does nothing, so the view is never told of
        // completion.
        addSubscription(apiStores.uploadPhoneInfo(requestBody), new BaseObserver<BeanGetDevice>() {
            @Override
            public void onNext(BeanGetDevice data) {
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
