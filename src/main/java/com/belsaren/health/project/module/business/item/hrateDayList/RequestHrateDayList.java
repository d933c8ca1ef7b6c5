/*
 * Requests a page of daily heart-rate rows for a dateTime. It delivers a BeanHrateDayList or a
 * ResponseException to the IRequest view under the caller's tag. work forwards all five arguments
 * to doWork, which packs four of them into the body, while tag stays on the client side.
 */
package com.belsaren.health.project.module.business.item.hrateDayList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestHrateDayList extends BaseBusiness {

    public RequestHrateDayList(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime, int pageIndex, int pageSize, String authToken) {
        doWork(tag, dateTime, pageIndex, pageSize, authToken);
    }

    private void doWork(final String tag, String dateTime, int pageIndex, int pageSize, String authToken) {
        // For example, work(tag, d, 1, 20, token) yields a body with dateTime d, pageIndex 1,
        // pageSize 20 and authToken token, added to the builder returned by getBuilder(true).
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", pageSize)
                .addParams("authToken", authToken)
                .toRequestBody();

        addSubscription(apiStores.hrateDayList(body), new BaseObserver<BeanHrateDayList>() {

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BeanHrateDayList result) {
                mView.onNext(tag, result);
            }
        });
    }
}
