/*
 * Fetches minute-level draw data for one abnormal event and hands the parsed
 * BeanGetAbnMinuteDrawReport to the IRequest view. work forwards all five arguments to doWork.
 * doWork places startTime, openDateTime, abnormalType and authToken in one request body and
 * subscribes apiStores.getAbnMinuteDraw through the inherited addSubscription. Success and failure
 * both reach mView with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.getAbnMinuteDraw;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 描述 ： 指标数据统计界面
 */

public class RequestGetAbnMinuteDrawReport extends BaseBusiness {

    public RequestGetAbnMinuteDrawReport(IRequest view) {
        super(view);
    }

    public void work(final String tag, String startTime, long openDateTime, int abnormalType, String authToken) {
        doWork(tag, startTime, openDateTime, abnormalType, authToken);
    }

    private void doWork(final String tag, String startTime, long openDateTime, int abnormalType, String authToken) {
        // startTime is sent as a string and openDateTime as a long, so the two time values travel
        // in different forms.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("startTime", startTime)
                .addParams("openDateTime", openDateTime)
                .addParams("abnormalType", abnormalType)
                .addParams("authToken", authToken)
                .toRequestBody();
        addSubscription(apiStores.getAbnMinuteDraw(requestBody), new BaseObserver<BeanGetAbnMinuteDrawReport>() {
            @Override
            public void onNext(BeanGetAbnMinuteDrawReport data) {
                mView.onNext(tag, data);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // There is no completion work, and the view hears only through onNext or onError.
            @Override
            public void onComplete() {

            }

        });
    }

}
