/*
 * Fetches the goods list through a request with an empty parameter set. It relays the
 * BeanGoodsList result or the ResponseException to the IRequest view together with the caller's
 * tag.
 */
package com.belsaren.health.project.module.business.item.goodsList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGoodsList extends BaseBusiness {

    public RequestGoodsList(IRequest view) {
        super(view);
    }

    public void work(final String tag) {
        doWork(tag);
    }

    private void doWork(final String tag) {
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .toRequestBody();

        addSubscription(apiStores.goodsList(body), new BaseObserver<BeanGoodsList>() {

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }

            // The tag given to work comes back unchanged with the result, so a view that issues
            // several requests can tell their answers apart.
            @Override
            public void onNext(BeanGoodsList result) {
                mView.onNext(tag, result);
            }
        });
    }
}
