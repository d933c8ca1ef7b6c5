/*
 * Sends a phone number, a credit value and an integer type to the requestCodeLogin endpoint and
 * returns the reply, parsed as BeanCheckLogin, or the error to the view under the caller's tag.
 */
package com.belsaren.health.project.module.business.item.checkLogin;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestCheckLogin extends BaseBusiness {
    public RequestCheckLogin(IRequest view) {
        super(view);
    }

    public void work(final String tag, String phoneNumber, String creditValue, int type) {
        doWork(tag, phoneNumber, creditValue, type);
    }

    private void doWork(final String tag, String phoneNumber, String creditValue, int type) {
        // Unlike the other requests here, the body is built with the no-argument getBuilder()
        // rather than getBuilder(true); what that flag changes is decided in ApiClient.
        RequestBody body = ApiClient
                .getInstance()
                .getBuilder()
                .addParams("phoneNumber", phoneNumber)
                .addParams("creditValue", creditValue)
                .addParams("type", type)
                .toRequestBody();

        addSubscription(apiStores.requestCodeLogin(body), new BaseObserver<BeanCheckLogin>() {

            @Override
            public void onNext(BeanCheckLogin result) {
                mView.onNext(tag, result);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Left empty, so the view hears only onNext or onError.
            @Override
            public void onComplete() {

            }
        });


    }
}
