/*
 * Sends an identity and an integer requestFlag to the authRequest endpoint and forwards the reply,
 * typed as a BeanShareList.RowsBean, or the error to the view under the caller's tag.
 */
package com.belsaren.health.project.module.business.item.authRequest;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestAuthRequest extends BaseBusiness {
    public RequestAuthRequest(IRequest view) {
        super(view);
    }

    public void work(final String tag, String identity, int requestFlag) {
        doWork(tag, identity, requestFlag);
    }

    /**
     * Each call builds a fresh body and subscription with no guard, so repeated calls run side by
     * side and each answers the view separately.
     */
    private void doWork(final String tag, String identity, int requestFlag) {
        RequestBody body = ApiClient
                .getInstance()
                .getBuilder(true)
                .addParams("identity", identity)
                .addParams("requestFlag", requestFlag)
                .toRequestBody();

        addSubscription(apiStores.authRequest(body), new BaseObserver<BeanShareList.RowsBean>() {

            @Override
            public void onNext(BeanShareList.RowsBean result) {
                mView.onNext(tag, result);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion is not passed on; the view learns that a call ended only through onNext
            // or onError.
            @Override
            public void onComplete() {

            }
        });


    }
}
