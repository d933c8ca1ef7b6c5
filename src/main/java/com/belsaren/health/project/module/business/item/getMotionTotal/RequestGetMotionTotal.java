/*
 * Queries the motion total by building a request body from type and currentNumber and sending it
 * through apiStores.getMotionTotal. The result goes to the view under the caller's tag. work hands
 * off to doWork, which makes a fresh body and observer on every call, so overlapping calls are not
 * merged and are told apart only by tag.
 */
package com.belsaren.health.project.module.business.item.getMotionTotal;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @describe 查询自由运动累计
 */
public class RequestGetMotionTotal extends BaseBusiness {

    public RequestGetMotionTotal(IRequest iRequest) {
        super(iRequest);
    }

    /**
     * The tag is passed unchanged to both mView.onNext and mView.onError, and type and
     * currentNumber are sent without checks.
     */
    public void work(String tag, int type, int currentNumber) {
        doWork(tag, type, currentNumber);
    }

    private void doWork(String tag, int type, int currentNumber) {

        // 创建请求参数
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("type", type)
                .addParams("currentNumber", currentNumber)
                .toRequestBody();

        // 实现观察者
        BaseObserver observer = new BaseObserver<BeanGetMotionTotal>() {

            @Override
            public void onNext(BeanGetMotionTotal response) {
                mView.onNext(tag, response);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }
        };

        // 添加事件
        addSubscription(apiStores.getMotionTotal(requestBody), observer);
    }
}
