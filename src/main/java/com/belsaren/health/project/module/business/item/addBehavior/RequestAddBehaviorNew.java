/*
 * Sends one behavior record (type, start and stop time, description) to the addBehavior endpoint
 * and reports the result to the view under the caller's tag. A single isRequest flag lets only one
 * call run at a time: it is set before subscribing and cleared in onNext or onError, which
 * BaseBusiness delivers on the main thread.
 */
package com.belsaren.health.project.module.business.item.addBehavior;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestAddBehaviorNew extends BaseBusiness {
    /**
     * True while an addBehavior call is in flight; a work call made meanwhile is dropped with no
     * request and no callback to the view.
     */
    private boolean isRequest=false;

    public RequestAddBehaviorNew(IRequest view) {
        super(view);
    }

    public void work(final String tag, int tagType, String tagStartTime, String tagStopTime, String tagDescr) {
        doWork(tag, tagType, tagStartTime, tagStopTime, tagDescr);
    }

    private void doWork(final String tag, int tagType, String tagStartTime, String tagStopTime, String tagDescr) {
        if (!isRequest){
            RequestBody body = ApiClient
                    .getInstance()
                    .getBuilder(true)
                    .addParams("tagType", tagType)
                    .addParams("tagStartTime", tagStartTime)
                    .addParams("tagStopTime", tagStopTime)
                    .addParams("tagDescr", tagDescr)
                    .toRequestBody();

            // Set before subscribing so that a second call arriving before the reply is ignored.
            isRequest=true;
            addSubscription(apiStores.addBehavior(body), new BaseObserver() {
                @Override
                public void onNext(Object result) {
                    mView.onNext(tag, result);
                    // Cleared only after notifying the view, so a view that calls work again from
                    // inside onNext is still ignored for that call.
                    isRequest=false;
                }

                @Override
                public void onError(ResponseException e) {
                    mView.onError(tag, e);
                    isRequest=false;
                }

                @Override
                public void onComplete() {
                }
            });
        }


    }
}
