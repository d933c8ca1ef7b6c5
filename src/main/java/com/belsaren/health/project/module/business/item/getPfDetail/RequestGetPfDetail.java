/*
 * Queries PF detail for a dateTime, direction and authToken. doWork turns the three values into a
 * request body, subscribes an observer to apiStores.getPfDetail through addSubscription, and
 * forwards a BeanGetPfDetail or a ResponseException to the view. Both outcomes carry the caller's
 * tag, and onComplete is left empty.
 */
package com.belsaren.health.project.module.business.item.getPfDetail;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @describe 查询PF详情
 */
public class RequestGetPfDetail extends BaseBusiness {

    public RequestGetPfDetail(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String dateTime, int direction, String authToken) {
        doWork(tag, dateTime, direction, authToken);
    }

    /**
     * Parameters use the same keys as the MS detail request; only the endpoint and the response
     * bean differ.
     */
    private void doWork(String tag, String dateTime, int direction, String authToken) {

        // 创建请求参数
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("dateTime", dateTime)
                .addParams("direction", direction)
                .addParams("authToken", authToken)
                .toRequestBody();

        // 实现观察者
        BaseObserver observer = new BaseObserver<BeanGetPfDetail>() {

            @Override
            public void onNext(BeanGetPfDetail response) {
                // The bean goes to the view as received, with nothing cached on this object
                // between calls.
                mView.onNext(tag, response);
            }

            @Override
            public void onError(ResponseException e) {
                // Errors are reported with the same tag as the request that produced them.
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }
        };

        // 添加事件
        addSubscription(apiStores.getPfDetail(requestBody), observer);
    }
}
