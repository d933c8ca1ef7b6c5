/*
 * Requests one page of history reports between two times through getHistoryReport. It relays
 * either the BeanGetHistoryReport result or a ResponseException to the IRequest view, tagged with
 * the caller's tag.
 */
package com.belsaren.health.project.module.business.item.getHistoryReport;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetHistoryReport extends BaseBusiness {

    public RequestGetHistoryReport(IRequest request) {
        super(request);
    }

    /**
     * All five arguments pass to doWork unchanged. Nothing here checks that startTime precedes
     * endTime or that the page values are positive.
     */
    public void work(String tag, String startTime, String endTime, int pageIndex, int pageSize) {
        doWork(tag, startTime, endTime, pageIndex, pageSize);
    }

    private void doWork(final String tag, String startTime, String endTime, int pageIndex, int pageSize) {

        // The page values go to the builder's addParams as ints, while the two times are added as
        // the strings the caller gave.
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", pageSize)
                .toRequestBody();

        addSubscription(apiStores.getHistoryReport(body), new BaseObserver<BeanGetHistoryReport>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BeanGetHistoryReport beanGetHistoryReport) {
                mView.onNext(tag, beanGetHistoryReport);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }
        });
    }
}
