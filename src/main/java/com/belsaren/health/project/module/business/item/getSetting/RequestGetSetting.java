/*
 * Fetches the main-screen settings and hands the BeanGetSetting reply, or a ResponseException, to
 * the inherited mView under the caller's tag. work forwards to doWork, which subscribes through
 * the inherited addSubscription.
 */
package com.belsaren.health.project.module.business.item.getSetting;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 获取主界面设置
 */

public class RequestGetSetting extends BaseBusiness {

    public RequestGetSetting(IRequest view) {
        super(view);
    }

    public void work(String tag) {
        doWork(tag);
    }

    private void doWork(final String tag) {
        // No parameters are added, so the body holds only what the builder itself supplies, if
        // anything.
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .toRequestBody();
        addSubscription(apiStores.getSetting(requestBody), new BaseObserver<BeanGetSetting>() {
            @Override
            public void onNext(BeanGetSetting bean) {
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
