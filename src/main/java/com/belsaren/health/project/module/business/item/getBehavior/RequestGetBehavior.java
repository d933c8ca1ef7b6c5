/*
 * Requests a page of behavior data for a start time and type and delivers a BeanGetBehavior to the
 * view. work forwards to doWork, which puts the start time, type, page size, page index and auth
 * token into the request body and then subscribes to apiStores.getBehavior. The caller's tag
 * travels with each result or error.
 */
package com.belsaren.health.project.module.business.item.getBehavior;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetBehavior extends BaseBusiness {
    public RequestGetBehavior(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag,String startTime,int type,int pageSize,int pageIndex,String authToken){
        doWork(tag,startTime,type,pageSize,pageIndex,authToken);
    }

    private void doWork(final String tag, String startTime, int type, int pageSize, int pageIndex, String authToken) {
        // Unlike the calendar, config and day-survey requests, this one takes its builder with
        // getBuilder(true). The five parameters are added under the keys shown, and the three ints
        // are passed as ints.
        RequestBody requestBody = ApiClient
                .getInstance()
                .getBuilder(true)
                .addParams("tagStartTime", startTime)
                .addParams("type", type)
                .addParams("pageSize", pageSize)
                .addParams("pageIndex",pageIndex)
                .addParams("authToken",authToken)
                .toRequestBody();
        addSubscription(apiStores.getBehavior(requestBody), new BaseObserver<BeanGetBehavior>() {
            @Override
            public void onNext(BeanGetBehavior beanGetBehavior) {
                mView.onNext(tag,beanGetBehavior);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag,e);
            }

            // Completion is ignored here too, so only onNext or onError reaches the view.
            @Override
            public void onComplete() {

            }
        });
    }
}
