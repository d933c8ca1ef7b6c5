/*
 * Sends an identity value to the auth endpoint and hands the reply, parsed as a
 * BeanShareList.RowsBean, to the view under the caller's tag. BaseBusiness runs the call off the
 * main thread and delivers results back on it, so the view callbacks run on the UI thread.
 */
package com.belsaren.health.project.module.business.item.auth;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestAuth extends BaseBusiness {
    public RequestAuth(IRequest view) {
        super(view);
    }

    public void work(final String tag, String identity) {
        doWork(tag, identity);
    }

    /**
     * The tag is not put into the body; it is only echoed back to the view so each response can be
     * matched to its call.
     */
    private void doWork(final String tag, String identity) {
        RequestBody body = ApiClient
                .getInstance()
                .getBuilder(true)
                .addParams("identity", identity)
                .toRequestBody();

        addSubscription(apiStores.auth(body), new BaseObserver<BeanShareList.RowsBean>() {

            @Override
            public void onNext(BeanShareList.RowsBean result) {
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
