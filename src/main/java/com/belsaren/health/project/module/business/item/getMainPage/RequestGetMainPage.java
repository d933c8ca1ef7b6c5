/*
 * Sends the main page request for a given currentTime and city and routes the answer back to the
 * view. work delegates to doWork, which puts currentTime and city into a request body and
 * subscribes to apiStores.GetMainPage through addSubscription. It then passes the BeanGetMainPage
 * result or the ResponseException to mView with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.getMainPage;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetMainPage extends BaseBusiness {

    public RequestGetMainPage(IRequest request) {
        super(request);
    }

    public void work(final String tag, String currentTime, String city) {
        doWork(tag, currentTime, city);
    }

    private void doWork(final String tag, String currentTime, String city) {
        RequestBody build = ApiClient.getInstance().getBuilder(true)
                .addParams("currentTime", currentTime)
                .addParams("city", city)
                .toRequestBody();
        addSubscription(apiStores.GetMainPage(build), new BaseObserver<BeanGetMainPage>() {
            @Override
            public void onNext(BeanGetMainPage result) {
                mView.onNext(tag, result);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion triggers nothing; only results and errors reach the view.
            @Override
            public void onComplete() {

            }
        });
    }
}
