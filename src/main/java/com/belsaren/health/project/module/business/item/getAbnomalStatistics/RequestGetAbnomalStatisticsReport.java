/*
 * Requests the statistics behind a line chart of indicator data for one user, start time, abnormal
 * type and time type. work forwards to doWork, which builds the body and subscribes
 * apiStores.getAbnomalStatisticsReport through the inherited addSubscription. The observer hands
 * the parsed BeanGetAbnomalStatisticsReport or a ResponseException to mView under the caller's
 * tag.
 */
package com.belsaren.health.project.module.business.item.getAbnomalStatistics;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 指标数据 折线曲线统计
 */

public class RequestGetAbnomalStatisticsReport extends BaseBusiness {

    public RequestGetAbnomalStatisticsReport(IRequest view) {
        super(view);
    }

    public void work(final String tag, long userId, String startTime, int abnormalType, int timeType) {
        doWork(tag, userId, startTime, abnormalType, timeType);
    }

    private void doWork(final String tag, long userId, String startTime, int abnormalType, int timeType) {
        // Unlike most requests here, this one uses the no-argument getBuilder() and names the user
        // by userId rather than sending an authToken.
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("userId", userId)
                .addParams("startTime", startTime)
                .addParams("abnormalType", abnormalType)
                .addParams("timeType", timeType)
                .toRequestBody();
        addSubscription(apiStores.getAbnomalStatisticsReport(requestBody), new BaseObserver<BeanGetAbnomalStatisticsReport>() {
            @Override
            public void onNext(BeanGetAbnomalStatisticsReport data) {
                mView.onNext(tag, data);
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
