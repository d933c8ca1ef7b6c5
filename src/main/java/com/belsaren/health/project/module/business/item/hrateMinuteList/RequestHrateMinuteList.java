/*
 * Requests a page of per-minute heart-rate rows for a dateTime. It delivers a BeanHrateMinuteList
 * or a ResponseException to the IRequest view, tagged with the caller's tag. It builds the same
 * four-field body as RequestHrateDayList, so the two differ only in the endpoint called and the
 * bean decoded.
 */
package com.belsaren.health.project.module.business.item.hrateMinuteList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestHrateMinuteList extends BaseBusiness {

    public RequestHrateMinuteList(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime, int pageIndex, int pageSize, String authToken) {
        doWork(tag, dateTime, pageIndex, pageSize, authToken);
    }

    private void doWork(final String tag, String dateTime, int pageIndex, int pageSize, String authToken) {
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", pageSize)
                .addParams("authToken", authToken)
                .toRequestBody();

        // addSubscription, inherited from BaseBusiness, receives both the call and the observer.
        // The observer's callbacks only forward to mView and do no work on the data.
        addSubscription(apiStores.hrateMinuteList(body), new BaseObserver<BeanHrateMinuteList>() {

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BeanHrateMinuteList result) {
                mView.onNext(tag, result);
            }
        });
    }
}
