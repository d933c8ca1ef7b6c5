/*
 * Asks the server for a list of strings for one date and hands that list back to the view. work
 * only forwards to doWork, which builds a body holding the date and auth token and subscribes to
 * apiStores.getAbnormalCalendar. The caller's tag is passed along with every result or error, so a
 * view that shares the same onNext and onError callbacks can tell this call apart from the others.
 */
package com.belsaren.health.project.module.business.item.getAbnormalCalendar;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class RequestGetAbnormalCalendar extends BaseBusiness {
    public RequestGetAbnormalCalendar(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String time, String authToken){
        doWork(tag,time, authToken);
    }

    private void doWork(final String tag, String time, String authToken) {
        // The date goes in under the key "dateTime" together with the auth token, and neither
        // value is checked before it is added.
        RequestBody requestBody = ApiClient.getInstance()
                .getBuilder()
                .addParams("dateTime",time)
                .addParams("authToken", authToken)
                .toRequestBody();

        addSubscription(apiStores.getAbnormalCalendar(requestBody)
            ,new BaseObserver<List<String>>(){

             @Override
             public void onNext(List<String> list) {
                 mView.onNext(tag,list);
             }

             @Override
             public void onError(ResponseException e) {
                 mView.onError(tag,e);
             }

             // Nothing is forwarded on completion, so the view only ever hears onNext or onError
             // from this request.
             @Override
             public void onComplete() {

             }

        });
    }
}
