/*
 * Posts an auth token and an integer confirm value to the verify endpoint, then passes the
 * server's reply to the view as a String tagged with the caller's page tag. work forwards to
 * doWork, which builds the body through ApiClient and subscribes via the base class.
 */
package com.belsaren.health.project.module.business.item.verify;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestVerify extends BaseBusiness {

    public RequestVerify(IRequest mView) {
        super(mView);
    }

    /**
     * @param tag   页面标识
     */
    public void work(String tag, String authToken, int confirm) {
        doWork(tag, authToken, confirm);
    }

    private void doWork(final String tag, String authToken, int confirm) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("authToken", authToken)
                .addParams("confirm", confirm)
                .toRequestBody();
        // The observer is typed to String, so onNext hands the view the reply as a String rather
        // than a bean. Errors pass through unchanged under the same tag.
        addSubscription(apiStores.verify(requestBody), new BaseObserver<String>() {
            @Override
            public void onNext(String data) {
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
