/*
 * Loads the data for the side calendar on the HRV measurement page. work forwards to doWork, which
 * packs dateTime and authToken into a request body and subscribes apiStores.drawHrvCalendarNew
 * through the inherited addSubscription. A parsed BeanDrawHrvCalendar goes to mView.onNext and a
 * ResponseException goes to mView.onError, both with the caller's tag.
 */
package com.belsaren.health.project.module.business.item.drawHrvCalendar;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 描述 ： hrv测量页面，侧边日历数据接口逻辑层
 */

public class RequestDrawHrvCalendar extends BaseBusiness {

    public RequestDrawHrvCalendar(IRequest view) {
        super(view);
    }

    public void work(final String tag, String dateTime, String authToken) {
        doWork(tag, dateTime, authToken);
    }

    private void doWork(final String tag, String dateTime, String authToken) {
        // dateTime and authToken are passed through unchecked, so their format is up to the
        // caller.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("dateTime", dateTime)
                .addParams("authToken", authToken)
                .toRequestBody();
        // Each call starts its own subscription, so overlapping calls each report back under their
        // own tag.
        addSubscription(apiStores.drawHrvCalendarNew(requestBody), new BaseObserver<BeanDrawHrvCalendar>() {
            @Override
            public void onNext(BeanDrawHrvCalendar data) {
                mView.onNext(tag, data);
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
