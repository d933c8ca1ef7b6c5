/*
 * Fetches the most recent motion type for a given motionType and returns it to the view as an
 * Integer. Unlike its sibling requests, it guards against overlap. The isRequest flag is set
 * before subscribing and cleared only in onNext or onError, so a work call made while a request is
 * in flight is dropped with no callback at all.
 */
package com.belsaren.health.project.module.business.item.getNewestType;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @describe 获取最近的运动类型
 */
public class RequestGetNewestType extends BaseBusiness {

    /**
     * 第一次请求完毕之前，不在执行第二次请求
     */
    private boolean isRequest = false;

    public RequestGetNewestType(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String motionType) {
        doWork(tag, motionType);
    }

    private void doWork(String tag, String motionType) {

        // Example: work("a", "x") sets the flag; a second work("b", "x") before any reply skips
        // this block, so tag "b" gets neither onNext nor onError.
        if (!isRequest) {

            // 创建请求参数
            RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                    .addParams("motionType", motionType)
                    .toRequestBody();

            isRequest = true;

            // 实现观察者
            BaseObserver observer = new BaseObserver<Integer>() {

                @Override
                public void onNext(Integer response) {
                    // The view is notified before the flag clears, so a work call made from inside
                    // this callback is still skipped.
                    mView.onNext(tag, response);
                    isRequest = false;
                }

                @Override
                public void onError(ResponseException e) {
                    mView.onError(tag, e);
                    isRequest = false;
                }

                @Override
                public void onComplete() {

                }
            };

            // 添加事件
            addSubscription(apiStores.getNewestType(requestBody), observer);
        }
    }
}
