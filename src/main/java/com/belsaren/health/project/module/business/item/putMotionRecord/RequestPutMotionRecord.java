/*
 * Uploads one finished motion record, with its times, speed, distance, count, duration, type and
 * coordinate list, and reports the reply to the IRequest view. work forwards to doWork. doWork
 * builds the body through the ApiClient builder and registers the call with the inherited
 * addSubscription. The isRequest flag lets only one upload per instance be in flight, so callers
 * must wait for onNext or onError before an upload can be sent again.
 */
package com.belsaren.health.project.module.business.item.putMotionRecord;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class RequestPutMotionRecord extends BaseBusiness {

    public RequestPutMotionRecord(IRequest view) {
        super(view);
    }

    /**
     * Becomes true once a request is sent, and goes back to false only in onNext or onError.
     */
    private boolean isRequest = false;

    public void work(String tag, String startTime, String endTime, int speed, int distance,
                     int currentNumber, long useTime, String motionType, List coordArray) {
        doWork(tag, startTime, endTime, speed, distance, currentNumber, useTime, motionType, coordArray);
    }

    private void doWork(String tag, String startTime, String endTime, int speed, int distance,
                        int currentNumber, long useTime, String motionType, List coordArray) {
        // A call made while a previous upload is pending does nothing. For example, two calls
        // before the first reply send one request, and the second call gets no callback at all.
        if (!isRequest) {
            RequestBody request = ApiClient.getInstance()
                    .getBuilder(true)
                    .addParams("startTime", startTime)
                    .addParams("endTime", endTime)
                    .addParams("speed", speed)
                    .addParams("distance", distance)
                    .addParams("currentNumber", currentNumber)
                    .addParams("useTime", useTime)
                    .addParams("motionType", motionType)
                    .addParams("coordArray", coordArray)
                    .toRequestBody();
            // Set before the subscription is added, so any call that arrives after this point is
            // already blocked.
            isRequest = true;
            addSubscription(apiStores.putMotionRecord(request), new BaseObserver() {
                @Override
                public void onNext(Object o) {
                    mView.onNext(tag, o);

                    // Cleared after notifying the view, so a new upload becomes possible once this
                    // reply has been handled.
                    isRequest = false;
                }

                @Override
                public void onError(ResponseException e) {
                    mView.onError(tag, e);

                    // Cleared on failure too, otherwise a single error would block every later
                    // upload from this instance.
                    isRequest = false;
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
