/*
 * Fetches the day summary for one date and delivers a BeanGetDaySurvey to the view. work forwards
 * to doWork, which puts the date under "dayTime" and the auth token into the body, then subscribes
 * to apiStores.getDaySurvey. The caller's tag is returned with each result or error.
 */
package com.belsaren.health.project.module.business.item.getDaySurvey;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetDaySurvey extends BaseBusiness {
    public RequestGetDaySurvey(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag,String time,String authToken){
        doWork(tag,time,authToken);
    }

    /**
     * Public, like the config request's doWork, so it can be called without going through work.
     */
    public void doWork(final String tag, String time, String authToken) {
        // The key here is "dayTime", not the "dateTime" used by the abnormal-calendar request, so
        // date-parameter code cannot be copied between the two unchanged.
        RequestBody requestBody = ApiClient
                .getInstance()
                .getBuilder()
                .addParams("dayTime", time)
                .addParams("authToken", authToken)
                .toRequestBody();
        addSubscription(apiStores.getDaySurvey(requestBody), new BaseObserver<BeanGetDaySurvey>() {
            @Override
            public void onNext(BeanGetDaySurvey beanGetDaySurvey) {
                mView.onNext(tag,beanGetDaySurvey);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag,e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
