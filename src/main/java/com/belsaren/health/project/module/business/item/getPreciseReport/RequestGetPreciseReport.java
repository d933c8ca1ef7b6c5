/*
 * Requests the precise-mode report for one dataTime and passes a BeanGetPreciseReport or a
 * ResponseException to the view under the caller's tag. work forwards to doWork, which builds a
 * single-parameter body, subscribes through addSubscription with apiStores.getPreciseReport and
 * leaves onComplete empty.
 */
package com.belsaren.health.project.module.business.item.getPreciseReport;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @describe 查询用户精细模式测量报表
 */
public class RequestGetPreciseReport extends BaseBusiness {

    public RequestGetPreciseReport(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String dataTime) {
        doWork(tag, dataTime);
    }

    private void doWork(String tag, String dataTime) {

        // 创建请求参数
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("dataTime", dataTime)
                .toRequestBody();

        // 实现观察者
        BaseObserver observer = new BaseObserver<BeanGetPreciseReport>() {

            @Override
            public void onNext(BeanGetPreciseReport response) {
                // The report bean reaches the view unchanged, with no comparison or rounding done
                // here.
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
        addSubscription(apiStores.getPreciseReport(requestBody), observer);
    }
}
