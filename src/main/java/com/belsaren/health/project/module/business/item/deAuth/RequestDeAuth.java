/*
 * Sends an authToken to the deAuth endpoint and returns the reply's data as a String, or the
 * error, to the view under the caller's tag.
 */
package com.belsaren.health.project.module.business.item.deAuth;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestDeAuth extends BaseBusiness {
    public RequestDeAuth(IRequest view) {
        super(view);
    }

    public void work(final String tag, String authToken) {
        doWork(tag, authToken);
    }

    /**
     * The token is not checked here; whatever the caller passes goes to the builder, and a
     * rejection from the server comes back through onError.
     */
    private void doWork(final String tag, String authToken) {
        RequestBody body = ApiClient
                .getInstance()
                .getBuilder(true)
                .addParams("authToken", authToken)
                .toRequestBody();

        addSubscription(apiStores.deAuth(body), new BaseObserver<String>() {

            @Override
            public void onNext(String result) {
                // result is the unwrapped data of a code-200 response.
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
