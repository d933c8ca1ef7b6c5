/*
 * Fetches the share list from the shareList endpoint using a body with no request-specific
 * parameters, and delivers a BeanShareList to the view. work forwards to doWork, which subscribes
 * a typed BaseObserver through addSubscription and passes the caller's tag back on both the result
 * and the error path.
 */
package com.belsaren.health.project.module.business.item.shareList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestShareList extends BaseBusiness {

    public RequestShareList(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag) {
        doWork(tag);
    }

    private void doWork(final String tag) {
        // Only the builder's own content goes into the body, since nothing is added before
        // toRequestBody.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true).toRequestBody();
        BaseObserver<BeanShareList> baseObserver = new BaseObserver<BeanShareList>() {
            @Override
            public void onNext(BeanShareList bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {
            }
        };
        addSubscription(apiStores.shareList(requestBody), baseObserver);
    }
}
