/*
 * Sends the getMaxRateDraw request for a dateTime and an int point and routes the answer back to
 * the view. work delegates to doWork, which adds both values to a request body and subscribes to
 * apiStores.getMaxRateDraw through addSubscription. It then hands the BeanGetMaxRateDraw result or
 * the ResponseException to mView with the caller's tag, so one view can match each answer to its
 * request.
 */
package com.belsaren.health.project.module.business.item.getMaxRateDraw;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetMaxRateDraw extends BaseBusiness {

    public RequestGetMaxRateDraw(IRequest request) {
        super(request);
    }

    public void work(final String tag, String dateTime, int point) {
        doWork(tag, dateTime, point);
    }

    private void doWork(final String tag, String dateTime, int point) {
        RequestBody build = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .addParams("point", point)
                .toRequestBody();
        addSubscription(apiStores.getMaxRateDraw(build), new BaseObserver<BeanGetMaxRateDraw>() {
            @Override
            public void onNext(BeanGetMaxRateDraw result) {
                mView.onNext(tag, result);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion does nothing here; the view hears only of results and errors.
            @Override
            public void onComplete() {

            }
        });
    }
}
