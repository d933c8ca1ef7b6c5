/*
 * Requests a calendar for a dateTime, direction and authToken, and delivers the result to the view
 * as a List<String>. doWork builds the body and subscribes an observer to
 * apiStores.getMspfCalendar via addSubscription. That observer forwards either the list or a
 * ResponseException along with the caller's tag, and its onComplete is empty.
 */
package com.belsaren.health.project.module.business.item.getMspfCalendar;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

/**
 * @describe 查询用户日历
 */
public class RequestGetMspfCalendar extends BaseBusiness {

    public RequestGetMspfCalendar(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String dateTime, int direction, String authToken) {
        doWork(tag, dateTime, direction, authToken);
    }

    /**
     * Same parameter keys and order as the MS and PF detail requests, but the response type here
     * is a list of strings rather than a bean.
     */
    private void doWork(String tag, String dateTime, int direction, String authToken) {

        // 创建请求参数
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("dateTime", dateTime)
                .addParams("direction", direction)
                .addParams("authToken", authToken)
                .toRequestBody();

        // 实现观察者
        BaseObserver observer = new BaseObserver<List<String>>() {

            @Override
            public void onNext(List<String> response) {
                // The list reaches the view as received; an empty list is passed on like any other
                // and is not turned into an error here.
                mView.onNext(tag, response);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }
        };

        // 添加事件
        addSubscription(apiStores.getMspfCalendar(requestBody), observer);
    }
}
