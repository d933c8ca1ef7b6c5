/*
 * Sends an edited behaviour tag to the updateBehavior endpoint and reports the reply to the view;
 * the tag is made of a record id, a tag type, start and stop times and a description. doWork
 * builds the body and raises the isRequest flag. It then subscribes an observer that forwards the
 * result or error under the caller's tag and lowers the flag again.
 */
package com.belsaren.health.project.module.business.item.updateBehavior;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestUpdateBehavior extends BaseBusiness {
    /**
     * True from just before the call is subscribed until onNext or onError runs; onComplete leaves
     * it untouched.
     */
    private boolean isRequest = false;

    public RequestUpdateBehavior(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, long id, int tagType, String tagStartTime, String tagStopTime, String tagDescr) {
        doWork(tag, id, tagType, tagStartTime, tagStopTime, tagDescr);
    }

    private void doWork(final String tag, long id, int tagType, String tagStartTime, String tagStopTime, String tagDescr) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("id", id)
                .addParams("tagType", tagType)
                .addParams("tagStartTime", tagStartTime)
                .addParams("tagStopTime", tagStopTime)
                .addParams("tagDescr", tagDescr)
                .toRequestBody();
        // Raised before addSubscription, so it is already set before either callback can clear it.
        isRequest = true;
        BaseObserver<Object> baseObserver = new BaseObserver<Object>() {
            @Override
            public void onNext(Object bean) {
                mView.onNext(tag, bean);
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
        addSubscription(apiStores.updateBehavior(requestBody), baseObserver);
    }
}
