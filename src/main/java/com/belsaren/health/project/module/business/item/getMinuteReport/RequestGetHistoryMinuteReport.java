/*
 * Fetches a minute report for a given minuteTime through apiStores.getHistoryMinuteReport, and
 * passes the BeanGetMinuteReport or the error to the view under the caller's tag. It follows the
 * same path from work to doWork to addSubscription as RequestGetMinuteReport. It differs in the
 * endpoint and in sending minuteTime instead of collectTime.
 */
package com.belsaren.health.project.module.business.item.getMinuteReport;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @Description: <历史分钟报告>
 */
public class RequestGetHistoryMinuteReport extends BaseBusiness {

    public RequestGetHistoryMinuteReport(IRequest request) {
        super(request);
    }

    public void work(String tag, String minuteTime) {
        doWork(tag, minuteTime);
    }

    private void doWork(final String tag, String minuteTime) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("minuteTime",minuteTime)
                .toRequestBody();

        addSubscription(apiStores.getHistoryMinuteReport(requestBody), new BaseObserver<BeanGetMinuteReport>() {



            @Override
            public void onNext(BeanGetMinuteReport bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion sends nothing to mView, so the view hears only from onNext or onError.
            @Override
            public void onComplete() {

            }

        });
    }
}
