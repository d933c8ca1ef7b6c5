/*
 * Requests the help center list through getHelpCenterList and relays either the
 * BeanGetHelpCenterList result or a ResponseException to the IRequest view passed to the
 * constructor.
 */
package com.belsaren.health.project.module.business.item.getHelpCenterList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetHelpCenterList extends BaseBusiness {

    public RequestGetHelpCenterList(IRequest request) {
        super(request);
    }

    /**
     * Public entry point that forwards to the private doWork, so callers can start the request
     * only through here.
     */
    public void work(String tag) {
        doWork(tag);
    }

    private void doWork(final String tag) {

        RequestBody body = ApiClient.getInstance().getBuilder(true).toRequestBody();

        addSubscription(apiStores.getHelpCenterList(body), new BaseObserver<BeanGetHelpCenterList>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BeanGetHelpCenterList beanGetHelpCenterList) {
                // The final tag captured by this anonymous observer is handed back with the data,
                // so the view can tell requests apart.
                mView.onNext(tag, beanGetHelpCenterList);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }
        });
    }
}
