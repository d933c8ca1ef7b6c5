/*
 * Sends the getDayValidSurvey call for one day and relays its result to the IRequest view given at
 * construction. work forwards to doWork, which builds the request body; the observer then hands
 * each outcome back to the view along with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.getDayValidSurvey;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetDayValidSurvey extends BaseBusiness {

    public RequestGetDayValidSurvey(IRequest view) {
        super(view);
    }

    public void work(String tag, String dayTime, String authToken) {
        doWork(tag, dayTime, authToken);
    }

    public void doWork(final String tag, String dayTime, String authToken) {

        // Uses the no-argument builder and adds authToken as an explicit field, whereas the other
        // Request classes here call getBuilder(true) and add no token.
        RequestBody body = ApiClient.getInstance().getBuilder()
                .addParams("dayTime", dayTime)
                .addParams("authToken", authToken)
                .toRequestBody();

        addSubscription(apiStores.getDayValidSurvey(body), new BaseObserver<BeanGetDayValidSurvey>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BeanGetDayValidSurvey beanGetDayValidSurvey) {
                mView.onNext(tag, beanGetDayValidSurvey);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }
        });
    }
}
