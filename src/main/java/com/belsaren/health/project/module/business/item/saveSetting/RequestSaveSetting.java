/*
 * Saves the user's reminder settings and hands the server reply to the IRequest view. These are
 * three values, speed, pace and heartRate, plus five remind values covering voice, light, speed,
 * pace and heart rate. work forwards to doWork. doWork copies all eight ints into a body from the
 * ApiClient builder and registers the call with the inherited addSubscription. The caller's tag
 * comes back with the reply or the error.
 */
package com.belsaren.health.project.module.business.item.saveSetting;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestSaveSetting extends BaseBusiness {

    public RequestSaveSetting(IRequest view) {
        super(view);
    }

    /**
     * All eight settings are plain ints with no range checks, so any value, such as 0 or a
     * negative number, is sent as given.
     */
    public void work(String tag, int remindVoice, int remindLight, int remindSpeed,
                     int remindPace, int remindHeartRate, int speed, int pace, int heartRate) {
        doWork(tag, remindVoice, remindLight, remindSpeed, remindPace, remindHeartRate, speed, pace
                , heartRate);
    }

    private void doWork(String tag, int remindVoice, int remindLight, int remindSpeed,
                        int remindPace, int remindHeartRate, int speed, int pace,
                        int heartRate) {
        // Every value is sent on each call, so the server gets the full set of settings, not only
        // the ones that changed.
        RequestBody request = ApiClient.getInstance()
                .getBuilder(true)
                .addParams("remindVoice", remindVoice)
                .addParams("remindLight", remindLight)
                .addParams("remindSpeed", remindSpeed)
                .addParams("remindPace", remindPace)
                .addParams("remindHeartRate", remindHeartRate)
                .addParams("speed", speed)
                .addParams("pace", pace)
                .addParams("heartRate", heartRate)
                .toRequestBody();
        // The reply is typed as Object and passed to the view untouched.
        addSubscription(apiStores.saveSetting(request), new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                mView.onNext(tag, o);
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
