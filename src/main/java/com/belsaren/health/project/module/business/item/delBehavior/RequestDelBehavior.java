/*
 * Sends a delete request for one behavior record by id and reports the result to the IRequest view
 * under the caller's tag. work forwards to doWork, which builds the request body, hands
 * apiStores.delBehavior and an observer to the inherited addSubscription, and relays onNext or
 * onError to mView. The isRequest flag is shared by doWork and the observer, and drops new calls
 * while one is outstanding.
 */
package com.belsaren.health.project.module.business.item.delBehavior;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 行为管理删除事件
 */

public class RequestDelBehavior extends BaseBusiness {

    public RequestDelBehavior(IRequest view) {
        super(view);
    }

    // 防止重复提交删除请求
    private boolean isRequest = false;

    public void work(final String tag, final long id) {
        doWork(tag, id);
    }

    private void doWork(final String tag, final long id) {
        // A call made while a delete is still outstanding is ignored and gets no callback.
        if (!isRequest) {
            RequestBody requestBody = ApiClient.getInstance().getBuilder()
                    .addParams("id", id)
                    .toRequestBody();
            // The flag is set before subscribing, so a reply that arrives at once still clears it
            // afterwards.
            isRequest = true;
            addSubscription(apiStores.delBehavior(requestBody), new BaseObserver() {

                @Override
                public void onNext(Object data) {
                    mView.onNext(tag, data);
                    isRequest = false;
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(ResponseException e) {
                    mView.onError(tag, e);
                    isRequest = false;
                }

            });
        }
    }

}
