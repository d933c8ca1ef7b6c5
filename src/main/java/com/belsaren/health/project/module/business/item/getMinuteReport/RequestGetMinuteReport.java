/*
 * Requests the minute report for one collectTime and forwards the decoded BeanGetMinuteReport, or
 * the error, to the view under the caller's tag. work only forwards to doWork. doWork builds a
 * one-field body with getBuilder(true) and subscribes an observer to apiStores.getMinuteReport
 * through addSubscription.
 */
package com.belsaren.health.project.module.business.item.getMinuteReport;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @Description: <分钟报告>
 */
public class RequestGetMinuteReport extends BaseBusiness {

    public RequestGetMinuteReport(IRequest request) {
        super(request);
    }

    public void work(String tag, String collectTime) {
        doWork(tag, collectTime);
    }

    /**
     * tag is final so the anonymous observer below can capture it. collectTime is read only while
     * the body is built.
     */
    private void doWork(final String tag, String collectTime) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("collectTime",collectTime)
                .toRequestBody();

        addSubscription(apiStores.getMinuteReport(requestBody), new BaseObserver<BeanGetMinuteReport>() {



            @Override
            public void onNext(BeanGetMinuteReport bean) {
                mView.onNext(tag, bean);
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
