/*
 * Fetches sleep calendar data for one date and hands the reply, a list of strings, or a
 * ResponseException, to the inherited mView under the caller's tag. work forwards to doWork, which
 * builds the body and subscribes through the inherited addSubscription.
 */
package com.belsaren.health.project.module.business.item.getSleepCalendar;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 获取睡眠日历
 */

public class RequestGetSleepCalendar extends BaseBusiness {

    public RequestGetSleepCalendar(IRequest view) {
        super(view);
    }

    public void work(String tag, String date) {
        doWork(tag, date);
    }

    private void doWork(final String tag, String date) {
        // The date argument goes out under the key dateTime; its format is whatever the caller
        // passes.
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("dateTime", date)
                .toRequestBody();
        // No bean class wraps this reply: the observer expects a bare List<String>, and the view
        // receives that list as is.
        addSubscription(apiStores.getSleepCalendar(requestBody), new BaseObserver<List<String>>() {
            @Override
            public void onNext(List<String> bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
