/*
 * Asks for version update information for one platform and passes the BeanGetProgramVersion reply,
 * or a ResponseException, to the inherited mView under the caller's tag. work delegates to doWork,
 * which builds the body with the ApiClient builder and subscribes through the inherited
 * addSubscription.
 */
package com.belsaren.health.project.module.business.item.getProgramVersion;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 获取版本更新信息
 */

public class RequestGetProgramVersion extends BaseBusiness {

    public RequestGetProgramVersion(IRequest view) {
        super(view);
    }

    public void work(String tag,
                     String type) {
        doWork(tag, type);
    }

    private void doWork(final String tag,
                        String type) {
        // The type argument travels under the key platform, so the parameter name and the key
        // differ; no check on type happens here.
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("platform", type)
                .toRequestBody();
        addSubscription(apiStores.getProgramVersion(requestBody), new BaseObserver<BeanGetProgramVersion>() {
            @Override
            public void onNext(BeanGetProgramVersion bean) {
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
