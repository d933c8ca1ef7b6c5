/*
 * Fetches the sleep report starting at a given time and hands the BeanGetSleepInfo reply, or a
 * ResponseException, to the inherited mView under the caller's tag. work forwards to doWork, which
 * builds the body and subscribes through the inherited addSubscription.
 */
package com.belsaren.health.project.module.business.item.getSleepInfo;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 获取睡眠信息（new）
 */

public class RequestGetSleepInfo extends BaseBusiness {

    public RequestGetSleepInfo(IRequest view) {
        super(view);
    }

    public void work(String tag, String beginDateTime, String authToken) {
        doWork(tag, beginDateTime, authToken);
    }

    private void doWork(final String tag, String beginDateTime, String authToken) {
        // authToken is sent in the body here too, but through getBuilder() without the true flag
        // that RequestGetRealAbnormal passes; beginDateTime is sent under its own name as the key.
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("beginDateTime", beginDateTime)
                .addParams("authToken", authToken)
                .toRequestBody();
        addSubscription(apiStores.getSleepInfo(requestBody), new BaseObserver<BeanGetSleepInfo>() {
            @Override
            public void onNext(BeanGetSleepInfo bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion is not reported to the view.
            @Override
            public void onComplete() {

            }
        });
    }
}
