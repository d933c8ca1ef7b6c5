/*
 * Requests HRV chart data for a dateTime, sending the dateTime and an explicit authToken. It
 * forwards the decoded BeanHrvDraw or the error to the IRequest view with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.hrvDraw;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestHrvDrawNew extends BaseBusiness {

    public RequestHrvDrawNew(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime, String authToken) {
        doWork(tag, dateTime, authToken);
    }

    private void doWork(final String tag, String dateTime, String authToken) {
        RequestBody body = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .addParams("authToken", authToken)
                .toRequestBody();

        // onNext hands the decoded BeanHrvDraw to the view untouched, with tag as the only extra
        // data.
        addSubscription(apiStores.hrvDrawNew(body), new BaseObserver<BeanHrvDraw>() {

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // No completion handling, so the view is told nothing once the call ends.
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BeanHrvDraw result) {
                mView.onNext(tag, result);
            }
        });
    }
}
