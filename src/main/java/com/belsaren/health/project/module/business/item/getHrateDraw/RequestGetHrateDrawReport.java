/*
 * Sends the getHrateDraw report request for one rateDayTime and routes the answer back to the
 * view. work delegates to doWork, which builds a request body holding rateDayTime and registers
 * the apiStores call through addSubscription. It then forwards each result or ResponseException to
 * mView together with the caller's tag, so one view can tell which request answered.
 */
package com.belsaren.health.project.module.business.item.getHrateDraw;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetHrateDrawReport extends BaseBusiness {
    public RequestGetHrateDrawReport(IRequest request) {
        super(request);
    }

    public void work(final String tag, String rateDayTime) {
        doWork(tag, rateDayTime);
    }

    private void doWork(final String tag, String rateDayTime) {
        RequestBody build = ApiClient.getInstance().getBuilder(true)
                .addParams("rateDayTime", rateDayTime)
                .toRequestBody();
        addSubscription(apiStores.getHrateDrawReport(build), new BaseObserver<BeanGetHrateDrawReport>() {
            @Override
            public void onNext(BeanGetHrateDrawReport result) {
                mView.onNext(tag, result);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Completion is ignored; the view learns only of results and errors.
            @Override
            public void onComplete() {

            }
        });
    }
}
