/*
 * Fetches the data returned by apiStores.domainIndex for one dateTime and hands it to the IRequest
 * view. work forwards to doWork, which puts dateTime into a body from the ApiClient builder and
 * subscribes through the inherited addSubscription. The observer passes the parsed BeanDomainIndex
 * or the ResponseException to mView with the caller's tag, so one view can tell replies apart.
 */
package com.belsaren.health.project.module.business.item.domainIndex;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

//功能： 动态个性化数据提取--》期望指数界面

public class RequestDomainIndex extends BaseBusiness {

    public RequestDomainIndex(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime) {

        doWork(tag, dateTime);
    }

    private void doWork(final String tag, String dateTime) {
        // There is no duplicate guard here, unlike the delete request, so each call sends a new
        // request.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .toRequestBody();
        addSubscription(apiStores.domainIndex(requestBody), new BaseObserver<BeanDomainIndex>() {
            @Override
            public void onNext(BeanDomainIndex data) {
                mView.onNext(tag, data);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion needs no action, because the view is told only through onNext and
            // onError.
            @Override
            public void onComplete() {

            }

        });
    }

}
