/*
 * Sends a trail request carrying currentNumber and motionType, then reports the decoded
 * BeanGetTrail or a ResponseException to the IRequest view under the caller's tag. work only
 * forwards to doWork, which builds the body and hands the call and an observer to addSubscription.
 */
package com.belsaren.health.project.module.business.item.getTrail;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetTrail extends BaseBusiness {

    public RequestGetTrail(IRequest view) {
        super(view);
    }

    public void work(final String tag,int currentNumber,int motionType) {
        doWork(tag,currentNumber,motionType);
    }

    private void doWork(final String tag, int currentNumber, int motionType) {
        // Unlike the other requests here, this body comes from the no-argument getBuilder; both
        // ints are added as given, with no range check.
        RequestBody body = ApiClient.getInstance().getBuilder()
                .addParams("currentNumber",currentNumber)
                .addParams("motionType",motionType)
                .toRequestBody();

        addSubscription(apiStores.getTrail(body), new BaseObserver<BeanGetTrail>() {

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BeanGetTrail result) {
                mView.onNext(tag, result);
            }
        });
    }
}
