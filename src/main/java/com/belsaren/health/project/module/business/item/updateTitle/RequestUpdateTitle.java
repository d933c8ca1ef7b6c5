/*
 * Submits a new nickName to the updateTitle endpoint and relays the outcome to the view inherited
 * from BaseBusiness. work hands off to doWork, which places the single nickName field in a body
 * from ApiClient's builder and subscribes a BaseObserver through addSubscription. The caller's tag
 * is passed back so the listener can match the reply.
 */
package com.belsaren.health.project.module.business.item.updateTitle;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestUpdateTitle extends BaseBusiness {

    public RequestUpdateTitle(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String nickName) {
        doWork(tag, nickName);
    }

    private void doWork(final String tag, String nickName) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("nickName", nickName)
                .toRequestBody();
        // The observer only forwards; it neither inspects the Object reply nor acts on completion.
        BaseObserver<Object> baseObserver = new BaseObserver<Object>() {
            @Override
            public void onNext(Object bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {
            }
        };
        addSubscription(apiStores.updateTitle(requestBody), baseObserver);
    }
}
