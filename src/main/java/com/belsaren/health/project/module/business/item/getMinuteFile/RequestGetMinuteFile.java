/*
 * Requests the per-minute data file for one user and one minute, and reports the BeanGetMinuteFile
 * result or the error to the view under the caller's tag. work only forwards to doWork. doWork
 * packs userId and minuteTime into a request body and subscribes an observer to
 * apiStores.getMinuteFile via addSubscription.
 */
package com.belsaren.health.project.module.business.item.getMinuteFile;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @Description: <获取每分钟数据文件>
 */
public class RequestGetMinuteFile  extends BaseBusiness {

    public RequestGetMinuteFile(IRequest request) {
        super(request);
    }

    public void work(String tag, long userId, String minuteTime) {
        doWork(tag, userId, minuteTime);
    }

    private void doWork(final String tag, long userId, String minuteTime) {
        // userId is a long and goes in as given, and minuteTime is a String passed through with no
        // format check here.
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("userId",userId)
                .addParams("minuteTime",minuteTime)
                .toRequestBody();

        addSubscription(apiStores.getMinuteFile(requestBody), new BaseObserver<BeanGetMinuteFile>() {



            @Override
            public void onNext(BeanGetMinuteFile bean) {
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
