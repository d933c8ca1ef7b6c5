/*
 * Requests one page of precise reports for a time range and hands the reply to the view under the
 * caller's tag. work only forwards to doWork, which packs the range and paging values into a
 * request body through the shared ApiClient builder, then passes the call and an observer to the
 * inherited addSubscription. The observer sends each BeanGetPreciseReportList or ResponseException
 * to the inherited mView with the same tag, so the view can tell which request a reply belongs to.
 */
package com.belsaren.health.project.module.business.item.getPreciseReportList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 获取精确报告列表
 */

public class RequestGetPreciseReportList extends BaseBusiness {

    public RequestGetPreciseReportList(IRequest view) {
        super(view);
    }

    public void work(String tag,
                     String startTime,
                     String endTime,
                     int pageIndex,
                     int pageSize) {
        doWork(tag, startTime, endTime, pageIndex, pageSize);
    }

    private void doWork(final String tag,
                        String startTime,
                        String endTime,
                        int pageIndex,
                        int pageSize) {

        // The times go in as the caller's strings and the paging values as ints; nothing here
        // checks that startTime precedes endTime or that pageIndex and pageSize are positive.
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("startTime", startTime)
                .addParams("endTime",endTime)
                .addParams("pageIndex",pageIndex)
                .addParams("pageSize",pageSize)
                .toRequestBody();
        // tag is final so this anonymous observer can capture it and return it with the reply.
        addSubscription(apiStores.getPreciseReportList(requestBody), new BaseObserver<BeanGetPreciseReportList>() {
            @Override
            public void onNext(BeanGetPreciseReportList bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion sends nothing to the view; it hears only of data or an error.
            @Override
            public void onComplete() {

            }
        });
    }
}
