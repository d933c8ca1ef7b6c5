/*
 * Queries MS detail for a dateTime, direction and authToken. doWork packs the three values into a
 * request body, subscribes an observer to apiStores.getMsDetail through addSubscription, and hands
 * either a BeanGetMsDetail or a ResponseException to the view. Both outcomes carry the caller's
 * tag, and onComplete does nothing.
 */
package com.belsaren.health.project.module.business.item.getMsDetail;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @describe 查询MS详情
 */
public class RequestGetMsDetail extends BaseBusiness {

    public RequestGetMsDetail(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String dateTime, int direction, String authToken) {
        doWork(tag, dateTime, direction, authToken);
    }

    /**
     * All three values are sent without validation, so a malformed dateTime or an unexpected
     * direction reaches the request builder as is.
     */
    private void doWork(String tag, String dateTime, int direction, String authToken) {

        // 创建请求参数
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("dateTime", dateTime)
                .addParams("direction", direction)
                .addParams("authToken", authToken)
                .toRequestBody();

        // 实现观察者
        BaseObserver observer = new BaseObserver<BeanGetMsDetail>() {

            @Override
            public void onNext(BeanGetMsDetail response) {
                // The bean is forwarded as received, with no filtering or conversion here.
                mView.onNext(tag, response);
            }

            @Override
            public void onError(ResponseException e) {
                // Failures reach the view with the same tag, so one listener can tell which
                // request failed.
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }
        };

        // 添加事件
        addSubscription(apiStores.getMsDetail(requestBody), observer);
    }
}
