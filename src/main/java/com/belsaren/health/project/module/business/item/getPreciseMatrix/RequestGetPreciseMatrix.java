/*
 * Queries precise matrix data for a time range. doWork sends startTime and endTime in the request
 * body via apiStores.getPreciseMatrix, then passes the resulting BeanGetPreciseMatrix or
 * ResponseException to the view with the caller's tag. work only forwards to doWork.
 */
package com.belsaren.health.project.module.business.item.getPreciseMatrix;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @describe 查询精细版矩阵图数据
 */
public class RequestGetPreciseMatrix extends BaseBusiness {

    public RequestGetPreciseMatrix(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String startTime, String endTime) {
        doWork(tag, startTime, endTime);
    }

    /**
     * The range is not checked here: an endTime earlier than startTime, or two equal strings, is
     * sent unchanged.
     */
    private void doWork(String tag, String startTime, String endTime) {

        // 创建请求参数
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .toRequestBody();

        // 实现观察者
        BaseObserver observer = new BaseObserver<BeanGetPreciseMatrix>() {

            @Override
            public void onNext(BeanGetPreciseMatrix response) {
                // The whole bean, including its matrixList, is forwarded as received without any
                // reshaping.
                mView.onNext(tag, response);
            }

            @Override
            public void onError(ResponseException e) {
                // Failures go to the view under the same tag that was passed to work.
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }
        };

        // 添加事件
        addSubscription(apiStores.getPreciseMatrix(requestBody), observer);
    }
}
